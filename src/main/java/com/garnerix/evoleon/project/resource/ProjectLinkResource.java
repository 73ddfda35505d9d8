/*
 * A named link to a physical resource that relays only the target's identifier changes to its own
 * listeners. It listens to its current target, and any mutation other than
 * PhysicalIdentifierChanged from that target is ignored. getPhysicalResource looks the target up
 * again by identifier, so a stale instance is swapped for the registered one and the listener
 * moves with it.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.mutation.MutationDescriptor;

public class ProjectLinkResource extends MutableMutationListener implements ProjectResource
{
	protected ProjectPhysicalResource physicalResource;
	protected String symbolicIdentifier;

	public ProjectLinkResource(String symbolicIdentifier)
	{
		this.symbolicIdentifier = symbolicIdentifier;
	}

	public void setPhysicalResource(ProjectPhysicalResource physicalResource)
	{
		if(this.physicalResource != physicalResource)
		{
			if(this.physicalResource != null)
						this.physicalResource.removeMutationListener(this);
			this.physicalResource = physicalResource;
			if(this.physicalResource != null)
						this.physicalResource.addMutationListener(this);
			// Listeners are told of a retarget through a mutation with no descriptor.
			fireMutationOccured();
		}
	}

	public ProjectPhysicalResource getPhysicalResource()
	{
		// Requires a target set beforehand. The repository never returns null, so an unresolvable
		// identifier leaves the link holding a broken-link resource.
		ProjectPhysicalResource resolved = physicalResource.getResourceRepository().getPhysicalResourceByPhysicalIdentifier(physicalResource.getPhysicalIdentifier());
		if(resolved != physicalResource)
		{
			physicalResource.removeMutationListener(this);
			physicalResource = resolved;
			if(physicalResource != null)
				physicalResource.addMutationListener(this);
		}
		return physicalResource;
	}

	public void hasMutated(Mutable mutable, MutationDescriptor descriptor)
	{
		if(mutable==physicalResource)
		{
			if(descriptor != null && descriptor instanceof PhysicalIdentifierChanged)
				super.hasMutated(mutable, descriptor);
		}
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.resource.ProjectResource#getResourceIdentifier()
	 */
	public String getResourceIdentifier() {
		return getSymbolicIdentifier();
	}
	
	public String getSymbolicIdentifier()
	{
		return symbolicIdentifier;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.resource.ProjectResource#setResourceIdentifier(java.lang.String)
	 */
	public void setResourceIdentifier(String symbolicIdentifier)
	{
		if(this.symbolicIdentifier != symbolicIdentifier)
		{
			this.symbolicIdentifier = symbolicIdentifier;
			// A rename fires a mutation with no descriptor, unlike the relayed identifier change.
			fireMutationOccured();
		}
	}
}
