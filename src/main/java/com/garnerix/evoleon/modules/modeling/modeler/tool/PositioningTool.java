/*
 * Palette items that run a positioning command once when picked, plus shared icons for the
 * alignment, spreading, equalization and container variants, each loaded lazily. Each static
 * getter loads its image from a system resource path on its first call and caches it in a static
 * field shared by all instances. An instance holds the model controller, icon, tooltip name and a
 * positioning context, all set through init. When the palette selects the item, selectedInPalette
 * asks the subclass for a command factory, has the controller execute it, and then switches the
 * palette back to entry 0. The item never reports itself checked or persistently selected.
 */
package com.garnerix.evoleon.modules.modeling.modeler.tool;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.evoleon.modules.modeling.command.PositionCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

public abstract class PositioningTool extends DefaultMutableImplementation implements PaletteItem {

	/**
	 * Static caches, one per icon getter below. Each stays null until its getter first runs, and
	 * stays null if the load returns null, in which case that getter tries again on its next call.
	 */
	private static ImageHolder leftHorizontalAlignmentToolIcon, rightHorizontalAlignmentToolIcon, centerHorizontalAlignmentToolIcon, topVerticalAlignmentToolIcon, centerVerticalAlignmentToolIcon, bottomVerticalAlignmentToolIcon,
			horizontalSpreadingToolIcon, verticalSpreadingToolIcon, horizontalSpaceSpreadingToolIcon, verticalSpaceSpreadingToolIcon, horizontalEqualizationToolIcon, verticalEqualizationToolIcon,
			containerLeftHorizontalAlignmentToolIcon, containerCenterHorizontalAlignmentToolIcon, containerRightHorizontalAlignmentToolIcon, containerBottomVerticalAlignmentToolIcon,
			containerCenterVerticalAlignmentToolIcon, containerTopVerticalAlignmentToolIcon, containerHorizontalFillToolIcon, containerVerticalFillToolIcon;


