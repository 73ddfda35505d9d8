/*
 * Pastes the elements of a clipboard scenario into the edited scenario as one undoable command.
 * doAction snapshots the current selection and then merges source in. undoAction removes the same
 * source elements. The do selection covers each step of source, and the undo selection restores
 * the snapshot.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioClipBoardPasteCommand extends SelectableCommand {
	
	private ScenarioModelController controller;
	
	private Scenario source;
	
	private SelectableList previousSelection;
		
	public ScenarioClipBoardPasteCommand(ScenarioModelController controller, Scenario source){
		
		this.controller = controller;
		
		this.source = source;
		
		// Starts empty so getUndoSelection returns a list even before doAction has run.
		this.previousSelection = new SelectableList();
		
	}
	
	@Override
	public void doAction() {
		
		// A fresh copy is taken on every run, before the paste. A redo therefore refreshes the
		// snapshot, and the pasted items are not part of it.
		previousSelection = new SelectableList();
		previousSelection.addList(controller.getSelection());
		controller.getScenario().addElementsFromScenario(source);
		
	}

	@Override
	public void undoAction() {
		
		controller.getScenario().removeElementsFromScenario(source);
		
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}

	@Override
	public SelectableList getDoSelection() {
		SelectableList newSelection = new SelectableList();
		for(int i = 0; i < source.getStepsCount(); i++){
			newSelection.addList(controller.buildSelectableList(source.getStepByIndex(i)).getReader());
		}
		return newSelection;
	}

	@Override
	public SelectableList getUndoSelection() {
		
		return previousSelection;
		
	}
	
}
