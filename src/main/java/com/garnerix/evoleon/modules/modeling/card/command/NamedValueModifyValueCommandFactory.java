package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * Fabrique de commande de NamedValueModifyValueCommand.
 * 
 */
public class NamedValueModifyValueCommandFactory extends
		SelectionSingleCommandFactory {

	/** Nouvelle valeur. */
	private String newValue;

	/**
	 * Constructeur.
	 * 
	 * @param target
	 *            Cible de la commande.
	 * @param controller
	 *            Controleur de modeleur.
	 * @param newValue
	 *            Nouvelle valeur.
	 * @throws CommandException
	 */
	public NamedValueModifyValueCommandFactory(CommandTargetProvider target,
			CardModelController controller, String newValue)
			throws CommandException {
		super(target, controller);
		// Every command built by this factory carries this same text.
		this.newValue = newValue;
	}

	/**
	 * Cree une commande selectable de ce type.
	 */
	@Override
	protected SelectableCommand createSelectableCommand(Object editedObject)
			throws CommandException {
		if (editedObject instanceof CardNamedValueItem) {
			CardNamedValueItem namedValueItem = (CardNamedValueItem) editedObject;
			// Only the column index is checked against getNamedValueCount(); the row index is
			// passed on unchecked.
			if (namedValueItem.getNamedValueIndex() >= 0
					&& namedValueItem.getNamedValueIndex() < namedValueItem
							.getCard().getCardContent().getNamedValueCount()) {
				return new NamedValueModifyValueCommand((CardModelController) controller,
						namedValueItem.getNamedValueIndex(), namedValueItem.getNamedValueRowIndex(), this.newValue);
			}
		}
		// Any other object, or a column index outside [0, count), gives no command.
		return null;
	}

	/**
	 * Indique que cette commande est repetable.
	 */
	@Override
	public boolean isRepeatable() {
		// The factory reports itself as repeatable; each repetition applies the stored value to
		// the current selection.
		return true;
	}
}
