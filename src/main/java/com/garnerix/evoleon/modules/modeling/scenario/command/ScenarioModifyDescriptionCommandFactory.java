/*
 * Builds a description change command for the scenario controller, ignoring the selection target.
 * Each command carries the new description given at construction, and the factory is not
 * repeatable.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioModifyDescriptionCommandFactory extends SelectionSingleWithoutTargetCommandFactory {

	private String newDescription;
	
	public ScenarioModifyDescriptionCommandFactory(CommandTargetProvider selection, ScenarioModelController controller, String newDescription) throws CommandException {
		super(selection, controller);
		this.newDescription = newDescription;
	}

	@Override
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException {
		// The target is unused because the description is reached through the controller's
		// scenario.
		return new ScenarioModifyDescriptionCommand((ScenarioModelController) controller, newDescription);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

}
