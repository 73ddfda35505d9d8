/*
 * Wraps one fixed comment string into UserStoryModifyCommentCommand instances. The controller held
 * by the superclass is cast to UserStoryModelController on each creation, so a controller of
 * another type would throw ClassCastException there.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UserStoryModifyCommentCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {

	private String newComment;

	public UserStoryModifyCommentCommandFactory(
			CommandTargetProvider _targetProvider, UserStoryModelController _controller, String _newComment) throws CommandException {
		super(_targetProvider, _controller);
		this.newComment = _newComment;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object element)
			throws CommandException {
		// The element passed in is ignored, because the command always acts on the controller's
		// current user story.
		return new UserStoryModifyCommentCommand(
				(UserStoryModelController) this.controller, newComment);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}
}
