package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commande de NamedValueRemoveCommand.
 * 
 */
public class NamedValueRemoveCommandFactory extends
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
	public NamedValueRemoveCommandFactory(CommandTargetProvider target,
			CardModelController controller) throws CommandException {
		super(target, controller);
	}

	/**
	 * Cree une commande selectable de ce type.
	 */
	@Override
	protected SelectableCommand createSelectableCommand(Object editedObject)
			throws CommandException {
            // Validity rests on getNamedValue() being non-null, not on an index range check.
            if (editedObject instanceof CardNamedValueItem) {
                CardNamedValueItem modelItem = (CardNamedValueItem) editedObject;
                // Virtual named values are never removed; they, or a null value, give no command.
                if (modelItem.getNamedValue() != null && !modelItem.getNamedValue().getIsVirtual()) {
                    return new NamedValueRemoveCommand((CardModelController) controller, modelItem.getNamedValueIndex());
                }
            }
            return null;
	}

	/**
	 * Indique que cette commande n'est pas repetable.
	 */
	@Override
	public boolean isRepeatable() {
		// Each removal needs an explicit selection; the factory reports it as not repeatable.
		return false;
	}
}
