package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commande de NamedValueRowMoveCommand (deplacement d'une ligne en derniere position).
 * 
 */
public class NamedValueRowLastCommandFactory extends
		SelectionSingleCommandFactory {

	/**
	 * Constructeur.
	 * 
	 * @param target
	 *            Cible de la commande.
	 * @param controller
	 *            Controleur.
	 * @throws CommandException
	 */
	public NamedValueRowLastCommandFactory(CommandTargetProvider target,
			CardModelController controller) throws CommandException {
		super(target, controller);
	}

	/**
	 * Cree une commande selectable de ce type.
	 */
	@Override
	protected SelectableCommand createSelectableCommand(Object editedObject)
			throws CommandException {
		if (editedObject instanceof CardNamedValueItem) {
			CardNamedValueItem modelItem = (CardNamedValueItem) editedObject;
			// The last row is excluded since it is already in place. With four rows, rows 0 to 2
			// qualify.
			if (modelItem.getNamedValueRowIndex() >= 0
					&& modelItem.getNamedValueRowIndex() < modelItem.getCard()
							.getCardContent().getNamedValueRowCount() - 1) {
				// The target index rowCount - 1 is fixed when the command is created. Four rows
				// give target 3.
				return new NamedValueRowMoveCommand((CardModelController) controller,
						modelItem.getNamedValueIndex(), modelItem.getNamedValueRowIndex(), modelItem.getCard().getCardContent().getNamedValueRowCount() - 1);
			}
		}
		return null;
	}

	/**
	 * Indique que cette commande n'est pas repetable.
	 */
	@Override
	public boolean isRepeatable() {
		return false;
	}
}
