package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

public abstract class ProjectFileResourceIdentifier
{
	protected EvoleonFileController fileController;
	public ProjectFileResourceIdentifier(EvoleonFileController input_fileController)	{fileController = input_fileController;}
	
	/**
	 * Any exception from identifyType or from instance creation gives null, and the caller then
	 * keeps the unknown resource. A null type is passed on unchanged to
	 * createNewProjectFileResourceInstance.
	 */
	public ProjectFileResource getIdentifiedFileResource(ProjectUnknownResource input_fileResource) throws Exception
	{
		ProjectFileResource result = null;
		try
		{
			String type = identifyType(input_fileResource);
			result = createNewProjectFileResourceInstance(input_fileResource.getParent(), input_fileResource.getResourceIdentifier(), fileController, type);
		}
		catch(Exception e)
		{
			result = null;
		}
		return result;
	}
	
	/**
	 * Performs identification of the type of input_resource
	 * Returns null if no type can be identifed (i.e the type is not handled by this ProjectFileResourceIdentifier)
	 * @param input_resource The input resource
	 * @return A string corresponding to the identified type of the input resource (or null)
	 */
	public abstract String identifyType(ProjectUnknownResource input_resource) throws Exception;
	protected abstract ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parent, String resourceName, EvoleonFileController fileController, String type);
	
	/**
	 * @return Returns the type supported by this ProjectFileResourceIdentifier
	 */
	public abstract String getSupportedTypeName();
}
