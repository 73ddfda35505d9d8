/*
 * Replaces the user story's comment as an undoable command and puts back the earlier comment on
 * undo. Both do and undo select the model root through the controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class UserStoryModifyCommentCommand extends SelectableCommand {

	private String oldComment;
	private String newComment;
	private UserStoryModelController controller;

	public UserStoryModifyCommentCommand(UserStoryModelController _controller, String newComment) {
		this.controller = _controller;
		this.newComment = newComment;
		// The old comment is read when the command is built, not when doAction runs, so undo
		// restores the value seen at construction.
		this.oldComment = this.controller.getUserStory().getComment();
	}

	@Override
	public void doAction() {
		controller.getUserStory().setComment(newComment);
	}

	@Override
	public SelectableList getDoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public void undoAction() {
		controller.getUserStory().setComment(oldComment);
	}

	@Override
	public SelectableList getUndoSelection() {
		return controller.buildSelectableListForRoot();
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		// Each comment edit remains a separate undo step instead of being merged with a following
		// edit.
		return false;
	}
}