	/**
	 * Loads from the system class path on the first call and returns the same holder on later
	 * calls; every getter below follows this check, load and cache sequence with its own resource
	 * file.
	 */
	public static ImageHolder getLeftHorizontalAlignmentToolIcon() {
		if (leftHorizontalAlignmentToolIcon == null) {
			leftHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/leftHorizontalAlignment.gif");
		}

		return leftHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getRightHorizontalAlignmentToolIcon() {
		if (rightHorizontalAlignmentToolIcon == null) {
			rightHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/rightHorizontalAlignment.gif");
		}

		return rightHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getCenterHorizontalAlignmentToolIcon() {
		if (centerHorizontalAlignmentToolIcon == null) {
			centerHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/centerHorizontalAlignment.gif");
		}

		return centerHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getTopVerticalAlignmentToolIcon() {
		if (topVerticalAlignmentToolIcon == null) {
			topVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/topVerticalAlignment.gif");
		}

		return topVerticalAlignmentToolIcon;
	}


	public static ImageHolder getCenterVerticalAlignmentToolIcon() {
		if (centerVerticalAlignmentToolIcon == null) {
			centerVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/centerVerticalAlignment.gif");
		}

		return centerVerticalAlignmentToolIcon;
	}


	public static ImageHolder getBottomVerticalAlignmentToolIcon() {
		if (bottomVerticalAlignmentToolIcon == null) {
			bottomVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/bottomVerticalAlignment.gif");
		}

		return bottomVerticalAlignmentToolIcon;
	}


	public static ImageHolder getHorizontalSpreadingToolIcon() {
		if (horizontalSpreadingToolIcon == null) {
			horizontalSpreadingToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/horizontalSpreading.gif");
		}

		return horizontalSpreadingToolIcon;
	}


	public static ImageHolder getVerticalSpreadingToolIcon() {
		if (verticalSpreadingToolIcon == null) {
			verticalSpreadingToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/verticalSpreading.gif");
		}

		return verticalSpreadingToolIcon;
	}


	public static ImageHolder getHorizontalSpaceSpreadingToolIcon() {
		if (horizontalSpaceSpreadingToolIcon == null) {
			horizontalSpaceSpreadingToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/horizontalSpaceSpreading.gif");
		}

		return horizontalSpaceSpreadingToolIcon;
	}


	public static ImageHolder getVerticalSpaceSpreadingToolIcon() {
		if (verticalSpaceSpreadingToolIcon == null) {
			verticalSpaceSpreadingToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/verticalSpaceSpreading.gif");
		}

		return verticalSpaceSpreadingToolIcon;
	}


	public static ImageHolder getHorizontalEqualizationToolIcon() {
		if (horizontalEqualizationToolIcon == null) {
			horizontalEqualizationToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/horizontalEqualization.gif");
		}

		return horizontalEqualizationToolIcon;
	}


	public static ImageHolder getVerticalEqualizationToolIcon() {
		if (verticalEqualizationToolIcon == null) {
			verticalEqualizationToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/verticalEqualization.gif");
		}

		return verticalEqualizationToolIcon;
	}


	/**
	 * The container getters repeat the same check, load and cache steps, each against its own
	 * resource path.
	 */
	public static ImageHolder getContainerLeftHorizontalAlignmentToolIcon() {
		if (containerLeftHorizontalAlignmentToolIcon == null) {
			containerLeftHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerLeftHorizontalAlignment.gif");
		}

		return containerLeftHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getContainerCenterHorizontalAlignmentToolIcon() {
		if (containerCenterHorizontalAlignmentToolIcon == null) {
			containerCenterHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerCenterHorizontalAlignment.gif");
		}

		return containerCenterHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getContainerRightHorizontalAlignmentToolIcon() {
		if (containerRightHorizontalAlignmentToolIcon == null) {
			containerRightHorizontalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerRightHorizontalAlignment.gif");
		}

		return containerRightHorizontalAlignmentToolIcon;
	}


	public static ImageHolder getContainerBottomVerticalAlignmentToolIcon() {
		if (containerBottomVerticalAlignmentToolIcon == null) {
			containerBottomVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerBottomVerticalAlignment.gif");
		}

		return containerBottomVerticalAlignmentToolIcon;
	}


	public static ImageHolder getContainerCenterVerticalAlignmentToolIcon() {
		if (containerCenterVerticalAlignmentToolIcon == null) {
			containerCenterVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerCenterVerticalAlignment.gif");
		}

		return containerCenterVerticalAlignmentToolIcon;
	}


	public static ImageHolder getContainerTopVerticalAlignmentToolIcon() {
		if (containerTopVerticalAlignmentToolIcon == null) {
			containerTopVerticalAlignmentToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerTopVerticalAlignment.gif");
		}

		return containerTopVerticalAlignmentToolIcon;
	}


	public static ImageHolder getContainerHorizontalFillToolIcon() {
		if (containerHorizontalFillToolIcon == null) {
			containerHorizontalFillToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerHorizontalFill.gif");
		}

		return containerHorizontalFillToolIcon;
	}


	public static ImageHolder getContainerVerticalFillToolIcon() {
		if (containerVerticalFillToolIcon == null) {
			containerVerticalFillToolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/resources/containerVerticalFill.gif");
		}

		return containerVerticalFillToolIcon;
	}


	/**
	 * Receives both the command run in selectedInPalette and the palette reset that follows it.
	 */
	protected ModelController controller;

	/**
	 * Set once by init; getIcon returns it unchanged.
	 */
	protected ImageHolder icon;

	/**
	 * Also serves as the tooltip text returned by getToolTipText.
	 */
	protected String name;

	/**
	 * This class only stores the context given at construction, so subclasses are left to read it
	 * when building their factory in createCommandFactory.
	 */
	protected PositionCommandFactory.PositioningContext contextPrototype;


	/**
	 * Resolves iconPath through the class loader of the runtime subclass, because getClass()
	 * yields the concrete type, so the path must be visible to that loader; it then delegates to
	 * init like the other constructor.
	 */
	public PositioningTool(ModelController controller, String iconPath, String name, PositionCommandFactory.PositioningContext context) {
		init(controller, new ImageLoader.ClassLoaderResource(getClass().getClassLoader()).load(iconPath), name, context);
	}


	/**
	 * Takes an already loaded holder, such as one returned by the cached static getters, and
	 * stores it through init.
	 */
	public PositioningTool(ModelController controller, ImageHolder holder, String name, PositionCommandFactory.PositioningContext context) {
		init(controller, holder, name, context);
	}


	/**
	 * The only place the four fields are set; both constructors call it, so any override runs
	 * while the object is still being constructed.
	 */
	protected void init(ModelController controller, ImageHolder icon, String name, PositionCommandFactory.PositioningContext contextPrototype) {
		this.controller = controller;
		this.icon = icon;
		this.name = name;
		this.contextPrototype = contextPrototype;
	}


	public ImageHolder getIcon() {
		return icon;
	}


	public String getToolTipText() {
		return name;
	}


	/**
	 * Running the command and then activating palette entry 0 makes the tool act once per
	 * selection rather than remaining the current palette choice.
	 */
	public void selectedInPalette() {
		try {
			// createCommandFactory runs first; a CommandException from it or from the execution
			// goes to the catch below.
			controller.executeNewCommand(createCommandFactory());
		} catch (CommandException e) {
			// Resets the palette before rethrowing, so a failed command leaves the palette in the
			// same state as a successful one; ThrowableHelper then propagates the checked
			// exception unchecked.
			controller.activatePaletteSelection(0);
			ThrowableHelper.rethrowAsRuntimeException(e);
		}

		// Normal path: reset once the controller has run the command.
		controller.activatePaletteSelection(0);
	}


	/**
	 * Each subclass builds the command for its own positioning operation here; a CommandException
	 * thrown here reaches the catch in selectedInPalette.
	 */
	protected abstract CommandFactory createCommandFactory() throws CommandException;


	/**
	 * Always false because the tool acts at selection time and keeps no toggle state.
	 */
	public boolean getChecked() {
		return false;
	}


	/**
	 * Nothing to undo, since selectedInPalette already returned the palette to entry 0.
	 */
	public void deselectedInPalette() {
	}


	/**
	 * Left empty so the tool cannot become a locked palette selection; getPersistentSelection
	 * agrees by returning false.
	 */
	public void makeSelectionPersistent() {
	}


	public boolean getPersistentSelection() {
		return false;
	}


	/**
	 * True so the palette lets the item be picked, which is what triggers selectedInPalette.
	 */
	public boolean getSelectable() {
		return true;
	}

}
