/*
 * Undoable change of the prototype on the card's content list, applied through
 * NamedValueList.setPrototype. The old prototype is read when the command is built, so undo puts
 * that one back; no selection is reported and commands never merge. The card's own isPrototype
 * flag is left untouched.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ModifyPrototypeCommand extends SelectableCommand {
	private CardModelController controller;
	private Card card;
	private NamedValueListPrototype oldType, newType;

	public ModifyPrototypeCommand(CardModelController controller, NamedValueListPrototype type) {
		this.controller = controller;
		newType = type;
		oldType = this.controller.getCard().getCardContent().getPrototype();
	}

	@Override
	public void doAction() {
		controller.getCard().getCardContent().setPrototype(newType);
	}

	@Override
	public SelectableList getDoSelection() {
		return null;
	}

	@Override
	public void undoAction() {
		controller.getCard().getCardContent().setPrototype(oldType);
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
