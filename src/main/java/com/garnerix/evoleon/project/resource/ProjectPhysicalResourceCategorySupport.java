package com.garnerix.evoleon.project.resource;

/**
 * Handles one category of physical identifiers, each shaped "<category>:<resource name>".
 */
public abstract class ProjectPhysicalResourceCategorySupport
{
	public static final String CATEGORY_SEPARATOR = ":";

	public ProjectPhysicalResourceCategorySupport()	{}

	public abstract String getSupportedCategoryName();

	/**
	 * Returns null for another category. A bare media root is returned unchanged; otherwise one
	 * trailing separator is removed, so "disk:c/a/" and "disk:c/a" give the same key.
	 */
	public String getCanonicalizedPhysicalIdentifier(String input_physicalIdentifier)
	{
		if(!input_physicalIdentifier.startsWith(getSupportedCategoryName()))
			return null;
		String physicalPath = getResourceNameFromPhysicalIdentifier(input_physicalIdentifier);
		if(physicalPath == null)
			return null;
		physicalPath = physicalPath.substring(extractMediaDescriptor(physicalPath).length());
		if(physicalPath == null || physicalPath.length() == 0)
			return input_physicalIdentifier;
		return removeTrailingSeparatorFromResourceName(input_physicalIdentifier);
	}

	/**
	 * Builds a ProjectPhysicalResource instance from the physical identifier string
	 * Makes sure that the physical identifier correspond to an existing physical resource in the
	 * category, and return null if not.
	 *
	 * If only the media descriptor is present, returns a root directory resource for it.
	 * Otherwise the parent directory is resolved through the repository, and the child is built
	 * as a directory, an identified file resource or an unknown resource.
	 */
	public ProjectPhysicalResource buildPhysicalResourceForIdentifier(ProjectPhysicalResourceRepository repository, String test_physicalIdentifier)
	{
		if(!test_physicalIdentifier.startsWith(getSupportedCategoryName()))
			return null;
			
		String resource_name = getResourceNameFromPhysicalIdentifier(test_physicalIdentifier);
		
		if(resource_name == null)
			return null;
		if(!checkResourceExistence(test_physicalIdentifier))
			return null;
			
		String rootName = extractMediaDescriptor(resource_name);
		
		String relativeName = resource_name.substring(rootName.length());
		if(relativeName == null || relativeName.length() == 0)
		{
			//means there is only root (e.g : "c:drive/")
			return new ProjectDirectoryResource(this, repository, removeTrailingSeparatorFromResourceName(rootName));
		}
		else
		{
			String path = removeTrailingSeparatorFromResourceName(test_physicalIdentifier);
			//extract the "child name"
			int lpos = path.lastIndexOf(getPhysicalResourceSeparator()) + getPhysicalResourceSeparator().length();
			String name = path.substring(lpos);
			//extract the "parent name" (with its own physical resource separator)
			String parentName = path.substring(0, path.lastIndexOf(getPhysicalResourceSeparator())+1);
			
			// The parent is looked up through the repository, which may build it by calling back
			// here. Anything that is not a directory parent, such as a broken link, gives null.
			ProjectPhysicalResource parent = repository.getPhysicalResourceByPhysicalIdentifier(parentName);
			if(parent instanceof ProjectDirectoryResource)
			{
				if(checkResourceIsDirectory(getResourceNameFromPhysicalIdentifier(path)))
					return new ProjectDirectoryResource((ProjectDirectoryResource) parent, name);
				else
				{
					// Not a directory: the project's file identifier chooses the concrete type. If
					// it finds none, the unknown resource is returned.
					ProjectUnknownResource unknownResource = new ProjectUnknownResource((ProjectDirectoryResource) parent, name, repository.getEvoleonProjectController().getEvoleonController().getFileController());
					ProjectFileResource result = repository.getEvoleonProjectController().createProjectFileResourceIdentifier(repository.getEvoleonProject()).getIdentifiedFileResource(unknownResource);
					if(result != null)
						return result;
					else
						return unknownResource;
				}
			}
				
			return null;
		}
	}
	
	//Checks if the resource defined by the given physical identifier exists in the category support
	public abstract boolean checkResourceExistence(String input_physicalIdentifier);
	
	protected abstract boolean checkResourceIsDirectory(String input_physicalIdentifier);
	
	
	protected abstract String extractMediaDescriptor(String resourceName);
	protected String getResourceNameFromPhysicalIdentifier(String physicalIdentifier)
	{
		// Strips the category name plus ":", so "disk:c/a" becomes "c/a". Callers check the prefix
		// first.
		return physicalIdentifier.substring(getSupportedCategoryName().length() + CATEGORY_SEPARATOR.length());
	}
	protected String removeTrailingSeparatorFromResourceName(String input_resourceName)
	{
		//General case
		if(input_resourceName != null && input_resourceName.endsWith(getPhysicalResourceSeparator()))
			return input_resourceName.substring(0, input_resourceName.length() - getPhysicalResourceSeparator().length());

		return input_resourceName;
	}
	
	public abstract String buildURLDescriptorForResource(ProjectPhysicalResource input_resource);

	/**
	 * Walks up the parents, putting a separator after every ancestor. For example, root "c",
	 * directory "a" and file "b.txt" give "disk:c/a/b.txt". A root alone gives "disk:c/", the only
	 * case with a trailing separator.
	 */
	public String buildPhysicalIdentifierForResource(ProjectPhysicalResource input_resource)
	{
		StringBuffer physicalIdentifier = new StringBuffer(getSupportedCategoryName());
		physicalIdentifier.append(CATEGORY_SEPARATOR);

		StringBuffer path = new StringBuffer();
		ProjectPhysicalResource current = input_resource;
		while(current != null)
		{
			if(current != input_resource || current.getParent() == null)
				path.insert(0, getPhysicalResourceSeparator());
			path.insert(0, current.getResourceIdentifier());
			current = current.getParent();
		}
		physicalIdentifier.append(path);

		return physicalIdentifier.toString();
	}

	/**
	 * Returns a "path" that points to a child (if it exists) of the given input_resource
	 * i.e a string containing physical identifier of input_resource then a physical separator, then the child name
	 * use to prevent parsing
	 * @param input_resource The parent resource (of the returned "path")
	 * @param input_childName The name of the child
	 * @return A string containing input_resource physical identifier, a physical resource separator, and then input_childName
	 */
	public String buildPhysicalIdentifierForResourceChild(ProjectDirectoryResource input_resource, String input_childName)
	{
		// For directory "disk:c/a" and child "x", this gives "disk:c/a/x" without checking that
		// the child exists.
		return removeTrailingSeparatorFromResourceName(buildPhysicalIdentifierForResource(input_resource))+getPhysicalResourceSeparator()+input_childName;
	}

	protected abstract String getPhysicalResourceSeparator();
	public abstract ProjectFileResourceAccess buildResourceAccessForFileResource(ProjectFileResource input_fileResource);
	public abstract ProjectDirectoryResourceAccess buildResourceAccessForDirectoryResource(ProjectDirectoryResource input_directoryResource);

	/**
	 * Other resource kinds get null, so callers must check the result.
	 */
	public ProjectResourceAccess buildResourceAccessForPhysicalResource(ProjectPhysicalResource input_resource)
	{
		if(input_resource instanceof ProjectDirectoryResource)
			return buildResourceAccessForDirectoryResource((ProjectDirectoryResource) input_resource);
		else if (input_resource instanceof ProjectFileResource)
			return buildResourceAccessForFileResource((ProjectFileResource) input_resource);
		else
			return null;
	}
}
