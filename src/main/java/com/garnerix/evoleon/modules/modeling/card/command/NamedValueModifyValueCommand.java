package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Commande de modification de la valeur d'un named value (edition de texte).
 * 
 */
public class NamedValueModifyValueCommand extends SelectableCommand {

	/** Controleur de modeleur. */
	private CardModelController controller;

	/** Named value d'origine. */
	private NamedValue originalNamedValue;

	/** Nouvelle named value. */
	private NamedValue newNamedValue;
	
	/** Colonne d'origine. */
	private NamedValue originalColumn;
	
	/** Nouvelle colonne. */
	private NamedValue newColumn;	

	/** Index de la named value selectionnee. */
	private int selectedNamedValueIndex;
	
	/** Index de la row de la named value selectionnee. */
	private int selectedNamedValueRowIndex;

	/** Nouvel index de la named value. */
	private int newNamedValueIndex;
	
	/** Nouvel index de la row de la named value. */
	private int newNamedValueRowIndex;

	/** Nouvelle valeur. */
	private String newValue;

	/**
	 * Constructeur.
	 * 
	 * @param controller
	 *            Controleur de modeleur.
	 * @param selectedNamedValueIndex
	 *            Index de la named value selectionnee.
	 * @param selectedNamedValueRowIndex
	 * 					  Index de la row de la named value a modifier.
	 * @param newValue
	 *            Nouvelle valeur.
	 */
	public NamedValueModifyValueCommand(CardModelController controller,
			int selectedNamedValueIndex, int selectedNamedValueRowIndex, String newValue) {
		// The values stay null until the first doAction; that run fills them in and every redo
		// reuses them.
		this.controller = controller;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		this.selectedNamedValueRowIndex = selectedNamedValueRowIndex;
		this.originalNamedValue = null;
		this.newNamedValue = null;
		this.originalColumn = null;
		this.newColumn = null;
		this.newValue = newValue;
	}

	/**
	 * Execute la commande.
	 */
	@Override
	public void doAction() {
		NamedValueList list = controller.getCard().getCardContent();
		
		// Si le card content est multiple
		if (list.getIsMultiple()){
			// Only the first run builds the objects, so redo puts back the same instances that
			// undo took out.
			if (newNamedValue == null) {						
				// On cree le named value modifie
				originalColumn = list.getNamedValueByIndex(selectedNamedValueIndex);
				// In multiple mode the selected index picks a column and its name finds the cell
				// in the selected row.
				originalNamedValue = list.getNamedValueByNameInRow(originalColumn.getName(), selectedNamedValueRowIndex);			
				newNamedValue = new NamedValue(originalColumn.getName(), originalColumn.getType(),
					newValue);
				
				// Si la colonne a editer est virtuelle on en cree une nouvelle
				if (originalColumn.getIsVirtual()){
					// A virtual column gets a copy with the same name, type and value, built once
					// so undo can remove exactly this copy.
					newColumn = new NamedValue(originalColumn.getName(), originalColumn.getType(),
						originalColumn.getValue());
				}					
			}
			
			// On ajoute le nouveau named value dans la row selectionnee
			list.addNamedValueInRow(newNamedValue, selectedNamedValueRowIndex);
			// The row index never changes here; it is stored only for getDoSelection.
			newNamedValueRowIndex = selectedNamedValueRowIndex;
			
			// Si la colonne a editer est virtuelle on ajoute cette nouvelle colonne a l'index de la colonne selectionnee
			if (originalColumn.getIsVirtual()){
				list.addNamedValueAtIndex(this.newColumn, this.selectedNamedValueIndex);
				// The index of the inserted copy is read back from the list rather than assumed
				// equal to the requested one.
				newNamedValueIndex = list.getIndexOfNamedValue(this.newColumn);
			}
			else{
				newNamedValueIndex = selectedNamedValueIndex;
			}
		}
		else{
			if (newNamedValue == null) {						
				// On cree le named value modifie
				originalNamedValue = list.getNamedValueByIndex(selectedNamedValueIndex);
				
				// Single mode keeps name and type and replaces only the value; the original is
				// kept for undo.
				newNamedValue = new NamedValue(originalNamedValue.getName(), originalNamedValue.getType(),
						newValue);								
			}
			
			// on enleve le named value de la liste
			list.removeNamedValue(originalNamedValue);
			
			// On ajoute le nouveau named value a l'index de la value selectionnee
			list.addNamedValueAtIndex(newNamedValue, selectedNamedValueIndex);
			// The final position is read back after insertion and used for the selection.
			newNamedValueIndex = list.getIndexOfNamedValue(newNamedValue);
		}
	}

	/**
	 * Gere la selection apres avoir execute la commande.
	 */
	@Override
	public SelectableList getDoSelection() {		
		// Uses indexes set by doAction, so this is only meaningful after doAction has run.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), newNamedValueIndex, newNamedValueRowIndex));
	}

	/**
	 * Annule la commande.
	 */
	@Override
	public void undoAction() {
		NamedValueList list = controller.getCard().getCardContent();
		
		// The mode read here must match the one at doAction time; in single mode originalColumn
		// stays null.
		if (list.getIsMultiple()){
			// On remplace la nouvelle valeur de la row par celle d'origine
			list.getNamedValueRowByIndex(this.selectedNamedValueRowIndex).removeNamedValue(newNamedValue);
			// The row gets back the value it held before the edit.
			list.getNamedValueRowByIndex(this.selectedNamedValueRowIndex).addNamedValue(originalNamedValue);
			
			// l'edition etait sur une colonne virtuelle, il faut l'enlever
			if (originalColumn.getIsVirtual()){
				// The copy from doAction is removed and the original virtual column goes back at
				// its index.
				list.removeNamedValue(newColumn);
				list.addNamedValueAtIndex(originalColumn, this.selectedNamedValueIndex);
			}
		}
		else{
			// On enleve le named value qui a ete ajoute
			list.removeNamedValue(newNamedValue);
			
			// On remet le named value d'origine a l'index ou il etait
			list.addNamedValueAtIndex(originalNamedValue, selectedNamedValueIndex);
		}		
	}

	/**
	 * Gere la selection apres avoir annule la commande.
	 */
	@Override
	public SelectableList getUndoSelection() {
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex, selectedNamedValueRowIndex));
	}

	/**
	 * Indique qu'il n'est jamais possible de fusionner deux commandes NamedValueModifyValueCommand.
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
