package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Commande d'ajout de ligne de named values.
 * 
 */
public class NamedValueRowAddCommand extends SelectableCommand{

	/** Controleur de modeleur. */
	private CardModelController controller;
	
	/** NamedRow. */
	private NamedValueList.Row addedNamedValueRow;

	/** Index de la named value row selectionnee. */
	private int selectedNamedValueRowIndex;
	
	/**
	 * Constructeur.
	 * 
	 * @param controller
	 *            Controleur de modeleur.
	 * @param selectedNamedValueRowIndex
	 *            Index de la named value row selectionnee.
	 */
	public NamedValueRowAddCommand(CardModelController controller, int selectedNamedValueRowIndex) {
		this.controller = controller;
		// The index may equal the current row count, which the factory uses to append.
		this.selectedNamedValueRowIndex = selectedNamedValueRowIndex;
		this.addedNamedValueRow = null;
	}

	/**
	 * Execute la commande.
	 */
	@Override
	public void doAction() {
		NamedValueList list = controller.getCard().getCardContent();
		int rowCount = list.getNamedValueCount();
		
		// The first run creates the row and keeps that instance; redo reinserts it instead of
		// creating a new one.
		if (this.addedNamedValueRow == null) {
			
			// On ajoute une row a l'index indique
			list.addNamedValueRowAtIndex(this.selectedNamedValueRowIndex);
			
			// On recupere la row ajoutee
			this.addedNamedValueRow = list.getNamedValueRowByIndex(this.selectedNamedValueRowIndex);
		}
		else{
			// Redo path: the stored row goes back at the same index.
			list.addNamedValueRowAtIndex(this.addedNamedValueRow, this.selectedNamedValueRowIndex);
		}
                
	}

	/**
	 * Gere la selection apres avoir execute la commande.
	 */
	@Override
	public SelectableList getDoSelection() {
		// Selects the first column of the added row.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), 0, selectedNamedValueRowIndex));
	}

	/**
	 * Annule la commande.
	 */
	@Override
	public void undoAction() {
		
		// On supprime la row de named value ajoutee
		controller.getCard().getCardContent().removeNamedValueRow(this.selectedNamedValueRowIndex);
	}

	/**
	 * Gere la selection apres avoir annule la commande.
	 */
	@Override
	public SelectableList getUndoSelection() {
		// After undo the selection points at the same row index as before.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), 0, this.selectedNamedValueRowIndex));
	}

	/**
	 * Indique qu'il n'est jamais possible de fusionner deux commandes NamedValueRowAddCommand.
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
