/*
 * Undoable rename of the controller's card through Card.setName, which fires a mutation. The
 * previous name is read when the command is built, so undo restores the name as it was then; no
 * selection is reported and commands are never merged.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class CardModifyNameCommand extends SelectableCommand {
	private CardModelController controller;
	private String oldName, newName;

	public CardModifyNameCommand(CardModelController controller, String newName) {
		this.controller = controller;
		this.newName = newName;
		oldName = this.controller.getCard().getName();
	}

	@Override
	public void doAction() {
		controller.getCard().setName(newName);
	}

	@Override
	public SelectableList getDoSelection() {
		return null;
	}

	@Override
	public void undoAction() {
		controller.getCard().setName(oldName);
	}

	@Override
	public SelectableList getUndoSelection() {
		return null;
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
