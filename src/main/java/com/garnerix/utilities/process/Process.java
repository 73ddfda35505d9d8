package com.garnerix.utilities.process;

import java.util.ArrayList;

/**
 * A step made of steps run in order. The process stops at the first step that fails
 * or is cancelled and takes its state; otherwise it succeeds (2), even without any step.
 */
public class Process extends Step {

	private ArrayList<Step> steps = new ArrayList<Step>();
	
	public Process() {
		super();
	}
	
	public void addStep(Step step) {
		steps.add(step);
	}
	
	@Override
	protected void doStep() {
		for (Step step : steps) {
			step.doStepAndNotifyListener();
			int code = step.getState().getCode();
			if (code == 1 || code == 3) {
				setState(code);
				return;
			}
		}
		setState(2);
	}
}
