/*
 * Activable action whose body may throw checked exceptions: performActionSafely is wrapped in a
 * ThrowableThrower and run under a manager from ThrowableHelper.createBestThrowableManager.
 */
package com.garnerix.utilities.action;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;

public abstract class SafeActivableAction extends ActivableAction {


	public SafeActivableAction() {
		super();
	}

	@Override
	protected void performActionImplementation() {
		new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				SafeActivableAction.this.performActionSafely();
			}
		}.executeUsingManager(ThrowableHelper
				.createBestThrowableManager());

	}

	protected abstract void performActionSafely() throws Exception;

}
