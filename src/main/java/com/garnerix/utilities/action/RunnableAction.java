/*
 * Lets an action run as a Runnable; run just calls performAction.
 */
package com.garnerix.utilities.action;

public abstract class RunnableAction implements Runnable, Action {

	public RunnableAction() {
		super();
	}

	@Override
	public void run() {
		performAction();
	}

	protected abstract void performAction();

}
