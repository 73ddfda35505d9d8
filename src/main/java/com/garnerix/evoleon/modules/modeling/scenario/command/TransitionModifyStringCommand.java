/*
 * Sets one of three text fields of a transition (label, description or comment), chosen by
 * stringID, with undo. The previous value is read inside doAction, not in the constructor. Each do
 * or redo therefore saves whatever the field holds at that moment, and undo writes that value
 * back.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionModifyStringCommand extends SelectableCommand {

	/**
	 * Values for stringID. Any other value matches no case, so do and undo then change nothing.
	 */
	public static final int LABEL_STRING_ID = 0;
	public static final int DESCRIPTION_STRING_ID = 1;
	public static final int COMMENT_STRING_ID = 2;

	private ScenarioModelController controller;
	private String oldString;
	private String newString;
	private int stringID;
	private Transition transition;

	public TransitionModifyStringCommand(
		ScenarioModelController controller,
		TransitionItem transitionItem,
		String newString,
		int stringID) {

		this.controller = controller;
		this.newString = newString;
		this.transition = transitionItem.getTransition();
		this.stringID = stringID;
	}

	public void doAction() {
		switch (stringID) {
			case LABEL_STRING_ID:
				// Example: with label "A", newString "B" and LABEL_STRING_ID, doAction saves "A"
				// and sets "B"; undoAction then sets "A" again.
				oldString = transition.getLabel();
				transition.setLabel(newString);
				break;
			case DESCRIPTION_STRING_ID:
				oldString = transition.getDescription();
				transition.setDescription(newString);
				break;
			case COMMENT_STRING_ID:
				oldString = transition.getComment();
				transition.setComment(newString);
				break;
		}
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		// Uses the same stringID as doAction, so undo restores the same field that doAction
		// changed.
		switch (stringID) {
			case LABEL_STRING_ID:
				transition.setLabel(oldString);
				break;
			case DESCRIPTION_STRING_ID:
				transition.setDescription(oldString);
				break;
			case COMMENT_STRING_ID:
				transition.setComment(oldString);
				break;
		}
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}

}
