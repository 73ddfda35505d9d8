/*
 * Turns a single selected named value into a NamedValueMoveCommand that sends it to index 0, or
 * returns null when it cannot move.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueFirstCommandFactory extends SelectionSingleCommandFactory
{
	public NamedValueFirstCommandFactory(CommandTargetProvider targetProvider, CardModelController controller) throws CommandException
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
			// An index above 0 excludes the value that is already first. The value must also be
			// present and not virtual. Example: index 2 gives a move from 2 to 0.
			if ((clickedItem.getNamedValueIndex() > 0) &&
				(clickedItem.getNamedValue() != null) &&
				(!clickedItem.getNamedValue().getIsVirtual()))
			{
				return new NamedValueMoveCommand((CardModelController)controller, clickedItem.getNamedValueIndex(), 0);
			}
		}
		// Null means no command, for any selection other than a CardNamedValueItem or one that
		// fails the checks.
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
