/*
 * Changes the type of the named value at a given index by swapping in a new one with the same name
 * and value and the new type. It does the same for the entry with that name on each row. The first
 * doAction captures the original and its row entries, and later runs reuse them, so redo reinserts
 * the same newNamedValue. undoAction removes the new value, reinserts the original at the same
 * index and restores the captured row entries.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class NamedValueModifyTypeCommand extends SelectableCommand
{
	/**
	 * contrôleur du modèle
	 */
	private CardModelController controller;
	
	/**
	 * namedValue original qui va être modifié
	 */
	private NamedValue originalNamedValue;
	
	/**
	 * nouveau namedValue
	 */
	private NamedValue newNamedValue;
	
	/**
	 * index en paramètre de la commande
	 */
	private int selectedNamedValueIndex;

	/**
	 * valeurs associées à ce namedValue sur les éventuelles autres lignes
	 */
	private NamedValue[] originalRowValues;

	/**
	 * nouvelles valeurs associées à ce namedValue sur les éventuelles autres lignes
	 */
	private NamedValue[] newRowValues;

	/**
	 * nouveau type
	 */
	private NamedValueType newType;
	
	/**
	 * Constructeur de la classe
	 * @param controller contrôleur du modèle
	 * @param selectedNamedValueIndex index du namedValue modifié
	 * @param newType nouveau type
	 */
	public NamedValueModifyTypeCommand(CardModelController controller, int selectedNamedValueIndex, NamedValueType newType)
	{
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		
		this.originalNamedValue = null;
		this.newNamedValue= null;

		this.newType = newType;
	}
	
	public void doAction()
	{
		NamedValueList aList = controller.getCard().getCardContent();
		// The snapshot is taken only once, so a redo does not capture the already-retyped value at
		// that index.
		if (originalNamedValue == null)
		{
			originalNamedValue = aList.getNamedValueByIndex(selectedNamedValueIndex);
			this.originalRowValues = new NamedValue[aList.getNamedValueRowCount()];
			for (int i = 0; i < originalRowValues.length; i++)
			{
				// Rows are looked up by name. A row with no such name yields null, and the array
				// length equals the list's row count.
				originalRowValues[i] = aList.getNamedValueByNameInRow(originalNamedValue.getName(), i);
			}
		}
		
		if (newNamedValue == null)
		{
			// Only the type changes; the name and value are copied from the original.
			newNamedValue = new NamedValue(originalNamedValue.getName(), newType, originalNamedValue.getValue());
		}
		
		// The original is removed before the insert so the new value returns to the same index.
		aList.removeNamedValue(originalNamedValue);

		// The row copies are rebuilt on each run. Each copy keeps its row's name and value under
		// the new type, and null slots stay null.
		newRowValues = new NamedValue[originalRowValues.length];
		for (int i = 0; i < newRowValues.length; i++)
		{
			if (originalRowValues[i] != null)
				newRowValues[i] = new NamedValue(originalRowValues[i].getName(), newType, originalRowValues[i].getValue());
			else
				newRowValues[i] = null;
		}

		aList.addNamedValueAtIndex(newNamedValue, selectedNamedValueIndex);
		for (int i = 0; i < originalRowValues.length; i++)
		{
			// Each row i receives its rebuilt entry, and null entries are passed as they are.
			aList.addNamedValueInRow(newRowValues[i], i);
		}
	}

	public SelectableList getDoSelection()
	{
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	public void undoAction()
	{
		NamedValueList aList = controller.getCard().getCardContent();
		aList.removeNamedValue(newNamedValue);
		// The new value is removed by object, and then the original is reinserted at the stored
		// index.
		aList.addNamedValueAtIndex(originalNamedValue, selectedNamedValueIndex);
		for (int i = 0; i < originalRowValues.length; i++)
		{
			// Restores the row objects captured on the first run.
			aList.addNamedValueInRow(originalRowValues[i], i);
		}
	}
	
	public SelectableList getUndoSelection()
	{
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	public boolean tryToMergeWith(Command command)
	{
		// Never merges, so each type change is its own undo step.
		return false;
	}
}
