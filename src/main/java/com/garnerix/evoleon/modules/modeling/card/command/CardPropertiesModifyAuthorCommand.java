/*
 * Undoable change of the card's author through Card.setAuthor. The former author is read when the
 * command is built, so undo restores the value from that moment; no selection is reported and
 * commands are never merged.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class CardPropertiesModifyAuthorCommand extends SelectableCommand {
	private CardModelController controller;
	private String oldAuthor, newAuthor;

	public CardPropertiesModifyAuthorCommand(CardModelController controller, String author) {
		this.controller = controller;
		newAuthor = author;
		oldAuthor = this.controller.getCard().getAuthor();
	}

	@Override
	public void doAction() {
		controller.getCard().setAuthor(newAuthor);
	}

	@Override
	public SelectableList getDoSelection() {
		return null;
	}

	@Override
	public void undoAction() {
		controller.getCard().setAuthor(oldAuthor);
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
