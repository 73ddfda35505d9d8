/*
 * Builds a rename command for the scenario controller with the name given at construction,
 * ignoring the selection target; the factory is not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioModifyNameCommandFactory extends SelectionSingleWithoutTargetCommandFactory {

	/**
	 * Read at each createSelectableCommand call, so every command built gets the value held at
	 * that moment.
	 */
	String newName;
	
	public ScenarioModifyNameCommandFactory(CommandTargetProvider selection, ScenarioModelController controller, String newName) throws CommandException {
		super(selection, controller);
		this.newName = newName;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException {
		
		return new ScenarioModifyNameCommand((ScenarioModelController) controller, newName);
		
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

}
