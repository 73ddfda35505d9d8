/*
 * Moves a transition to another position in its scenario's transition order, with undo. The old
 * position is read at construction. Do and undo each remove the transition and re-insert it at an
 * index. The scenario comes from the item's ScenarioItem, not from the controller.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionModifyIndexCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private int oldIndex;
	private int newIndex;
	private Transition transiton;
	private Scenario scenario;

	public TransitionModifyIndexCommand(
		ScenarioModelController controller,
		TransitionItem transitionItem,
		int newIndex) {

		this.controller = controller;
		this.transiton = transitionItem.getTransition();
		this.scenario = transitionItem.getScenarioItem().getScenario();
		this.newIndex = newIndex;
		// Example: a transition at index 2 with newIndex 0 stores oldIndex 2. Do moves it to index
		// 0; undo removes it and puts it back at index 2.
		this.oldIndex = this.scenario.getIndexForTransition(this.transiton);
	}


	public void doAction() {
		// Notification stays off until the re-insert is done, so the remove and the add run as one
		// step with no notification in between.
		scenario.deactivateNotification();
		scenario.removeTransition(transiton);
		scenario.addTransitionAtIndex(transiton, newIndex);
		scenario.activateNotification();
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transiton);
	}

	public void undoAction() {
		scenario.deactivateNotification();
		scenario.removeTransition(transiton);
		scenario.addTransitionAtIndex(transiton, oldIndex);
		scenario.activateNotification();
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transiton);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
