/*
 * Undoable rename of the edited scenario. The old name is read in doAction, not in the
 * constructor, and undoAction restores it. The scenario itself is selected after both do and undo.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioModifyNameCommand extends SelectableCommand {

	private ScenarioModelController controller;
	
	/**
	 * Stays null until doAction runs, so undoAction must only follow it.
	 */
	private String oldName;
	private String newName;
	
	public ScenarioModifyNameCommand(ScenarioModelController controller, String newName){
		this.controller = controller;
		this.newName = newName;
	}

	
	@Override
	public void doAction() {
		oldName = controller.getScenario().getName();
		controller.getScenario().setName(newName);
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
		 controller.getScenario().setName(oldName);
	}

}
