/*
 * Undoable change of the card's description through Card.setDescription. The former description is
 * read when the command is built, so undo restores the value from that moment; no selection is
 * reported and commands are never merged.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class CardPropertiesModifyDescriptionCommand extends SelectableCommand {
	private CardModelController controller;
	private String oldDescription, newDescription;

	public CardPropertiesModifyDescriptionCommand(CardModelController controller, String description) {
		this.controller = controller;
		newDescription = description;
		oldDescription = this.controller.getCard().getDescription();
	}

	@Override
	public void doAction() {
		controller.getCard().setDescription(newDescription);
	}

	@Override
	public SelectableList getDoSelection() {
		return null;
	}

	@Override
	public void undoAction() {
		controller.getCard().setDescription(oldDescription);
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
