/*
 * Contract for a mutable, labelled project resource that can hand back its underlying physical
 * resource.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.mutation.Mutable;

public interface ProjectResource extends Mutable {

	public String getResourceIdentifier();

	public void setResourceIdentifier(String pResourceLabel);

	public ProjectPhysicalResource getPhysicalResource();

}
