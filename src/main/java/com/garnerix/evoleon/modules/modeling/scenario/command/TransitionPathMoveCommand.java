/*
 * Applies a MoveRule to every path point of a transition and restores the old coordinates on undo.
 * savedPositions holds one Point per path point, in index order; doAction fills it and undoAction
 * reads it. Undo therefore expects the same number and order of points as at the last do. Both
 * loops run with the transition's notification switched off.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.TransitionPathPoint;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.math.geometry.MoveRule;
import com.garnerix.utilities.selection.SelectableList;

import java.awt.Point;
import java.util.ArrayList;

public class TransitionPathMoveCommand extends SelectableCommand {

	private ScenarioModelController controller;
	private Transition transition;
	private MoveRule moveRule;
	private ArrayList savedPositions;


	public TransitionPathMoveCommand(
		ScenarioModelController controller,
		Transition transition,
		MoveRule rule) {

		this.controller = controller;
		this.transition = transition;
		this.moveRule = rule;
		this.savedPositions = new ArrayList();
	}

	public void doAction() {
		transition.deactivateNotification();
		// Clearing first means each redo saves the positions present at that time, and entry i of
		// the list stays matched with path point i.
		savedPositions.clear();
		for (int i = 0; i < transition.getPathPointCount(); i++) {
			TransitionPathPoint point = transition.getPathPointByIndex(i);
			Point pos = new Point(point.getX(), point.getY());
			savedPositions.add(pos);
			// Each point's new position comes from convertVertex, applied to that point's current
			// coordinates.
			Point newPos = moveRule.convertVertex(pos);
			point.setX(newPos.x);
			point.setY(newPos.y);
		}
		transition.activateNotification();
	}

	public SelectableList getDoSelection() {
		return null;
	}

	public SelectableList getUndoSelection() {
		return null;
	}

	public void undoAction() {
		transition.deactivateNotification();
		for (int i = 0; i < transition.getPathPointCount(); i++) {
			TransitionPathPoint point = transition.getPathPointByIndex(i);
			Point pos = (Point)savedPositions.get(i);
			point.setX(pos.x);
			point.setY(pos.y);
		}
		transition.activateNotification();
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
