/*
 * Builds a NamedValueAddCommand from the current selection and chooses where the new value goes. A
 * selected named value whose index lies inside the list gives insertion just after it. Any other
 * target, including null or an out-of-range index, appends at the end.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardNamedValueItem;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueAddCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
	/**
	 * Constructeur de la classe
	 */
	public NamedValueAddCommandFactory(CommandTargetProvider targetProvider, CardModelController controller) throws CommandException
	{
		super(targetProvider, controller);
	}

	/**
	 * Fournit la commande elle-même
	 */
	@Override
	protected SelectableCommand createSelectableCommand(Object sourceTarget) throws CommandException
	{
		// si la sélection source est un namedValue existant, on ajoute juste après lui, sinon en fin de liste
		if ((sourceTarget != null) && (sourceTarget instanceof CardNamedValueItem))
		{
			CardNamedValueItem namedValueItem = (CardNamedValueItem)sourceTarget;
			// Example: with 3 values and index 1 selected, the command inserts at 2; a selected
			// index of 3 fails the upper bound and falls through to append at 3.
			if ((namedValueItem.getNamedValueIndex() >= 0) &&
				(namedValueItem.getNamedValueIndex() < namedValueItem.getCard().getCardContent().getNamedValueCount()))
				return new NamedValueAddCommand((CardModelController)controller, namedValueItem.getNamedValueIndex() + 1);
		}
		// The count comes from the controller's card, not from the selection's card.
		return new NamedValueAddCommand((CardModelController)controller, ((CardModelController)controller).getCard().getCardContent().getNamedValueCount());
	}

	/**
	 * fabrique non répétable
	 */
	@Override
	public boolean isRepeatable()
	{
		// Returning false marks this factory as not repeatable.
		return false;
	}
}
