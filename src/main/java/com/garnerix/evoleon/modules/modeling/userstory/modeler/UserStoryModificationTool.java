/*
 * Acts as the default editing tool of the user story modeler: it moves and removes items but never
 * resizes them. Dragging a non-empty selection becomes a
 * BusinessReferenceModifyOrderCommandFactory driven by a constant move rule built from the drag
 * offset. Removal uses UserStoryRemoveCommandFactory with the provider it is given. Hit-testing
 * goes through the shared detector except while a move is in progress.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelDetector;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.userstory.command.BusinessReferenceModifyOrderCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.command.UserStoryRemoveCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.math.geometry.ConstantMoveRule;
import com.garnerix.utilities.math.geometry.ControlPointMotion;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.math.geometry.ResizeRule;

public class UserStoryModificationTool extends GraphicalModelModificationTool {

	public UserStoryModificationTool(GraphicalModelController modelController) {
		super(modelController, GraphicalModelModificationTool.getModificationToolIcon());
		// Resizing is turned off, and createResizeRule and createResizeCommandFactory match it by
		// returning null.
		setCanResize(false);
	}
	
	public UserStoryModelController getUserStoryModelController() {
		return (UserStoryModelController) getModelController();
	}

	@Override
	protected CommandFactory createMoveCommandFactory(CommandTargetProvider targetProvider, MoveRule moveRule) throws CommandException {
		// The targets come from a new SelectionTargetProvider on the controller, not from
		// targetProvider. When nothing is selected there is no factory, so no command is built.
		if (getUserStoryModelController().getSelection() != null && getUserStoryModelController().getSelection().getSelectableCount() > 0) {
			return new BusinessReferenceModifyOrderCommandFactory(new SelectionTargetProvider(getUserStoryModelController()), getUserStoryModelController(), moveRule);
		} else {
			return null;
		}
	}

	@Override
	protected ResizeRule createResizeRule(ControlPointMotion motion) {
		return null;
	}

	@Override
	protected MoveRule createMoveRule(int x, int y) {
		// The drag offset is applied unchanged to every moved item.
		return new ConstantMoveRule(x, y);
	}

	@Override
	protected CommandFactory createRemoveCommandFactory(CommandTargetProvider targetProvider) throws CommandException {
		return new UserStoryRemoveCommandFactory(targetProvider, getUserStoryModelController());
	}

	@Override
	protected CommandFactory createResizeCommandFactory(CommandTargetProvider targetProvider, ResizeRule rule) throws CommandException {
		return null;
	}

	@Override
	public GraphicalModelDetector getDetector() {
		// While moving, no detector is returned, so points are not hit-tested until the move ends.
		if (moving) {
			return null;
		} else {
			return UserStoryModelControllerDetector.getUniqueUserStoryModelDetector();
		}
	}
	
	@Override
	public String getToolTipText() {
		return ModelingModuleLocalization.getUniqueInstance().USER_STORY_MODIFICATION_TOOL_TOOLTIP.getDefaultLocaleString();
	}

}
