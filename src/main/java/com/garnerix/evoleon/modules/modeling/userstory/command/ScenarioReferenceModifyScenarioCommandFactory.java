/*
 * Makes a scenario name change command for one selected scenario reference item, using the name
 * given when this factory was built.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleCommandFactory;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioReferenceModifyScenarioCommandFactory extends SelectionSingleCommandFactory
{
	/**
	 * Fixed per factory; every command it creates applies this same name.
	 */
	private String newScenarioName;

	public ScenarioReferenceModifyScenarioCommandFactory(CommandTargetProvider commandTargetProvider, UserStoryModelController controller, String newScenarioName) throws CommandException
	{
		super(commandTargetProvider, controller);
		this.newScenarioName = newScenarioName;
	}
	
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException
	{
		// Casts the target to ScenarioReferenceItem, so any other kind of target throws
		// ClassCastException here.
		return new ScenarioReferenceModifyScenarioCommand((UserStoryModelController) controller, (ScenarioReferenceItem) target, newScenarioName);
	}
	
	public boolean isRepeatable()
	{
		return false;
	}
	
}
