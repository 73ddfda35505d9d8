package com.garnerix.evoleon.project.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Represents a resource directory.
 */
public class ProjectDirectoryResource extends DefaultProjectPhysicalResourceImplementation implements ProjectResourceCollection
{
	/**
	 * Orders directories before files, then by name compared case-insensitively and extension by
	 * extension. It casts both arguments, so anything that is not a ProjectPhysicalResource throws
	 * ClassCastException.
	 */
	private static class ResourceComparator implements Comparator
	{
		public int compare(Object o1,Object o2) {
			
			ProjectPhysicalResource p1 = (ProjectPhysicalResource)o1;
			ProjectPhysicalResource p2 = (ProjectPhysicalResource)o2;
			
			// directories before files
			if( (p1 instanceof ProjectDirectoryResource) && !(p2 instanceof ProjectDirectoryResource))
				return -1;
			
			if( !(p1 instanceof ProjectDirectoryResource) && (p2 instanceof ProjectDirectoryResource))
				return 1;
			
			// compare extension by extension
			String sc1 = p1.getResourceIdentifier();
			sc1 = sc1.toUpperCase();
			String ext1 = "";
			String sc2 = p2.getResourceIdentifier();
			sc2 = sc2.toUpperCase();
			String ext2 = "";
			
			int i1 = 0;
			int i2 = 0;
			
			// Peels one extension per pass from the end of each name and stops at the first
			// differing extension or when either name runs out of dots. "README.TXT" vs
			// "README.MD" gives stems "README" and "README" with extensions ".TXT." and ".MD.", so
			// the .md file sorts first.
			while(ext1.equals(ext2) && i1!=-1 && i2!=-1)
			{
				i1 = sc1.lastIndexOf('.');
				if(i1 != -1)
				{
					String suffix = sc1.substring(i1);
					sc1 = sc1.substring(0,i1);
					ext1 = suffix+"."+ext1;
				}
				i2 = sc2.lastIndexOf('.');
				if(i2 != -1)
				{
					String suffix = sc2.substring(i2);
					sc2 = sc2.substring(0,i2);
					ext2 = suffix+"."+ext2;
				}

			}
			
			// Names that are equal without their extensions are ordered by the extensions they
			// collected. Otherwise the remaining stems decide.
			if(sc1.equals(sc2))
				return ext1.compareTo(ext2);
			
			return sc1.compareTo(sc2);
		}
	}
	/**
	 * The comparator holds no state, so every directory shares one instance.
	 */
	private static ResourceComparator comparator = new ResourceComparator();
	
	/**
	 * Children seen so far, each at most once, and never broken links. The list is sorted only
	 * where sortKnownChildrenResources runs, so refreshRecursively can leave it unsorted.
	 */
	private ArrayList<ProjectPhysicalResource> knownChildrenResources = 
			new ArrayList<ProjectPhysicalResource>();
	
	/**
	 * Creates a root DirectoryResource.
	 * @param category, the parent category this resource belongs to
	 * @param repository, the repository this resource belongs to
	 * @param stateFormat, the resource identifier
	 */
	public ProjectDirectoryResource(
			ProjectPhysicalResourceCategorySupport category, 
			ProjectPhysicalResourceRepository repository,
			String stateFormat) {
		// A null parent makes this a root directory.
		super(category, repository, null, stateFormat);
	}

	/**
	 * Creates a DirectoryResource inside a parent directory.
	 * @param parent, the parent directory this resource belongs to
	 * @param state, the resource identifier
	 */
	public ProjectDirectoryResource(ProjectDirectoryResource parent, String state)
	{
		super(
			parent.getCategorySupport(),
			parent.getResourceRepository(),
			parent,
			state);
	}

