/*
 * Moves one path point of a transition to new coordinates, with undo. The old coordinates are read
 * from the point in the constructor, so undo returns the point to where it was when the command
 * was built. Do and undo both reselect the transition, not the point.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionPathPointMoveCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Transition transition;
	private TransitionPathPoint point;
	private int oldX, oldY, newX, newY;

	public TransitionPathPointMoveCommand(
		ScenarioModelController controller,
		Transition transition,
		TransitionPathPoint point,
		int newX,
		int newY) {

		this.controller = controller;
		this.transition = transition;
		this.point = point;
		this.newX = newX;
		this.newY = newY;
		// Example: a point at (10, 20) moved to (30, 40) stores 10 and 20 here. Do sets (30, 40);
		// undo sets (10, 20).
		this.oldX = this.point.getX();
		this.oldY = this.point.getY();
	}

	public void doAction() {
		point.setX(newX);
		point.setY(newY);
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		point.setX(oldX);
		point.setY(oldY);
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
