/*
 * Undoable command that pastes the first named value of a clipboard card into the controlled
 * card's content at a row index. doAction renames the value until its name is unique in the target
 * list, inserts it, and keeps the inserted object so undoAction can remove exactly that value.
 * Both selections point at the insertion row.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class CardClipBoardPasteCommand extends SelectableCommand {
	private CardModelController controller;
	private int selectedRowIndex;
	private NamedValue namedValue;
	private Card source;

	public CardClipBoardPasteCommand(CardModelController controller,
			int selectedRowIndex,
			Card source) {
		this.controller = controller;
		this.selectedRowIndex = selectedRowIndex;
		this.source = source;
		// The value to paste is taken at construction from index 0, so the source card must hold
		// at least one value.
		namedValue = source.getCardContent().getNamedValueByIndex(0);
	}

	@Override
	public void doAction() {
		NamedValueList list = controller.getCard().getCardContent();

		NamedValue[] tabNamedValue = list.getNamedValues();
		String nom = namedValue.getName();
		int i = 1;
		int j = list.getNamedValueCount()-1;
		// Suffixe le nom jusqu'à ce qu'il soit unique dans la liste
		while (j > -1) {
			if (tabNamedValue[j].getName().equals(nom)) {
				// The suffix is always added to the original name and the scan then restarts from
				// the end: with "Size" and "Size1" present, "Size" becomes "Size1", then "Size2",
				// which is unique.
				nom = namedValue.getName() + i;
				i++;
				j = list.getNamedValueCount()-1;
				continue;
			}
			j--;
		}
		// Stored back into the field so that undo removes this very instance.
		namedValue = new NamedValue(nom, namedValue.getValue());
		list.addNamedValueAtIndex(namedValue, selectedRowIndex);
	}

	@Override
	public SelectableList getDoSelection() {
		return new SelectableList(new CardNamedValueItem(controller.getCard(),
				selectedRowIndex));
	}

	@Override
	public void undoAction() {
		NamedValueList list = controller.getCard().getCardContent();
		list.getNamedValueCount();
		// Removal is by object, so it depends on namedValue still being the instance doAction
		// inserted.
		list.removeNamedValue(namedValue);
	}

	@Override
	public SelectableList getUndoSelection() {
		return new SelectableList(new CardNamedValueItem(controller.getCard(),
				selectedRowIndex));
	}

	/**
	 * Two different paste actions can not be merged
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
