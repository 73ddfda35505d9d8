package com.garnerix.utilities.process;

/**
 * A step of a process. A step sets its state when it fails (1) or is cancelled (3);
 * a step left untouched is taken as succeeded.
 */
public abstract class Step {

	private StepState state;
	
	private StepListener listener;
	
	public Step() {
		state = new StepState(0);
	}
	
	/**
	 * Does the work of the step.
	 */
	protected abstract void doStep();
	
	/**
	 * Does the step then tells the listener, if any.
	 */
	public void doStepAndNotifyListener() {
		doStep();
		if (listener != null) {
			listener.stepEnded(this);
		}
	}
	
	public void setListener(StepListener listener) {
		this.listener = listener;
	}
	
	public StepState getState() {
		return state;
	}
	
	public void setState(StepState state) {
		this.state = state;
	}
	
	public void setState(int code) {
		setState(new StepState(code));
	}
}
