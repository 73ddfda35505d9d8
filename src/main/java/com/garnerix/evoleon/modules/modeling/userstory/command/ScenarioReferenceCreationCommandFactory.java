/*
 * Produces a scenario reference creation command that needs no selected target, tied to this
 * factory's user story controller.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioReferenceCreationCommandFactory extends SelectionSingleWithoutTargetCommandFactory
{
	public ScenarioReferenceCreationCommandFactory(CommandTargetProvider commandTargetProvider, UserStoryModelController controller) throws CommandException
	{
		super(commandTargetProvider, controller);
	}
	
	/**
	 * Ignores the target; each call makes a new command, which in turn makes its own new scenario
	 * reference.
	 */
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException
	{
		return new ScenarioReferenceCreationCommand((UserStoryModelController) controller);
	}
	
	public boolean isRepeatable()
	{
		return false;
	}
	
}
