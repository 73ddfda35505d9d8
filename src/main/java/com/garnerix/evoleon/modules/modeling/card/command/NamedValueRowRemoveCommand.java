/*
 * Removes one row from a card's named value list as an undoable command, and puts it back on undo.
 * The first doAction stores the row object it is about to remove, so undo can reinsert that same
 * object at the same row index; a later redo removes the row at that index again. Do and undo both
 * select the same card item, built from the named value index and the row index given at
 * construction.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class NamedValueRowRemoveCommand extends SelectableCommand
{
	private CardModelController controller;

	private int selectedNamedValueIndex;
	private int selectedNamedValueRowIndex;
	
	/**
	 * Null until the first doAction, then kept across redos, so undo always reinserts the row
	 * captured by the first removal.
	 */
	private NamedValueList.Row removedNamedValueRow;

	public NamedValueRowRemoveCommand
	( 
			CardModelController controller,
			int selectedNamedValueIndex, 
			int selectedNamedValueRowIndex
	)
	{
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		this.selectedNamedValueRowIndex = selectedNamedValueRowIndex;
		this.removedNamedValueRow = null;
	}

	@Override
	public void doAction() 
	{
		NamedValueList cardContent = controller.getCard().getCardContent();
		
		if (this.removedNamedValueRow == null)
		{
			this.removedNamedValueRow = 
					cardContent.getNamedValueRowByIndex(this.selectedNamedValueRowIndex);
		}
		
		cardContent.removeNamedValueRow(this.selectedNamedValueRowIndex);
	}

	@Override
	public SelectableList getDoSelection() 
	{
		Card card = controller.getCard();
		
		return new SelectableList(
				new CardNamedValueItem(
						card, 
						selectedNamedValueIndex,
						selectedNamedValueRowIndex
				)
		);
	}

	@Override
	public void undoAction() 
	{
		NamedValueList cardContent = controller.getCard().getCardContent();
		
		cardContent.getNamedValueCount();

		cardContent.addNamedValueRowAtIndex(
				this.removedNamedValueRow, 
				this.selectedNamedValueRowIndex
		);

	}

	@Override
	public SelectableList getUndoSelection() 
	{
		Card card = controller.getCard();
		
		return new SelectableList(
				new CardNamedValueItem(
						card, 
						selectedNamedValueIndex,
						selectedNamedValueRowIndex
				)
		);
	}

	/**
	 * Returning false keeps every row removal as its own undo step.
	 */
	@Override
	public boolean tryToMergeWith(Command command) 
	{
		return false;
	}
}
