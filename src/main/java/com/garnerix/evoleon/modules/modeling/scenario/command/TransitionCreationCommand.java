/*
 * Adds a new transition between two steps to the controller's scenario and removes it again on
 * undo. The Transition is built once, in the constructor, so do, undo and redo all act on that
 * same object.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionCreationCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Step origin, destination;
	private Transition transition;

	public TransitionCreationCommand(
		ScenarioModelController controller,
		Step origin,
		Step destination,
		NamedValueListPrototypeProvider prototypeProvider) {
		this.controller = controller;
		this.origin = origin;
		this.destination = destination;
		// The transition is created up front so that the object doAction adds is the one
		// undoAction removes and getDoSelection selects.
		this.transition = new Transition(this.origin, this.destination, prototypeProvider);
	}



	public void doAction() {
		controller.getScenario().addTransition(transition);
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		controller.getScenario().removeTransition(transition);
	}

	/**
	 * After undo the transition is no longer in the scenario, so there is nothing of it to select.
	 */
	public SelectableList getUndoSelection() {
		return null;
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
