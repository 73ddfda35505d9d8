package com.garnerix.utilities.process;

/**
 * State of a step : 0 not ended yet (untouched), 1 failed, 2 succeeded, 3 cancelled.
 */
public class StepState {

	private int code;
	
	public StepState(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
