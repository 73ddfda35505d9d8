/*
 * Contract for resources that have a place in storage: a parent directory, a category-built
 * physical identifier, an existence flag, a repository and a category support, a move with
 * overwrite handling, creation and deletion.
 */
package com.garnerix.evoleon.project.resource;

public interface ProjectPhysicalResource extends ProjectResource
{
	public boolean moveToParent(ProjectDirectoryResource parent, PhysicalResourceOverwriteManager input_overwriteManager) throws Exception;
	
	public ProjectDirectoryResource getParent();
	
	public String getPhysicalIdentifier();
	
	public ProjectPhysicalResourceCategorySupport getCategorySupport();
	
	public void setExisting(boolean input_existing);
	public boolean getExisting();
	
	public ProjectPhysicalResourceRepository getResourceRepository();

	public String getURLDescriptor();
	public void createIfNeeded() throws Exception;
	public void delete() throws Exception;
}
