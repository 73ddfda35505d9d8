/*
 * Runnable action whose body may throw checked exceptions: performAction wraps performActionSafely
 * in a ThrowableThrower and runs it under a new manager from ThrowableHelper.
 */
package com.garnerix.utilities.action;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;

public abstract class SafeRunnableAction extends RunnableAction {

	public SafeRunnableAction() {
		super();
	}

	@Override
	protected void performAction() {

		new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				SafeRunnableAction.this.performActionSafely();
			}
		}.executeUsingManager(ThrowableHelper
				.createBestThrowableManager());
	}

	protected abstract void performActionSafely() throws Exception;

}
