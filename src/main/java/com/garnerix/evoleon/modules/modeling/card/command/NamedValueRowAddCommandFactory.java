package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commande de NamedValueRowAddCommand.
 * 
 */
public class NamedValueRowAddCommandFactory extends
		SelectionSingleWithoutTargetCommandFactory {

	/**
	 * Constructeur.
	 * 
	 * @param target
	 *            Cible de la commande.
	 * @param controller
	 *            Controleur.
	 * @throws CommandException
	 */
	public NamedValueRowAddCommandFactory(CommandTargetProvider target,
			CardModelController controller) throws CommandException {
		super(target, controller);
	}

	/**
	 * Cree une commande selectable de ce type.
	 */
	@Override
	protected SelectableCommand createSelectableCommand(Object editedObject)
			throws CommandException {
		// Si l'object selectionne est bon, on ajoute la ligne juste apres
		if (editedObject != null && editedObject instanceof CardNamedValueItem) {
			// Never returns null: a valid selected row puts the new row just after it, anything
			// else appends.
			CardNamedValueItem modelItem = (CardNamedValueItem) editedObject;
			if (modelItem.getNamedValueRowIndex() >= 0
					&& modelItem.getNamedValueRowIndex() < modelItem.getCard()
							.getCardContent().getNamedValueRowCount()) {
				// Four rows with row 1 selected put the new row at 2.
				return new NamedValueRowAddCommand((CardModelController) controller,
						modelItem.getNamedValueRowIndex() + 1);
			}
		}

		// Sinon on l'ajoute apres la derniere ligne
		return new NamedValueRowAddCommand((CardModelController) controller,
				((CardModelController) controller).getCard().getCardContent().getNamedValueRowCount());
	}

	/**
	 * Indique que cette commande n'est pas repetable.
	 */
	@Override
	public boolean isRepeatable() {
		return false;
	}
}
