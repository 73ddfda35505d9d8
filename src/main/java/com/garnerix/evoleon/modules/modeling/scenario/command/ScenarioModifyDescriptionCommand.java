/*
 * Undoable change of the edited scenario's description. doAction records the current description
 * before setting the new one, and undoAction writes the recorded value back. Both selections point
 * at the scenario itself.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioModifyDescriptionCommand extends SelectableCommand {
	
	private ScenarioModelController controller;
	
	/**
	 * Filled only by doAction, so undoAction must follow a doAction. Each redo re-reads the
	 * description current at that moment.
	 */
	private String oldDescription;
	private String newDescription;
	
	public ScenarioModifyDescriptionCommand(ScenarioModelController controller, String newDescription){
		this.controller = controller;
		this.newDescription = newDescription;
	}
	
	@Override
	public void doAction() {
		oldDescription = controller.getScenario().getDescription();
		controller.getScenario().setDescription(newDescription);
	}

	@Override
	public SelectableList getDoSelection() {
		return controller.buildSelectableList(controller.getScenario());
	}

	@Override
	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(controller.getScenario());
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}

	@Override
	public void undoAction() {
		controller.getScenario().setDescription(oldDescription);
	}

}
