package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Commande de deplacement de ligne de named value.
 * 
 */
public class NamedValueRowMoveCommand extends SelectableCommand {

	/** Controleur de modeleur. */
	private CardModelController controller;

	/** Ligne de named values deplacee. */
	private NamedValueList.Row namedValueRow;

	/** Index de la named value selectionnee. */
	private int selectedNamedValueIndex;

	/** Index de la named value row selectionee. */
	private int selectedNamedValueRowIndex;

	/** Nouvel index de la named value row. */
	private int newNamedValueRowIndex;

	/**
	 * Constructeur.
	 * 
	 * @param controller
	 *            Controleur de modeleur.
	 * @param selectedNamedValueIndex
	 *            Index du named value selectionne.
	 * @param selectedNamedValueRowIndex
	 *            Index de la named value row selectionnee.
	 * @param newNamedValueRowIndex
	 *            Nouvel index de la named value row.
	 */
	public NamedValueRowMoveCommand(CardModelController controller, int selectedNamedValueIndex,
			int selectedNamedValueRowIndex, int newNamedValueRowIndex) {
		this.controller = controller;
		this.namedValueRow = null;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		this.selectedNamedValueRowIndex = selectedNamedValueRowIndex;
		this.newNamedValueRowIndex = newNamedValueRowIndex;
	}

	/**
	 * Execute la commande.
	 */
	@Override
	public void doAction() {
		NamedValueList list = controller.getCard().getCardContent();
		
		// On recupere la named value row
		if (this.namedValueRow == null) {
			// The row instance is captured once so redo moves the same object.
			this.namedValueRow = list.getNamedValueRowByIndex(this.selectedNamedValueRowIndex);
		}
		
		// On enleve la row du tableau et on la remet au bon index
		list.removeNamedValueRow(this.selectedNamedValueRowIndex);
		// The target index applies to the list after the removal. Example: with four rows, moving
		// row 1 to 3 leaves three rows, so index 3 appends at the end.
		list.addNamedValueRowAtIndex(this.namedValueRow, this.newNamedValueRowIndex);
	}

	/**
	 * Gere la selection apres avoir execute la commande.
	 */
	@Override
	public SelectableList getDoSelection() {
		// The selection keeps its column and follows the moved row.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), this.selectedNamedValueIndex, this.newNamedValueRowIndex));
	}

	/**
	 * Annule la commande.
	 */
	@Override
	public void undoAction() {
		NamedValueList list = controller.getCard().getCardContent();
		
		// On remet la named value row deplacee a l'endroit ou elle etait avant le deplacement
		list.removeNamedValueRow(this.newNamedValueRowIndex);
		// Mirror of doAction: remove at the new index first, then reinsert at the old one;
		// reversing the order would shift the indexes.
		list.addNamedValueRowAtIndex(this.namedValueRow, this.selectedNamedValueRowIndex);		
	}

	/**
	 * Gere la selection apres avoir annule la commande.
	 */
	@Override
	public SelectableList getUndoSelection() {
                
		// Restores the selection held before the move.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), this.selectedNamedValueIndex, this.selectedNamedValueRowIndex));
	}

	/**
	 * Indique qu'il n'est jamais possible de fusionner deux commandes NamedValueRowMoveCommand.
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
