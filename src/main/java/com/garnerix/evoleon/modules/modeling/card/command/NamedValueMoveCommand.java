package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Commande de deplacement de named value.
 * 
 */
public class NamedValueMoveCommand extends SelectableCommand {

	/** Controleur de modeleur. */
	private CardModelController controller;

	/** named value. */
	private NamedValue namedValue;

	/** Index de la named value selectionnee. */
	private int selectedNamedValueIndex;

	/** Nouvel index de la named value. */
	private int newNamedValueIndex;

	/**
	 * Constructeur.
	 * 
	 * @param controller
	 *            Controleur de modeleur.
	 * @param selectedNamedValueIndex
	 *            Index du named value selectionne.
	 * @param newNamedValueIndex
	 *            Nouvel index du named value.
	 */
	public NamedValueMoveCommand(CardModelController controller, int selectedNamedValueIndex,
			int newNamedValueIndex) {
		// The value to move is captured on the first doAction, not here.
		this.controller = controller;
		this.namedValue = null;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
		this.newNamedValueIndex = newNamedValueIndex;
	}

	/**
	 * Execute la commande.
	 */
	@Override
	public void doAction() {
		NamedValueList list = controller.getCard().getCardContent();
		
		// Captured only once, so redo moves the same instance even if other values now sit at the
		// old index.
		if (this.namedValue == null) {
			this.namedValue = list.getNamedValueByIndex(this.selectedNamedValueIndex);
		}
		
		// On place le named value a son nouvel index
		list.addNamedValueAtIndex(this.namedValue, this.newNamedValueIndex);
		// The requested index is overwritten by the index actually observed, and redo reuses it.
		// Example: asking for 5 and observing 3 stores 3.
		this.newNamedValueIndex = list.getIndexOfNamedValue(this.namedValue);
	}

	/**
	 * Gere la selection apres avoir execute la commande.
	 */
	@Override
	public SelectableList getDoSelection() {		
		// Reflects the index read back in doAction.
		return new SelectableList(new CardNamedValueItem(controller.getCard(), newNamedValueIndex));
	}

	/**
	 * Annule la commande.
	 */
	@Override
	public void undoAction() {
		NamedValueList list = this.controller.getCard().getCardContent();
		
		// On remet le named value d'origine a l'index ou il etait
		list.addNamedValueAtIndex(this.namedValue, this.selectedNamedValueIndex);		
	}

	/**
	 * Gere la selection apres avoir annule la commande.
	 */
	@Override
	public SelectableList getUndoSelection() {
		return new SelectableList(new CardNamedValueItem(controller.getCard(), selectedNamedValueIndex));
	}

	/**
	 * Indique qu'il n'est jamais possible de fusionner deux commandes NamedValueMoveCommand.
	 */
	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
