/*
 * Renames the user story as an undoable command and restores the earlier name on undo. Both
 * directions select the model root built by the controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class UserStoryModifyNameCommand extends SelectableCommand {

	private String oldName;
	private String newName;
	private UserStoryModelController controller;

	public UserStoryModifyNameCommand(UserStoryModelController _controller, String newName) {
		this.controller = _controller;
		this.newName = newName;
		// The old name is captured at construction, so undo brings back the name the story had
		// when the command was created, not when it ran.
		this.oldName = this.controller.getUserStory().getName();
	}

	@Override
	public void doAction() {
		controller.getUserStory().setName(newName);
	}

	@Override
	public SelectableList getDoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public void undoAction() {
		controller.getUserStory().setName(oldName);
	}

	@Override
	public SelectableList getUndoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		// Renames are never merged, so each one is undone separately.
		return false;
	}
}
