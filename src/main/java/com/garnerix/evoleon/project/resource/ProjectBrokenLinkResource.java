/*
 * Stands in for a physical resource whose identifier no longer resolves. It keeps only its
 * identifier and repository and always reports that it does not exist. Requests to create, delete,
 * change existence or move it do nothing.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;

public class ProjectBrokenLinkResource extends DefaultMutableImplementation implements ProjectPhysicalResource {
	
	/**
	 * Used as both the physical and the resource identifier, so setResourceIdentifier changes what
	 * getPhysicalIdentifier returns.
	 */
	protected String physicalIdentifier;
	
	private ProjectPhysicalResourceRepository resourceRepository;

	public ProjectBrokenLinkResource(ProjectPhysicalResourceRepository resourceRepository, String physicalIdentifier) {
		this.physicalIdentifier = physicalIdentifier;
		this.resourceRepository = resourceRepository;
	}

	@Override
	public ProjectPhysicalResource getPhysicalResource() {
		return this;
	}

	@Override
	public String getPhysicalIdentifier() {
		return this.physicalIdentifier;
	}

	@Override
	public String getResourceIdentifier() {
		return getPhysicalIdentifier();
    }

    @Override
    public void setResourceIdentifier(String resourceIdentifier) {
        this.physicalIdentifier = resourceIdentifier;
    }

	@Override
	public boolean getExisting() {
		return false;
	}

	@Override
	public void setExisting(boolean existing) {
		// NE RIEN FAIRE
	}
	
	@Override
	public void createIfNeeded() throws Exception {
		// NE RIEN FAIRE
	}

	@Override
	public void delete() throws Exception {
		// NE RIEN FAIRE
	}

	@Override
	public ProjectPhysicalResourceCategorySupport getCategorySupport() {
		// There is no category support, so no file access can be built for a broken link through
		// this method.
		return null;
	}

	@Override
	public boolean moveToParent(ProjectDirectoryResource projectDirectoryResource, PhysicalResourceOverwriteManager physicalResourceOverwriteManager) {
		// Returns true without moving anything or consulting the overwrite manager.
		return true;
	}

	@Override
	public ProjectDirectoryResource getParent() {
		return null;
	}

	@Override
	public String getURLDescriptor() {
		return null;
	}

	@Override
	public ProjectPhysicalResourceRepository getResourceRepository() {
		return resourceRepository;
	}

}
