/*
 * Moves one end of a transition, origin or destination, to another step, with undo. The
 * constructor records the step currently at that end, so undo restores the step that was there
 * when the command was built. Both do and undo reselect the transition.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class TransitionModifyAnchorPointCommand extends SelectableCommand {

	/**
	 * Selector values for anchorPoint. The code tests only for ORIGIN_ANCHOR_POINT, so any other
	 * value, not just 1, acts on the destination.
	 */
	public static final int ORIGIN_ANCHOR_POINT = 0;
	public static final int DESTINATION_ANCHOR_POINT = 1;

	private ScenarioModelController controller;
	private Transition transition;
	private int anchorPoint;
	private Step oldAnchorStep;
	private Step newAnchorStep;

	public TransitionModifyAnchorPointCommand(
		ScenarioModelController controller,
		Transition transition,
		int anchorPoint,
		Step newAnchorStep) {

		this.controller = controller;
		this.transition = transition;
		this.anchorPoint = anchorPoint;
		this.newAnchorStep = newAnchorStep;
		// Example: for a transition starting at step A, ORIGIN_ANCHOR_POINT with new step B saves
		// A here. doAction then sets the origin to B, and undoAction sets it back to A.
		if (anchorPoint == ORIGIN_ANCHOR_POINT)
			oldAnchorStep = this.transition.getOriginStep();
		else
			oldAnchorStep = this.transition.getDestinationStep();
	}


	public void doAction() {
		if (anchorPoint == ORIGIN_ANCHOR_POINT)
			transition.setOriginStep(newAnchorStep);
		else
			transition.setDestinationStep(newAnchorStep);
	}

	public SelectableList getDoSelection() {
		return controller.buildSelectableList(transition);
	}

	public void undoAction() {
		if (anchorPoint == ORIGIN_ANCHOR_POINT)
			transition.setOriginStep(oldAnchorStep);
		else
			transition.setDestinationStep(oldAnchorStep);
	}

	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(transition);
	}

	public boolean tryToMergeWith(Command command) {
		return false;
	}
}
