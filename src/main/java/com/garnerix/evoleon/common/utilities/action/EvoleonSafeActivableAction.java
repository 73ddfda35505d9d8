/*
 * Runs the subclass's performActionSafely through a ThrowableThrower, so any exception it throws
 * is handled by the factory's default throwable manager. A dialog-based manager is used instead
 * when no default is available.
 */
package com.garnerix.evoleon.common.utilities.action;

import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.action.SafeActivableAction;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;

public abstract class EvoleonSafeActivableAction extends SafeActivableAction
{

	@Override
	protected void performActionImplementation()
	{
		ThrowableManager manager = EvoleonThrowableFactory.createDefaultThrowableManager();
		// A null default manager is replaced so that executeUsingManager always receives a
		// manager.
		if(manager == null)
		{
			manager = EvoleonThrowableFactory.createDialogThrowableManager();
		}
		
		new ThrowableThrower()
		{
			
			@Override
			public void doThrowingTask() throws Exception
			{
				performActionSafely();
			}
		}.executeUsingManager(manager);
		
	}

}
