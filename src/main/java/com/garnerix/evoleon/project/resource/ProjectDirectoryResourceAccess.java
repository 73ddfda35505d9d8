package com.garnerix.evoleon.project.resource;

/**
 * Provides implementation layer facilities to ProjectDirectoryResource.
 * 
 * @see ProjectDirectoryResource
 * @see ProjectResource
 * @see ProjectPhysicalResourceCategorySupport
 */
public abstract class ProjectDirectoryResourceAccess extends ProjectResourceAccess
{
	/**
	 * @return the names of the children of the accessed directory
	 */
	public abstract String[] getChildNameList();
	/**
	 * Callers use this as the bound for index lookups on the directory.
	 */
	public abstract int getChildCount();

	/**
	 * Callers ignore the outcome and find out by looking the name up afterwards.
	 */
	public abstract void createDirectoryIfPossible(
			String directoryStateFormat);

	public abstract void createFileIfPossible(
			String fileStateFormat);

}
