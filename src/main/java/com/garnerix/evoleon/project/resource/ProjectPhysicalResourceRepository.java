/*
 * Keeps the project's physical resources in two tables, identifier to resource and resource to
 * identifier, and resolves identifiers to instances using the registered category supports. Lookup
 * tries the exact identifier, then each category's canonical form, then asks a matching category
 * to build and register the resource, and otherwise returns a broken-link resource. A registered
 * resource whose storage is gone is marked non-existing and removed if the project cannot see it.
 * Removal drops only the identifier-to-resource entry, so adding the same instance again
 * re-registers it under its current identifier without an added event. Listeners hear of additions
 * and removals.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ProjectPhysicalResourceRepository
{
	/**
	 * Physical identifier to resource; the table lookups go through.
	 */
	protected Hashtable identifierResourcePairs;
	/**
	 * Resource to the identifier it was registered under; kept after removal so a later
	 * re-registration can find the old key.
	 */
	protected Hashtable resourceIdentifierPairs;

	/**
	 * Category supports, tried in the order they were added.
	 */
	protected ArrayList categoryList;

	protected EvoleonProject evoleonProject;
	protected EvoleonProjectController controller;
	private List listeners;

	public ProjectPhysicalResourceRepository(EvoleonProject input_parent, EvoleonProjectController input_controller)
	{
		identifierResourcePairs = new Hashtable();
		resourceIdentifierPairs = new Hashtable();
		categoryList = new ArrayList();

		evoleonProject = input_parent;
		controller = input_controller;
		listeners = new ArrayList();
	}

	public EvoleonProject getEvoleonProject()
	{
		return evoleonProject;
	}

	public EvoleonProjectController getEvoleonProjectController()
	{
		return controller;
	}

	public void addResourceCategorySupport(ProjectPhysicalResourceCategorySupport input_categorySupport)
	{
		categoryList.add(input_categorySupport);
	}

	/**
	 * Returns the resource only if its storage exists. A missing one gets its flag cleared and is
	 * removed when invisible, and null is returned, so lookups fall through to the next strategy.
	 */
	private ProjectPhysicalResource keepResourceIfExists(ProjectPhysicalResource resource)
	{
		if(resource != null)
		{
			if(resource.getCategorySupport().checkResourceExistence(resource.getPhysicalIdentifier()))
				return resource;
			else
			{
				resource.setExisting(false);
				removePhysicalResourceIfInvisible(resource);
			}
		}
		return null;
	}

	public ProjectPhysicalResource getPhysicalResourceByPhysicalIdentifier(String input_physicalIdentifier)
	{
		//First, search by physical identifier
		ProjectPhysicalResource knownResource = keepResourceIfExists((ProjectPhysicalResource) identifierResourcePairs.get(input_physicalIdentifier));
		if(knownResource != null)
			return knownResource;

		for(int i=0 ; i<categoryList.size() ; i++)
		{
			String canonicalizedDescriptor = ((ProjectPhysicalResourceCategorySupport) categoryList.get(i)).getCanonicalizedPhysicalIdentifier(input_physicalIdentifier);
			//Second, search by "canonicalized" physical identifier
			if(canonicalizedDescriptor != null)
			{
				knownResource = (ProjectPhysicalResource) identifierResourcePairs.get(canonicalizedDescriptor);
			}
			// Each canonical hit is checked for existence in the same way, so a stale entry is
			// dropped rather than returned.
			knownResource = keepResourceIfExists(knownResource);
			if(knownResource != null)
				return knownResource;
		}
			
		//third and last try
		for(int i=0 ; i<categoryList.size() ; i++)
		{
			ProjectPhysicalResourceCategorySupport categorySupport = (ProjectPhysicalResourceCategorySupport) categoryList.get(i);
			// The first matching category whose build succeeds wins, and the new resource is
			// registered before it is returned.
			if(input_physicalIdentifier.startsWith(categorySupport.getSupportedCategoryName()))
			{
				ProjectPhysicalResource resultResource = categorySupport.buildPhysicalResourceForIdentifier(this, input_physicalIdentifier);
				if(resultResource != null)
				{
					addPhysicalResource(resultResource);
					return resultResource;
				}
			}
		}
		
		//If it can not be resolved, we return a ~broken link
		return new ProjectBrokenLinkResource(this, input_physicalIdentifier);
	}

	/**
	 * Does nothing when the identifier is already taken, even by another instance.
	 */
	public void addPhysicalResource(ProjectPhysicalResource physicalResource)
	{	
		String resourceIdentifier = physicalResource.getPhysicalIdentifier();
		if(identifierResourcePairs.get(resourceIdentifier) == null)
		{
			// A known instance under a new identifier only has its entries moved, and no added
			// event is fired.
			if(resourceIdentifierPairs.get(physicalResource) == null)
			{
				synchronized(physicalResource)
				{
					identifierResourcePairs.put(resourceIdentifier, physicalResource);
					resourceIdentifierPairs.put(physicalResource, resourceIdentifier);
					fireProjectPhysicalResourceAdded(physicalResource);
				}
			}
			else updatePhysicalResourceIdentifierRegistration(physicalResource);
		}
	}

	/**
	 * No effect on a resource that was never registered. For a resource registered under "A" whose
	 * identifier is now "B", the entries A and r→A are removed and B→r and r→B are added.
	 */
	public void updatePhysicalResourceIdentifierRegistration(ProjectPhysicalResource input_resource)
	{
		Object oldResourceIdentifier = resourceIdentifierPairs.get(input_resource);
		String newResourceIdentifier = input_resource.getPhysicalIdentifier();
		if(oldResourceIdentifier != null)
		{
			identifierResourcePairs.remove(oldResourceIdentifier);
			resourceIdentifierPairs.remove(input_resource);
			identifierResourcePairs.put(newResourceIdentifier, input_resource);
			resourceIdentifierPairs.put(input_resource, newResourceIdentifier);
		}
	}

	public void removePhysicalResourceIfInvisible(ProjectPhysicalResource physicalResource)
	{
		String resourceIdentifier = physicalResource.getPhysicalIdentifier();

		if(identifierResourcePairs.get(resourceIdentifier) != null)
		{
			// Only registered resources that the project cannot see are removed; a directory first
			// unregisters its children.
			if(!getEvoleonProject().resourceIsVisibleFromProject(physicalResource))
			{
				if(physicalResource instanceof ProjectDirectoryResource)
					((ProjectDirectoryResource) physicalResource).removeAllProjectResourcesFromRepository();
				synchronized(physicalResource)
				{
					identifierResourcePairs.remove(resourceIdentifier);
					//we keep the resource identifier recording
					fireProjectPhysicalResourceRemoved(physicalResource);
				}
			}
		}
	}

	public boolean checkPhysicalResourceExistence(ProjectPhysicalResource physicalResource)
	{
		if(physicalResource != null)
		{
			// keepResourceIfExists only ever clears the existing flag, so the value read next
			// reflects this check only when storage is missing.
			keepResourceIfExists(physicalResource);
			return physicalResource.getExisting();
		}
		return false;
	}

	/**
	 * Register a repository listener
	 * @param input_repositoryListener A repository listener to register
	 */
	public void addRepositoryListener(ProjectPhysicalResourceRepositoryListener input_repositoryListener)
	{
		listeners.add(input_repositoryListener);
	}
	
	/**
	 * Remove a repository listener
	 * @param input_repositoryListener The repository listener to remove
	 */
	public void removeRepositoryListener(ProjectPhysicalResourceRepositoryListener input_repositoryListener)
	{
		listeners.remove(input_repositoryListener);
	}
	
	/**
	 * Listeners are called synchronously in registration order, and from add and remove this runs
	 * inside the lock on the resource.
	 */
	private void fireProjectPhysicalResourceAdded(ProjectPhysicalResource resource)
	{
		for(int i=0 ; i<listeners.size() ; i++)
		{
			((ProjectPhysicalResourceRepositoryListener) listeners.get(i)).projectPhysicalResourceAdded(resource);
		}
	}
	private void fireProjectPhysicalResourceRemoved(ProjectPhysicalResource resource)
	{
		for(int i=0 ; i<listeners.size() ; i++)
		{
			((ProjectPhysicalResourceRepositoryListener) listeners.get(i)).projectPhysicalResourceRemoved(resource);
		}
	}
}
