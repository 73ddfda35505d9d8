/*
 * Undoable change of a step's position and size. The constructor captures the step's current
 * bounds as the old values and stores the requested ones. doAction and undoAction each apply one
 * set through setBounds, and the step is selected after either.
 */
package com.garnerix.evoleon.modules.modeling.scenario.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.modeler.ScenarioModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class StepBoundsAffectationCommand extends SelectableCommand {
	
	private ScenarioModelController controller;
	
	private Step step;
	
	private int oldX;
	private int oldY;
	
	private int newX;
	private int newY;

	private int oldWidth;
	private int oldHeight;
	
	private int newWidth;
	private int newHeight;
	
	public StepBoundsAffectationCommand(ScenarioModelController controller, Step step, int newX, int newY, int newWidth, int newHeight){
		this.controller = controller;
		
		this.step = step;
		// Old bounds are read at construction, not in doAction, so undo restores the bounds the
		// step had when the command was built. For example, a step at (10, 10) sized 80x40 and
		// moved to (30, 50) returns to (10, 10, 80, 40).
		this.oldX = this.step.getX();
		this.oldY = this.step.getY();
		
		this.oldWidth = this.step.getWidth();
		this.oldHeight = this.step.getHeight();
		
		this.newX = newX;
		this.newY = newY;
		
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}
	
	@Override
	public void doAction() {
		
		// Width and height are always written as well, so a pure move must pass the current size,
		// as the move factory does.
		step.setBounds(newX, newY, newWidth, newHeight);
		
	}

	@Override
	public SelectableList getDoSelection() {
		return controller.buildSelectableList(step);
	}

	@Override
	public void undoAction() {
		
		step.setBounds(oldX, oldY, oldWidth, oldHeight);
		
	}

	@Override
	public SelectableList getUndoSelection() {
		return controller.buildSelectableList(step);
	}

	@Override
	public boolean tryToMergeWith(Command command) {
		return false;
	}

}