	/**
	 * Immediately checks used resource for changes and then checks
	 * whether there are
	 * changes on known children resources. 
	 * Adds those resources to repository if needed.
	 * Warning: respects component visibility.
	 */
	public void refreshRecursively()
	{
		// Do nothing if this resource is not visible from this component
		if(!getResourceRepository().getEvoleonProject().
				resourceIsVisibleFromProject(this))
			return;
		
		// fetch resource access and update child name list
		ProjectDirectoryResourceAccess resourceAccess = 
				getCategorySupport().buildResourceAccessForDirectoryResource(this);

		// Deletions are handled before creations, so a vanished name is dropped before the new
		// names are computed against the known list.
		String[] updatedChildNameList = resourceAccess.getChildNameList();

		// verify deletions
		removeNonExistingChildrenResources(updatedChildNameList);

		// verify creations and add new
		String[] newChildResources = 
				detectUnknownChildrenResources(updatedChildNameList);

		// Only newly discovered subdirectories are refreshed in turn. Already known subdirectories
		// are not revisited.
		for(int i=0;i<newChildResources.length;i++)
		{
			ProjectPhysicalResource newResource = 
				getOrCreateProjectResourceByName(newChildResources[i]);
			if(newResource instanceof ProjectDirectoryResource)
				((ProjectDirectoryResource)newResource).refreshRecursively();
		}			
	}

	/**
	 * Immediately checks used resource for changes 
	 * and then checks whether there are
	 * changes on known children resources. Adds those resources to repository if needed.
	 * Does not check whether this resource and its children are visible from this component.
	 */
	private void refreshLocally()
	{
		// fetch resource access and update child name list
		ProjectDirectoryResourceAccess directoryAccess = 
				getCategorySupport().buildResourceAccessForDirectoryResource(this);
		String[] updatedChildNameList = directoryAccess.getChildNameList();

		// verify deletions
		removeNonExistingChildrenResources(updatedChildNameList);

		// verify creations and add new
		String[] newChildResources = detectUnknownChildrenResources(updatedChildNameList);
		for(int i=0;i<newChildResources.length;i++)
			getOrCreateProjectResourceByName(newChildResources[i]);
		
		// Indexes returned by getProjectResourceByIndex refer to this sorted order.
		sortKnownChildrenResources();
	}
	
	/**
	 * Looks for child resources by name, if a repository lookup
	 * or category lookup has to be done, it is done here.
	 * @param resourceName, name of child resource as it is 
	 * stored in a ResourceIdentifier
	 * @return the resulting resource, which may be 
	 * a ProjectBrokenLinkResource
	 * @see ProjectPhysicalResource
	 * @see ProjectPhysicalResourceRepository
	 */
	private ProjectPhysicalResource getOrCreateProjectResourceByName(String resourceName)
	{
		String physicalState = 
				getCategorySupport().buildPhysicalIdentifierForResourceChild(this,resourceName);

// The repository lookup keeps one instance per physical identifier. It may return a
// ProjectBrokenLinkResource.
ProjectPhysicalResource resource = 
	getResourceRepository().getPhysicalResourceByPhysicalIdentifier(physicalState);

		int existingIndex = getKnownChildResourceIndexByIdentifier(resourceName);
		// Broken links are returned but never kept. An already known name is not added twice.
		if(existingIndex == -1 && !(resource instanceof ProjectBrokenLinkResource))
		{
			// add resource where it is needed
			knownChildrenResources.add(resource);
		}
		return resource;
	}

	/**
	 * Sorts known children: directories first, then by name and extensions.
	 */
	private void sortKnownChildrenResources()
	{
		Collections.sort(knownChildrenResources, comparator);
	}


	/**
	 * @return the number of physical children resources
	 */
	public int getProjectResourceCount() {
		ProjectDirectoryResourceAccess directoryAccessImpl = 
				getCategorySupport().buildResourceAccessForDirectoryResource(this);
		// Counts entries reported by the access layer that are not broken links, as
		// knownChildrenResources keeps them, so the count matches getProjectResourceByIndex.
		String[] childNames = directoryAccessImpl.getChildNameList();
		int count = 0;
		for(int i=0;i<childNames.length;i++)
			if(!(getResourceRepository().getPhysicalResourceByPhysicalIdentifier(getCategorySupport().
					buildPhysicalIdentifierForResourceChild(this,childNames[i])) instanceof ProjectBrokenLinkResource))
				count++;
		return count;
	}

	/**
	 * Gets a child resource by index, the resource is built if needed
	 * and uniqueness is assured by the repository.
	 * @param index, the index in child resource list
	 * @return, a ProjectResource or a subtype 
	 * @see ProjectResource
	 */
	public ProjectResource getProjectResourceByIndex(int index)
	{
		// refresh for visual requirements in user interface
		refreshLocally();

		// Each call re-reads the directory and re-sorts, so an index is only meaningful right
		// after the listing it came from.
		return knownChildrenResources.get(index);
	}

