/*
 * Wraps one fixed new name into UserStoryModifyNameCommand instances. The superclass controller is
 * cast to UserStoryModelController on each creation, so it must be of that type.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class UserStoryModifyNameCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {

	private String newName;

	public UserStoryModifyNameCommandFactory(
			CommandTargetProvider _targetProvider, UserStoryModelController _controller, String _newName) throws CommandException {
		super(_targetProvider, _controller);
		this.newName = _newName;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object element)
			throws CommandException {
		// The element argument goes unused, because the rename always targets the controller's
		// current user story.
		return new UserStoryModifyNameCommand(
				(UserStoryModelController) this.controller, newName);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}
}
