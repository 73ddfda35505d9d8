/*
 * Builds a clipboard paste command for the scenario controller. The selection target is ignored,
 * every command it creates pastes the same source scenario given at construction, and the factory
 * is not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionSingleWithoutTargetCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

public class ScenarioClipBoardPasteCommandFactory extends SelectionSingleWithoutTargetCommandFactory {

	/**
	 * Passed by reference to each command. Undo removes the elements it holds at that time, so
	 * later changes to it affect undo.
	 */
	private Scenario source;
	
	public ScenarioClipBoardPasteCommandFactory(CommandTargetProvider selection, ScenarioModelController controller, Scenario source) throws CommandException {
		super(selection, controller);
		
		this.source = source;
		
	}
	
	@Override
	protected SelectableCommand createSelectableCommand(Object target) throws CommandException {
		return new ScenarioClipBoardPasteCommand((ScenarioModelController)controller, source);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}
	
}
