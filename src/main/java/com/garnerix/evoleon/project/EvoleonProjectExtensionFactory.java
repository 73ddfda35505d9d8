/*
 * Abstract factory whose subclasses create project extensions and report a name.
 */
package com.garnerix.evoleon.project;

public abstract class EvoleonProjectExtensionFactory {
	public EvoleonProjectExtensionFactory() {
		super();
	}

	public abstract EvoleonProjectExtension createExtension();

	public abstract String getName();
}
