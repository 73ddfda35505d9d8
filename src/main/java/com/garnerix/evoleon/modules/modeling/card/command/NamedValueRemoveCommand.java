package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Commande de suppression de named value.
 * 
 */
public class NamedValueRemoveCommand extends SelectableCommand {

	/** Controleur de modeleur. */
	private CardModelController controller;

	/** named value. */
	private NamedValue removedNamedValue;
	
	/** Valeurs de chaque row pour la named value supprimee. */
	private NamedValue[] removedRowValues;

	/** Index de la named value selectionnee. */
	private int selectedNamedValueIndex;

	/**
	 * Constructeur.
	 * 
	 * @param controller
	 *            Controleur de modeleur.
	 * @param selectedNamedValueIndex
	 *            Index du named value selectionne.
	 */
	public NamedValueRemoveCommand(CardModelController controller, int selectedNamedValueIndex) {
		super();
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		// removedRowValues is also filled on the first doAction only.
		this.removedNamedValue = null;
	}

	/**
	 * Execute la commande.
	 */
	@Override
	public void doAction() {
		Card card = controller.getCard();
		NamedValueList list = card.getCardContent();
		
		// The first run records the column and, for every row, its cell with the same name; redo
		// reuses this record.
		if (this.removedNamedValue == null) {
			this.removedNamedValue = list.getNamedValueByIndex(this.selectedNamedValueIndex);
                       
			// Sized by the row count at the first run. Three rows give entries 0, 1 and 2, and
			// undo restores exactly those.
			this.removedRowValues = new NamedValue[list.getNamedValueRowCount()];
                        for (int i = 0; i < this.removedRowValues.length; i++) {
				// Read by name before removeNamedValue below, while the column is still in the
				// list.
				this.removedRowValues[i] = list.getNamedValueByNameInRow(this.removedNamedValue.getName(), i);
			}                        
		}		
                
		// On enleve le named value
		list.removeNamedValue(this.removedNamedValue);
                
                // On enleve aussi la colonne dans le tableau d'affichage
                if (card.getArrayColumnWidths() != null && card.getCardContent().getIsMultiple()) {
                    // Same condition as in undo, so display columns are removed and restored
                    // together.
                    controller.removeColumnFromList(card, this.selectedNamedValueIndex);
                }
                
	}

	/**
	 * Gere la selection apres avoir execute la commande.
	 */
	@Override
	public SelectableList getDoSelection() {
		// Selection keeps the removed index, now held by whatever follows.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	/**
	 * Annule la commande.
	 */
	@Override
	public void undoAction() {
		Card card = controller.getCard();
		NamedValueList list = card.getCardContent();
		int nameRowCount = list.getNamedValueCount(); 
		
		// On remet le named value d'origine a l'index ou il etait
		list.addNamedValueAtIndex(this.removedNamedValue, this.selectedNamedValueIndex);
		
		for (int i = 0; i < this.removedRowValues.length; i++) {
                    // Each row gets back its own saved cell by row index.
                    list.addNamedValueInRow(this.removedRowValues[i], i);
                }
                
                // On remet aussi la colonne dans le tableau d'affichage
                if (card.getArrayColumnWidths() != null && card.getCardContent().getIsMultiple()) {
                    // Mirrors the column removal in doAction under the same condition.
                    controller.addColumnToList(card, this.selectedNamedValueIndex);
                }
	}

	/**
	 * Gere la selection apres avoir annule la commande.
	 */
	@Override
	public SelectableList getUndoSelection() {
		return new SelectableList(new CardNamedValueItem(controller.getCard(), this.selectedNamedValueIndex));
	}

	/**
	 * Indique qu'il n'est jamais possible de fusionner deux commandes NamedValueRemoveCommand.
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
