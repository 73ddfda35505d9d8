/*
 * Lets the user drop a new component of a given model into the UI section modeler. A mouse press
 * records the single component under the pointer as the container. When the superclass then asks
 * for the item to be created, an add command is built with coordinates relative to that container
 * and a minimum size, and run through the controller.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelCreationTool;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentAddCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.event.MouseEvent;

public class UISectionCreationTool extends GraphicalModelCreationTool {
	/**
	 * Set on each press and read when the item is created, so it holds the container chosen by the
	 * last press.
	 */
	private UIComponentHandler targetItem;
	/**
	 * The component model whose instance is added, whose icon the tool shows and whose name is its
	 * tooltip.
	 */
	private UIComponentModel model;

	public UISectionCreationTool(GraphicalModelController controller, UIComponentModel model) {
		super(controller,model.getIcon());

		this.model = model;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		super.mousePressed(event);

		// A container is recorded only when exactly one item is detected; with zero or several,
		// creation is skipped.
		if (getModelController().getDetection().getSelectableCount() == 1
			) {
			// The cast relies on the detector below, which builds its lists from
			// UIComponentHandler objects.
			targetItem = (UIComponentHandler)getModelController().getDetection().getSelectableByIndex(0);
		} else {
			targetItem = null;
		}
	}
	
	@Override
	protected void createModelerItem(int x, int y, int width, int height) {
		if (targetItem == null) {
			return;
		}
		
		try {
			// The command takes a position inside the container, so a drop at (150,60) on a
			// container at (100,40) gives (50,20).
			int relativeX = x-targetItem.getX();
			int relativeY = y-targetItem.getY();
			// Small drags are enlarged to at least 80 by 20, so a 30 by 10 rectangle becomes 80 by
			// 20.
			int w = Math.max(width,80);
			int h = Math.max(height,20);
			UIComponentAddCommandFactory factory = new UIComponentAddCommandFactory(
				new DefaultCommandTargetProvider(targetItem),
				getUISectionModelController(),
				NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(
						getUISectionModelController().getUISectionProjectFile().getResourceRepository().getEvoleonProject()),
				model,
				relativeX,relativeY,w,h
			);
			getModelController().executeNewCommand(factory);

		} catch (CommandException exception) {
			ThrowableHelper.rethrowAsRuntimeException(exception);
		}
	}

	@Override
	protected void createModelerItem(int x, int y) {
		// A plain click creates an item at the minimum size of 80 by 20.
		createModelerItem(x,y,80,20);
	}

	@Override
	public String getToolTipText() {
		return model.getHumanReadableName();
	}

	@Override
	public GraphicalModelDetector getDetector() {
		return UISectionDetector.getUniqueUISectionDetector();
	}
	
	public UISectionModelController getUISectionModelController() {
		return (UISectionModelController)getModelController();
	}
}
