/*
 * Inserts a new path point at a given index of a transition and takes it out again on undo. The
 * point object is created once in the constructor from the given location, so do, undo and redo
 * all handle the same instance.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Point;

public class TransitionPathPointAddCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Transition transition;
	private TransitionPathPoint point;
	private int index;

	public TransitionPathPointAddCommand(
		ScenarioModelController controller,
		Transition transition,
		Point location,
		int index) {

		this.controller = controller;
		this.transition = transition;
		this.point = new TransitionPathPoint(location.x, location.y);
		this.index = index;
	}

	public void doAction() {
		// The stored index is used as given; this class does not check it against the path point
		// count.
		transition.addPathPointAtIndex(point, index);
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		// Removal goes by the point object, not by the stored index.
		transition.removePathPoint(point);
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
