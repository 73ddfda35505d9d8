/*
 * Callback pair invoked with the physical project resource that was added to or removed from a
 * repository.
 */
package com.garnerix.evoleon.project.resource;

public interface ProjectPhysicalResourceRepositoryListener {

	public void projectPhysicalResourceAdded(ProjectPhysicalResource pProjectPhysicalResource);
	
	public void projectPhysicalResourceRemoved(ProjectPhysicalResource pProjectPhysicalResource);
}
