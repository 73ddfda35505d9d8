/*
 * Holds a fixed index and new type given at construction, and builds a NamedValueModifyTypeCommand
 * from them.
 */
package com.garnerix.evoleon.modules.modeling.card.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.card.modeler.CardModelController;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class NamedValueModifyTypeCommandFactory extends SelectionSingleCommandFactory
{
	/**
	 * nouveau type
	 */
	private NamedValueType newType;
	
	/**
	 * index en paramètre de la commande
	 */
	private int selectedNamedValueIndex;

	public NamedValueModifyTypeCommandFactory(CommandTargetProvider targetProvider, CardModelController controller, NamedValueType newType, int selectedNamedValueIndex) throws CommandException
	{
		super(targetProvider, controller);
		this.newType = newType;
		this.selectedNamedValueIndex = selectedNamedValueIndex;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object sourceTarget) throws CommandException
	{
		// sourceTarget is not used, so the command targets the stored index whatever is currently
		// selected.
		return new NamedValueModifyTypeCommand((CardModelController)controller, selectedNamedValueIndex, newType);
	}

	/**
	 * fabrique non répétable
	 */
	@Override
	public boolean isRepeatable()
	{
		// Returning false marks the factory as not repeatable.
		return false;
	}
}
