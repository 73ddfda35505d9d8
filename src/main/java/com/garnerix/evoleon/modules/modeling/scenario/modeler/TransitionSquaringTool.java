/*
 * Palette entry that acts as a one-shot action rather than a mode. Selecting it runs a transition
 * squaring command on the controller's current selection and then reselects palette entry 0. It
 * never reports a persistent selection, is always selectable and never checked.
 */
package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionSquaringCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

public class TransitionSquaringTool extends DefaultMutableImplementation
		implements PaletteItem {

	private static ImageHolder transitionSquaringIcon;

	public static ImageHolder getTransitionSquaringIcon() {

		// Loaded on first use only; later calls return the same holder.
		if (transitionSquaringIcon == null) {
			transitionSquaringIcon = new ImageLoader.SystemResource()
					.load("com/garnerix/evoleon/modules/modeling/scenario/modeler/transitionSquaring.gif");
		}

		return transitionSquaringIcon;
	}

	private ScenarioModelController controller;

	private String name;

	public TransitionSquaringTool(ScenarioModelController controller) {
		this.controller = controller;

		// The tooltip is resolved once at construction in the default locale.
		this.name =
			ModelingModuleLocalization.getUniqueInstance().
			TRANSITION_SQUARE_TOOL_NAME.getDefaultLocaleString();
	}

	public ImageHolder getIcon() {
		return getTransitionSquaringIcon();
	}

	public String getToolTipText() {
		
		return name;
	}

	public void selectedInPalette() {

		try {
			// The factory gets a SelectionTargetProvider over the same controller, so the command
			// works on whatever is selected when the entry is picked.
			controller.executeNewCommand(
					new TransitionSquaringCommandFactory(
							new SelectionTargetProvider(controller),
							controller
							)
						);
		} catch (CommandException e) {
			// Entry 0 is reselected before the failure is rethrown as a runtime exception, so the
			// palette does not stay on this entry.
			controller.activatePaletteSelection(0);

			ThrowableHelper.rethrowAsRuntimeException(e);
		}

		// Reached only on success, and also returns the palette to entry 0.
		controller.activatePaletteSelection(0);
	}

	public void deselectedInPalette() {
	}

	public void makeSelectionPersistent() {
	}

	public boolean getPersistentSelection() {
		return false;
	}

	public boolean getSelectable() {
		return true;
	}

	public boolean getChecked() {
		return false;
	}

}
