/*
 * An action that can be switched off: performAction runs the subclass body only while the
 * activated flag, true at first, is set. Each change of the flag notifies mutation listeners
 * through the manager.
 */
package com.garnerix.utilities.action;

import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationListener;

public abstract class ActivableAction extends SimpleAction implements Mutable {

	protected DefaultMutableManager mutationManager = new DefaultMutableManager(
			this);
	private boolean activated = true;

	public ActivableAction() {
	}

	public boolean getActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
		// Listeners get a null detail and are told even when the value did not change.
		mutationManager.informListenersOfMutation(null);
	}

	@Override
	public void performAction() {
		if (activated)
			performActionImplementation();
	}

	protected abstract void performActionImplementation();

	@Override
	public void addMutationListener(MutationListener listener) {
		mutationManager.addMutationListener(listener);
	}

	@Override
	public void removeMutationListener(MutationListener listener) {
		mutationManager.removeMutationListener(listener);
	}

}
