package com.garnerix.utilities.process;

/**
 * Told when a step has ended.
 */
public interface StepListener {

	public void stepEnded(Step step);
}
