/*
 * Base for project extensions: holds the project given by setProject and offers empty initialize,
 * selected and deselected hooks.
 */
package com.garnerix.evoleon.project;

import com.garnerix.utilities.mutation.MutationListener;

public abstract class EvoleonProjectExtension implements MutationListener {
	protected EvoleonProject project = null;

	public EvoleonProjectExtension() {
	}

	public void setProject(EvoleonProject project) {
		this.project = project;
	}

	public void initialize() {
	}

	public void selected() {
	}

	public void deselected() {
	}
}
