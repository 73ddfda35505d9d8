/*
 * Declares a factory that builds a Service from name, description, parameter and content-type
 * strings.
 */
package com.garnerix.evoleon.project.services;

public interface ServicePrototype {

	public abstract Service newService(String name, String description,
			String inParameters, String outParameters, String contentType);
}
