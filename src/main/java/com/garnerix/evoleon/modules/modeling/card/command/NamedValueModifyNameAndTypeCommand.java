/*
 * Replaces the named value at a given index with a new one that has a new name and type but keeps
 * the old value. It does the same for the entry with the original name on each row of the content.
 * The first doAction captures the original and its per-row entries; later runs reuse them, so redo
 * reinserts the same newNamedValue. undoAction removes the new value, puts the original back at
 * the same index, and adds the original row entries back.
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

public class NamedValueModifyNameAndTypeCommand extends SelectableCommand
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
	 * nouveau nom
	 */
	private String newName;
	
	/**
	 * nouveau type
	 */
	private NamedValueType newType;
	
	/**
	 * Constructeur de la classe
	 * @param controller contrôleur du modèle
	 * @param selectedNamedValueIndex index du namedValue modifié
	 * @param newName nouveau nom
	 * @param newType nouveau type
	 */
	public NamedValueModifyNameAndTypeCommand(CardModelController controller, int selectedNamedValueIndex, String newName, NamedValueType newType)
	{
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		
		this.originalNamedValue = null;
		this.newNamedValue= null;

		this.newName = newName;
		this.newType = newType;
	}
	
	public void doAction()
	{
		NamedValueList aList = controller.getCard().getCardContent();
		// The snapshot is taken only once because after the first run the index holds the new
		// value, and re-reading it on redo would capture the renamed entry.
		if (originalNamedValue == null)
		{
			originalNamedValue = aList.getNamedValueByIndex(selectedNamedValueIndex);
			this.originalRowValues = new NamedValue[aList.getNamedValueRowCount()];
			for (int i = 0; i < originalRowValues.length; i++)
			{
				// The lookup is by the original name, so it must happen before anything is
				// removed. Entry i is null when row i has no value of that name.
				originalRowValues[i] = aList.getNamedValueByNameInRow(originalNamedValue.getName(), i);
			}
		}
		
		if (newNamedValue == null)
		{
			// The new value copies only the value of the original; the name and type come from the
			// constructor.
			newNamedValue = new NamedValue(newName, newType, originalNamedValue.getValue());
		}
		
		// The original is removed first so the new value can be inserted at the same index.
		aList.removeNamedValue(originalNamedValue);

		// The row copies are rebuilt on every run, unlike newNamedValue, and null slots stay null
		// for rows that lacked the value.
		newRowValues = new NamedValue[originalRowValues.length];
		for (int i = 0; i < newRowValues.length; i++)
		{
			if (originalRowValues[i] != null)
				newRowValues[i] = new NamedValue(newName, newType, originalRowValues[i].getValue());
			else
				newRowValues[i] = null;
		}
		
		aList.addNamedValueAtIndex(newNamedValue, selectedNamedValueIndex);

		for (int i = 0; i < originalRowValues.length; i++)
		{
			// Each row i receives its rebuilt entry, including null ones, which are passed through
			// unchanged.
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
		// The new value is removed by object, and then the original is reinserted at the stored
		// index.
		aList.removeNamedValue(newNamedValue);
		aList.addNamedValueAtIndex(originalNamedValue, selectedNamedValueIndex);

		for (int i = 0; i < originalRowValues.length; i++)
		{
			// Puts back the row objects captured on the first run, not copies of them.
			aList.addNamedValueInRow(originalRowValues[i], i);
		}
	}
	
	public SelectableList getUndoSelection()
	{
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	public boolean tryToMergeWith(Command command)
	{
		// Never merges, so each edit is a separate undo step.
		return false;
	}
}