	/**
	 * Gets a child resource by name, ignoring case, the resource is built if needed
	 * and uniqueness is assured by the repository.
	 * @param resourceName, the resource name
	 * @return, null if not found, a ProjectResource or a subtype 
	 * otherwise
	 * @see ProjectResource
	 */
	public ProjectResource getProjectResourceByName(String resourceName)
	{
		// refresh for visual requirements in user interface
		refreshLocally();

		for(int i=0;i<knownChildrenResources.size();i++)
		{
			// The match ignores case, using the default locale. A null name never matches.
			if(knownChildrenResources.get(i).getResourceIdentifier()
					.toLowerCase().equals(resourceName!=null?resourceName.toLowerCase():null))
				return knownChildrenResources.get(i);
		}

		return null;
	}
	
	/**
	 * Get the index of a child resource, or -1 when the resource is not child
	 * of this directory.
	 * @param resource, the resource to get the index of
	 * @return the index of the resource, or -1 if it is not a known child of this directory
	 * @see ProjectResource
	 */
	public int getIndexForProjectResource(ProjectResource resource)
	{
		int index = -1;
		if(resource != null && resource.getPhysicalResource() != null 
				&& resource.getPhysicalResource().getParent() != null)
		{
			String parentIdentifier =
					resource.getPhysicalResource().getParent().getPhysicalIdentifier();

			// The directory is only refreshed when the resource's parent has this directory's
			// identifier. Otherwise the result is -1 with no access to the directory.
			if(getPhysicalIdentifier().equals(parentIdentifier))
			{
				// ok, this resource is child of this resource
				// refresh for visual requirements in user interface
				refreshLocally();

				String searchedName = 
						resource.getPhysicalResource().getResourceIdentifier();

				for(int i=0;i<knownChildrenResources.size();i++)
				{
					String identifier =
							knownChildrenResources.get(i).getResourceIdentifier();

					// This match is case-sensitive, unlike getProjectResourceByName.
					if(identifier.equals(searchedName))
					{
						index = i;
						break;
					}
				}
			}
		}
		
		return index;
	}
	
	/**
	 * This method creates or returns the specified physical resource in its parent's resource category.
	 * To look for uniqueness of resources corresponding to a state, use
	 * getResourceRepository().
	 * @param directoryName, the name of the child directory
	 * @return the directory, or null if the child is not a directory
	 */
	public ProjectDirectoryResource getOrCreateProjectDirectoryResource(String directoryName)
	{
		// create directory / update directory state
		ProjectDirectoryResourceAccess directoryAccessImpl = 
				getCategorySupport().buildResourceAccessForDirectoryResource(this);
		// Creation comes first, so the lookup below finds the new entry in the repository.
		directoryAccessImpl.createDirectoryIfPossible(directoryName);
		
		ProjectPhysicalResource resource = getOrCreateProjectResourceByName(directoryName);
		
		sortKnownChildrenResources();
		// Returns null when the name already exists as a file or resolves to a broken link.
		if(resource instanceof ProjectDirectoryResource)
			return (ProjectDirectoryResource) resource;
		
		return null;
	}
	
	/**
	 * This method creates or returns the specified physical resource in its parent's resource category.
	 * To look for uniqueness of resources corresponding to a state, use
	 * getResourceRepository().
	 * @param fileName, the name of the child file
	 * @return the file, or null if the child is not a file
	 */
	public ProjectFileResource getOrCreateProjectFileResource(String fileName)
	{
		// create file / update directory state
		ProjectDirectoryResourceAccess directoryAccessImpl = 
				getCategorySupport().buildResourceAccessForDirectoryResource(this);
		directoryAccessImpl.createFileIfPossible(fileName);
		ProjectPhysicalResource resource = getOrCreateProjectResourceByName(fileName);
		sortKnownChildrenResources();
		if(resource instanceof ProjectFileResource)
			return (ProjectFileResource) resource;
		
		return null;
	}

