package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commande de NamedValueRowMoveCommand (deplacement d'une ligne vers le bas).
 * 
 */
public class NamedValueRowDownCommandFactory extends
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
	public NamedValueRowDownCommandFactory(CommandTargetProvider target,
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
			// The last row is excluded, so with three rows only rows 0 and 1 qualify and move to
			// rows 1 and 2.
			if (modelItem.getNamedValueRowIndex() >= 0
					&& modelItem.getNamedValueRowIndex() < modelItem.getCard()
							.getCardContent().getNamedValueRowCount() - 1) {
				// The column index is carried only so the selection stays on the same column.
				return new NamedValueRowMoveCommand((CardModelController) controller,
						modelItem.getNamedValueIndex(), modelItem.getNamedValueRowIndex(), modelItem.getNamedValueRowIndex() + 1);
			}
		}
		// No item, or a row that is already last, gives no command.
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
