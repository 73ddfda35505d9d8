/*
 * Removes one path point from a transition and puts it back at its former index on undo. The index
 * is read from the transition in the constructor and again in each doAction.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionPathPointRemoveCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Transition transition;
	private TransitionPathPoint point;
	private int index;


	public TransitionPathPointRemoveCommand(
		ScenarioModelController controller,
		Transition transition,
		TransitionPathPoint point) {

		this.controller = controller;
		this.transition = transition;
		this.point = point;
		this.index = this.transition.getIndexForPathPoint(this.point);
	}

	public void doAction() {
		// The index is read again just before removal. undoAction therefore re-inserts the point
		// at the index it held at the latest do, even if the path changed after the command was
		// built.
		index = transition.getIndexForPathPoint(point);
		transition.removePathPoint(point);
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		// Re-inserts the same point object that doAction removed.
		transition.addPathPointAtIndex(point, index);
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
