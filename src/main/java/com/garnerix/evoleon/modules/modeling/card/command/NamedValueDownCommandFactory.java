/*
 * Turns a single selected named value into a NamedValueMoveCommand that shifts it one place down,
 * or returns null when the move does not apply.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueDownCommandFactory extends SelectionSingleCommandFactory
{
	public NamedValueDownCommandFactory(CommandTargetProvider targetProvider, CardModelController controller) throws CommandException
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
			// The value must be present, not virtual, and not last. Example: with 4 values, index
			// 2 gives a move from 2 to 3, while index 3 is rejected because 3 < 3 is false.
			if ((clickedItem.getNamedValue() != null) &&
				(!clickedItem.getNamedValue().getIsVirtual()) &&
				(clickedItem.getNamedValueIndex() < clickedItem.getCard().getCardContent().getNamedValueCount()-1))
			{
				return new NamedValueMoveCommand((CardModelController)controller, clickedItem.getNamedValueIndex(), clickedItem.getNamedValueIndex()+1);
			}
		}
		// Null stands for "no command", returned for any selection that is not a
		// CardNamedValueItem or that fails the checks.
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
