/*
 * Base for physical project resources, keeping a name, a parent directory, a category support and
 * a repository. The category support derives the physical identifier from this resource, and it is
 * recomputed when the name or parent changes or when the parent reports that its own identifier
 * changed. Each recomputation after the first fires a PhysicalIdentifierChanged to this resource's
 * listeners, so a change at one directory spreads down to everything that listens to it.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

public abstract class DefaultProjectPhysicalResourceImplementation extends DefaultMutableImplementation implements ProjectPhysicalResource {
	
	private ProjectPhysicalResourceCategorySupport categorySupport;
	private ProjectPhysicalResourceRepository resourceRepository;
	
	protected ProjectDirectoryResource parent;
	protected String resourceName;
	private boolean existing;
	
	private String resourcePhysicalIdentifier;
	
	protected MutationListener parentListener;
	
	public DefaultProjectPhysicalResourceImplementation(ProjectPhysicalResourceCategorySupport categorySupport, ProjectPhysicalResourceRepository resourceRepository, ProjectDirectoryResource parent, String resourceName) {
		this.categorySupport = categorySupport;
		this.resourceRepository = resourceRepository;
		// Listens to the current parent and reacts only to identifier changes, ignoring every
		// other mutation.
		parentListener = new MutationListener() {
			public void hasMutated(Mutable mutableObj, MutationDescriptor descriptor) {
				if (descriptor != null) {
					if (descriptor instanceof PhysicalIdentifierChanged) {
						updatePhysicalIdentifier(); 
					}
				}
			}
		};
		this.parent = parent;
		if (this.parent != null) this.parent.addMutationListener(parentListener);
		this.resourceName = resourceName;
		existing = true;
		resourcePhysicalIdentifier = null;
		// Name and parent are set first because the identifier is built from them; the identifier
		// is still null here, so this first computation fires no event.
		updatePhysicalIdentifier();
	}
	
	public String getPhysicalIdentifier() {
		return resourcePhysicalIdentifier;
	}
	
	public String getResourceIdentifier() {
		return resourceName;
	}
	
	public void setResourceIdentifier(String resourceIdentifier) {
		if (resourceName != resourceIdentifier) {
			ProjectResourceAccess access = getCategorySupport().buildResourceAccessForPhysicalResource(this);
			
			if (access != null) {
				// The lock is released around the rename and restored afterwards whether or not
				// the rename succeeded; name, identifier and repository registration change only
				// on success.
				putResourceLockOnHold();
				if (access.rename(resourceIdentifier)) {
					this.resourceName = resourceIdentifier;
					updatePhysicalIdentifier();
					
					getResourceRepository().updatePhysicalResourceIdentifierRegistration(this);
				}
				restoreResourceLock();
			}
		}
	}
	
	protected abstract void putResourceLockOnHold(); 
	
	protected abstract void restoreResourceLock(); 
	
	private void updatePhysicalIdentifier() {
		// Example: in the constructor the identifier is null, so nothing fires; after a later
		// rename it was already set, so listeners are told.
		boolean alreadyIdentified = (resourcePhysicalIdentifier != null);
		resourcePhysicalIdentifier = categorySupport.buildPhysicalIdentifierForResource(this);
		if (alreadyIdentified) fireMutationOccured(new PhysicalIdentifierChanged());
	}
	
	public ProjectPhysicalResourceCategorySupport getCategorySupport() {
		return categorySupport;
	}

	public ProjectDirectoryResource getParent() {
		return parent;
	}
	
	public boolean moveToParent(ProjectDirectoryResource newParentDirectory, PhysicalResourceOverwriteManager manager) throws Exception {
		if (parent != newParentDirectory) {
			// The listener moves from the old parent to the new one, so only the current parent's
			// identifier changes are followed.
			if (parent != null) parent.removeMutationListener(parentListener);
			parent = newParentDirectory;
			if (parent != null) parent.addMutationListener(parentListener);
			updatePhysicalIdentifier();
		}
		return true;
	}
	
	public ProjectPhysicalResource getPhysicalResource() {
		return this;
	}
	
	public ProjectPhysicalResourceRepository getResourceRepository() {
		return resourceRepository;
	}

	public void setExisting(boolean exists) {
		existing = exists;
	}

	public boolean getExisting() {
		return existing;
	}
	
	public String getURLDescriptor() {
		return getCategorySupport().buildURLDescriptorForResource(this);
	}
}