	/**
	 * Looks for a child resource using a simple canonical description as location relative to this directory.
	 * Use ProjectResourceResolver to obtain such a location state.
	 * @param canonicalIdentifier, for instance "misc"
	 * @return the resource of caller on success or null on failure
	 * @see ProjectResourceResolver
	 */
	public ProjectResource getProjectResourceByRelativeIdentifier(String canonicalIdentifier)
	{
		String[] stateElements = 
				ProjectResourceResolver.splitSymbolicIdentifier(canonicalIdentifier);
		
		// A leading separator element denotes a path not relative to this directory, so it is
		// rejected.
		if(stateElements == null || stateElements.length <= 0
				|| stateElements[0].equals(ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR))
			return null;

		ProjectDirectoryResource directory = this;

		ProjectResource resource = null;
		for(int i=0;i<stateElements.length;i++)
		{
			resource = directory.getProjectResourceByName(stateElements[i]);
			if(resource == null)
				return null;
			
			// Every element but the last must resolve to a directory.
			if(i<stateElements.length - 1) // current project resource is intermediary
			{
				if(!(resource.getPhysicalResource() instanceof ProjectDirectoryResource))
					return null;
				
				directory = (ProjectDirectoryResource)resource.getPhysicalResource();
			}
		}

		return resource;
	}
	
	/**
	 * Allows client code to put a new ProjectFileResource on a hierarchically complex path. The method also allows to reference existing file.
	 * @param state, for instance "misc/Score/Partition.xml"
	 * @return the existing or created ProjectFileResource or null when the identifier is wrong
	 * @see ProjectResourceResolver
	 */
	public ProjectFileResource getOrCreateProjectFileResourceByRelativeIdentifier(String state)
	{
		String[] stateElements = 
			ProjectResourceResolver.splitSymbolicIdentifier(state);
	
		
		if(stateElements == null || stateElements.length <= 0)
			return null;
		
		if(stateElements[0].equals(ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR))
			return null;

		return createPathElementsAndGetLeaf(0, stateElements);
	}

	/**
	 * This method is a part of the getOrCreateProjectFileResourceByRelativeIdentifier method.
	 * @param rootPathIndex, index of the path element handled by this directory
	 * @param stateElements, the path elements
	 * @return the leaf file resource
	 */
	private ProjectFileResource createPathElementsAndGetLeaf(int rootPathIndex, String[] stateElements)
	{
		// For elements {misc, Score, Partition.xml}, indexes 0 and 1 create or reuse directories,
		// and index 2 creates or reuses the file.
		if(rootPathIndex == stateElements.length-1)
		{
			// final resource to create
			return getOrCreateProjectFileResource(stateElements[rootPathIndex]);
		}

		ProjectDirectoryResource directory =
				getOrCreateProjectDirectoryResource(stateElements[rootPathIndex]);
		if(directory == null)
			return null;

		return 
				directory.
				createPathElementsAndGetLeaf(rootPathIndex+1, stateElements);
	}

	/**
	 * Checks whether a resource exists at a path relative to this directory.
	 * @param state, for instance "misc/Score/Partition.xml"
	 * @return true if the resource exists
	 * @see ProjectResourceResolver
	 */
	public boolean checkProjectFileResourceExistenceByRelativeIdentifier(String state)
	{
		String[] stateElements = ProjectResourceResolver.splitSymbolicIdentifier(state);
	
		if(stateElements == null || stateElements.length <= 0)
			return false;
		
		if(stateElements[0].equals(ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR))
			return false;

		return checkPathElementsExistence(0, stateElements);
	}

