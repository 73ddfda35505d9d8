/*
 * Removes a transition from the controller's scenario and adds it back on undo, using the same
 * Transition object taken from the item in the constructor. Undo re-adds it through addTransition,
 * which takes no index, and then reselects it. The do selection is null because the transition is
 * gone at that point.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.TransitionItem;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionRemoveCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Transition transition;

	public TransitionRemoveCommand(
		ScenarioModelController controller,
		TransitionItem transitionItem) {

		this.controller = controller;
		// The item is used only here; the command keeps the Transition itself.
		this.transition = transitionItem.getTransition();
	}

	public void doAction() {
		controller.getScenario().removeTransition(transition);
	}

	public SelectableList getDoSelection() {
		return null;
	}

	public void undoAction() {
		controller.getScenario().addTransition(transition);
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
