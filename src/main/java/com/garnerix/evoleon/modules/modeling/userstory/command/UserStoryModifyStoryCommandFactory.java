/*
 * Wraps one fixed story text into UserStoryModifyStoryCommand instances. The controller kept by
 * the superclass is cast to UserStoryModelController whenever a command is created, so it must be
 * of that type.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UserStoryModifyStoryCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {

	private String newStory;

	public UserStoryModifyStoryCommandFactory(
			CommandTargetProvider _targetProvider, UserStoryModelController _controller, String _newStory) throws CommandException {
		super(_targetProvider, _controller);
		this.newStory = _newStory;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object element)
			throws CommandException {
		// The element passed by the superclass is ignored, because the command works on the
		// controller's current user story.
		return new UserStoryModifyStoryCommand(
				(UserStoryModelController) this.controller, newStory);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}
}
