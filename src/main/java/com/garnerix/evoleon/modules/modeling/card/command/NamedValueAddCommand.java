/*
 * Inserts a new named value into a card's content list as an undoable, selectable command, and
 * adds a matching column when the card has column widths and its content is multiple. doAction
 * creates the value only on its first run, so a redo puts back the same object. undoAction removes
 * that object and drops the column at the recorded index. Both selection getters point at the
 * index the value actually took after insertion.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.utilities.collection.named.NamedValueHelper;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class NamedValueAddCommand extends SelectableCommand
{
	/**
	 * contrôleur du modèle
	 */
	private CardModelController controller;
	
	/**
	 * index en paramètre de la commande
	 */
	private int selectedNamedValueIndex;

	/**
	 * namedValue ajouté
	 */
	private NamedValue addedNamedValue;
	
	/**
	 * Constructeur de la classe
	 * @param controller contrôleur du modèle
	 * @param selectedNamedValueIndex index d'insertion du namedValue ajouté
	 */
	public NamedValueAddCommand(CardModelController controller, int selectedNamedValueIndex)
	{
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		// A null here means doAction has not run yet; doAction uses this to decide whether to
		// create the value.
		this.addedNamedValue = null;
	}
	
	public void doAction()
	{
		Card card = controller.getCard();
		NamedValueList list = card.getCardContent();
		int namedValueCount = list.getNamedValueCount();
		// Creating the value only once keeps one instance across undo and redo, so undoAction
		// removes exactly the object that redo reinserts.
		if (addedNamedValue == null)
		{
			// The name comes from NamedValueHelper.createValidNewName applied to the current list,
			// and the value starts as an empty string.
			addedNamedValue = new NamedValue(NamedValueHelper.createValidNewName(list), "");
		}
		
		list.addNamedValueAtIndex(addedNamedValue, selectedNamedValueIndex);
		// The requested index is replaced by the position the list reports, so the selection and
		// the column step both use where the value really sits.
		selectedNamedValueIndex = list.getIndexOfNamedValue(addedNamedValue);
		
		// A column is added only when widths exist and the content is multiple; undoAction tests
		// the same condition so the columns stay in step with the values.
		if ((card.getArrayColumnWidths() != null) && (card.getCardContent().getIsMultiple()==true))
			controller.addColumnToList(card, selectedNamedValueIndex);
	}
	
	public SelectableList getDoSelection()
	{
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	public void undoAction()
	{
		Card card = controller.getCard();
		card.getCardContent().removeNamedValue(addedNamedValue);
		
		if ((card.getArrayColumnWidths() != null) && (card.getCardContent().getIsMultiple()==true))
			controller.removeColumnFromList(card, selectedNamedValueIndex);
	}
	
	public SelectableList getUndoSelection()
	{
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	public boolean tryToMergeWith(Command command)
	{
		// Never merges, so each insertion stays its own undo step.
		return false;
	}
}