	/**
	 * This method is a part of the checkProjectFileResourceExistenceByRelativeIdentifier method.
	 * @param rootPathIndex, index of the path element handled by this directory
	 * @param stateElements, the path elements
	 * @return true if the remaining path exists
	 */
	private boolean checkPathElementsExistence(int rootPathIndex, String[] stateElements)
	{
		// Refreshes before each lookup, so the check sees the current listing. The lookup also
		// records a found child in the known list.
		refreshLocally();
		
		if(rootPathIndex == stateElements.length-1)
			// final resource to find
			return !(getOrCreateProjectResourceByName(stateElements[rootPathIndex]) 
					instanceof ProjectBrokenLinkResource); 

		ProjectPhysicalResource resource = 
				getOrCreateProjectResourceByName(stateElements[rootPathIndex]);
		if(resource instanceof ProjectDirectoryResource)
			return ((ProjectDirectoryResource)resource).checkPathElementsExistence(rootPathIndex+1, stateElements); 

		return false;
	}
	/**
	 * Checks whether given resource is contained by this directory or its children directories. 
	 * @param resource the resource contained or not by the directory
	 * @return the chain of directories from this one down to the direct container, or null if not contained
	 */
	public ProjectDirectoryResource[] containsProjectResource(ProjectResource resource)
	{
		// Depth-first search. The chain starts at this directory: a resource inside this/a/b gives
		// [this, a, b].
		if(getIndexForProjectResource(resource) != -1)
		{
			ProjectDirectoryResource[] containers = new ProjectDirectoryResource[1];
			containers[0] = this;
			return containers;
		}
		
		// The count is recomputed on every pass, and each getProjectResourceByIndex call refreshes
		// the listing.
		for(int i=0;i<getProjectResourceCount();i++)
		{
			ProjectPhysicalResource physical = getProjectResourceByIndex(i).getPhysicalResource();
			if(physical instanceof ProjectDirectoryResource)
			{
				ProjectDirectoryResource[] lowerLevelContainers =
					((ProjectDirectoryResource)physical).containsProjectResource(resource);
				if(lowerLevelContainers != null)
				{
					ProjectDirectoryResource[] containers = 
							new ProjectDirectoryResource[lowerLevelContainers.length+1];
					containers[0] = this;
					System.arraycopy(lowerLevelContainers, 0, containers, 1, lowerLevelContainers.length);
					return containers;
				}
			}
		}

		return null;
	}


	/**
	 * Removes the known children resources from the repository
	 * when they are invisible, and forgets them.
	 */
	public void removeAllProjectResourcesFromRepository()
	{
		for(int i=0;i<knownChildrenResources.size();i++)
			getResourceRepository().removePhysicalResourceIfInvisible(
					knownChildrenResources.get(i));
		knownChildrenResources.clear();
	}
	
	/**
	 * Repeats until every occurrence is gone.
	 */
	protected void removeChildResource(ProjectPhysicalResource child)
	{
		while(knownChildrenResources.remove(child));
	}
	
	protected void addChildResource(ProjectPhysicalResource child)
	{
		// Sorts again after an insert, so the sorted order holds for index lookups.
		if(!knownChildrenResources.contains(child))
		{
			knownChildrenResources.add(child);
			sortKnownChildrenResources();
		}
	}
	
	private void removeNonExistingChildrenResources(String[] currentChildResourceList)
	{
		// Walks backwards so that remove(k) does not shift entries not yet visited. Names are
		// compared case-sensitively.
		for(int k=knownChildrenResources.size()-1;k>=0;k--)
		{
			ProjectPhysicalResource resource = knownChildrenResources.get(k);
			String resourceName = resource.getResourceIdentifier();
			boolean remove = true;
			for(int j=0;j<currentChildResourceList.length;j++)
			{
				if(currentChildResourceList[j].equals(resourceName))
				{
					remove = false;
					break;
				}
			}
			if(remove)
			{
				// The resource is marked non-existing before the repository decides whether to
				// drop it.
				resource.setExisting(false);
				getResourceRepository().removePhysicalResourceIfInvisible(resource);
				knownChildrenResources.remove(k);
			}
		}			
	}
	
	
	/**
	 * Returns the names that are not yet known, in listing order. The result is an empty array
	 * when all names are known.
	 */
	private String[] detectUnknownChildrenResources(String[] currentChildResourceList)
	{
		ArrayList<String> newResources = new ArrayList<String>();
		for(int i=0;i<currentChildResourceList.length;i++)
		{
			boolean exists = false;
			for(int j=0;j<knownChildrenResources.size();j++)
			{
				if(currentChildResourceList[i].equals(
						knownChildrenResources.get(j).getResourceIdentifier()))
				{
					exists = true;
					break;
				}
			}
			if(!exists)
				newResources.add(currentChildResourceList[i]);
		}

		return newResources.toArray(new String[]{});
	}
	
