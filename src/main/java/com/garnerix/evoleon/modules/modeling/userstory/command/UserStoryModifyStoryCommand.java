/*
 * Replaces the story text of the user story as an undoable command and restores the earlier text
 * on undo. Do and undo both select the model root via the controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class UserStoryModifyStoryCommand extends SelectableCommand {

	private String oldStory;
	private String newStory;
	private UserStoryModelController controller;

	public UserStoryModifyStoryCommand(UserStoryModelController _controller, String newStory) {
		this.controller = _controller;
		this.newStory = newStory;
		// The previous story text is taken when the command is constructed, so undo restores that
		// snapshot.
		this.oldStory = this.controller.getUserStory().getStory();
	}

	@Override
	public void doAction() {
		controller.getUserStory().setStory(newStory);
	}

	@Override
	public SelectableList getDoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public void undoAction() {
		controller.getUserStory().setStory(oldStory);
	}

	@Override
	public SelectableList getUndoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		// Story text edits are not merged, so each one forms its own undo step.
		return false;
	}
}
