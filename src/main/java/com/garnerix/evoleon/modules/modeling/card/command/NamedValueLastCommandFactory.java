/*
 * Turns a single selected named value into a NamedValueMoveCommand toward the end of the list, or
 * returns null when it is already last or not eligible.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueLastCommandFactory extends SelectionSingleCommandFactory
{
	public NamedValueLastCommandFactory(CommandTargetProvider targetProvider, CardModelController controller) throws CommandException
	{
		super(targetProvider, controller);
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object sourceTarget) throws CommandException
	{
		// on vérifie que la selection source est bien composée d'un seul namedValue réel (et non virtuel)
		if (sourceTarget instanceof CardNamedValueItem)
		{
			CardNamedValueItem clickedItem = (CardNamedValueItem)sourceTarget;
			// The value must be present and not virtual. The upper check rejects the last value:
			// with 4 values, only indexes below 3 pass.
			if ((clickedItem.getNamedValue() != null) &&
				(!clickedItem.getNamedValue().getIsVirtual()) &&
				(clickedItem.getNamedValueIndex() < clickedItem.getCard().getCardContent().getNamedValueCount()-1))
			{
				// The target passed is the value count, not count minus one. Example: with 4
				// values, index 1 gives a move from 1 to 4.
				return new NamedValueMoveCommand((CardModelController)controller, clickedItem.getNamedValueIndex(), clickedItem.getCard().getCardContent().getNamedValueCount());
			}
		}
		// Null means no command is produced.
		return null;
	}

	/**
	 * fabrique non répétable
	 */
	@Override
	public boolean isRepeatable()
	{
		return false;
	}
}