	private int getKnownChildResourceIndexByIdentifier(String resourceIdentity)
	{
		int index = -1;
		for(int i=0;i<knownChildrenResources.size();i++)
		{
			if(knownChildrenResources.get(i).
					getResourceIdentifier().equals(resourceIdentity))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public void setExisting(boolean exists)
	{
		super. setExisting(exists);
		// Only false is propagated, and only to known children. Directory children pass it further
		// down through this override.
		if(!exists)
		{
			// set child resources to not found
			for(int i=0;i<knownChildrenResources.size();i++)
				knownChildrenResources.get(i).setExisting(exists);
		}
		
	}
	
	public void createIfNeeded() throws Exception
	{
		// A root directory, which has no parent, is never created here. Creation goes through the
		// parent's access.
		if(!getCategorySupport().checkResourceExistence(getPhysicalIdentifier()) && getParent()!=null)
		{
			ProjectDirectoryResourceAccess parentDirectoryAccess = 
				getCategorySupport().buildResourceAccessForDirectoryResource(getParent());
			parentDirectoryAccess.createDirectoryIfPossible(getResourceIdentifier());
		}
	}

	/**
	 * Recursive
	 */
	protected void putResourceLockOnHold() 
	{
		// Visits children in sorted order. Directory children recurse through this method.
		for(int i=0;i<getProjectResourceCount();i++)
		{
			ProjectResource projectResource = getProjectResourceByIndex(i);
			if(projectResource instanceof DefaultProjectPhysicalResourceImplementation)
				((DefaultProjectPhysicalResourceImplementation) projectResource).putResourceLockOnHold();
			else if(projectResource instanceof ProjectFileResource)
				((ProjectFileResource) projectResource).putResourceLockOnHold();
		}
	}

	/**
	 * Recursive
	 */
	protected void restoreResourceLock() 
	{
		for(int i=0;i<getProjectResourceCount();i++)
		{
			ProjectResource projectResource = getProjectResourceByIndex(i);
			if(projectResource instanceof DefaultProjectPhysicalResourceImplementation)
				((DefaultProjectPhysicalResourceImplementation) projectResource).restoreResourceLock();
			else if(projectResource instanceof ProjectFileResource)
				((ProjectFileResource) projectResource).restoreResourceLock();
		}
	}

	/**
	 * Deletes the children resources, then this directory through its resource access,
	 * detaches it from its parent and removes it from the repository if invisible.
	 */
	public void delete() throws Exception 
	{
        // delete child resources
		for(int i=getProjectResourceCount()-1;i>=0;i--)
		{
			ProjectResource toDelete = getProjectResourceByIndex(i);
			toDelete.getPhysicalResource().delete();
		}
		
		// delete yourself
		getCategorySupport().buildResourceAccessForPhysicalResource(this).delete();

		// cleans relations with the parent
		if(parent != null)
		{
			// The listener is detached and the parent link cleared only after the children and
			// this directory have been deleted.
			parent.removeMutationListener(parentListener);
			parent.removeChildResource(this);
			parent = null;
		}

		getResourceRepository().removePhysicalResourceIfInvisible(this);
	}

	/**
	 * Moves the children of this directory into a directory of the same name
	 * under the new parent, and deletes this directory once it is empty.
	 * @param newParent, the target parent directory
	 * @param overwriteManager, handles overwrite conflicts
	 * @return false if a child could not be moved
	 * @throws Exception
	 */
	public boolean moveToParent(
			ProjectDirectoryResource newParent, PhysicalResourceOverwriteManager overwriteManager) throws Exception 
	{
		if(newParent == null)
		{
			throw new Exception("null parent is not a valid setParent argument");
		}

		// Compares references, not identifiers.
		if(parent==newParent)
		// already in place
			return true;
		
		ProjectDirectoryResource counterParent = 
			newParent.getOrCreateProjectDirectoryResource(getResourceIdentifier());
		
		// Returns false without moving anything when the name is taken under the new parent by
		// something that is not a directory.
		if(counterParent == null)
			// invalid move, impossible counter parent
			return false;
		
		// Stops at the first child that fails. Children already moved stay under counterParent,
		// and this directory is kept.
		for(int i=getProjectResourceCount()-1;i>=0;i--)
		{
			if(!((ProjectPhysicalResource)getProjectResourceByIndex(i)).
					moveToParent(counterParent, overwriteManager))
			{
				return false;
			}
		}

		// if this directory is empty, remove it
		if(getProjectResourceCount()==0)
			delete();
		
		return true;
	}
}
