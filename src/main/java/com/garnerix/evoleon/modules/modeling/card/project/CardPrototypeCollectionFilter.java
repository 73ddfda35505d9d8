package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollectionFilter;

/**
 * Filters a collection of project resources, keeping only
 * directories and prototype cards.
 */
public class CardPrototypeCollectionFilter extends ProjectResourceCollectionFilter {

	/**
	 * Check if a resource is accepted by the filter.
	 * @param resource the resource to check
	 * @return true, if a resource is accepted, otherwise false
	 */
	public boolean checkProjectResourceAcceptance(ProjectResource resource) {

		// Get physical resource
		ProjectPhysicalResource pResource = resource.getPhysicalResource();

		// If resource is a directory => accepted
		if (pResource instanceof ProjectDirectoryResource)
			return true;

		// If resource is a prototype card => accepted
		if (pResource instanceof CardProjectFile && ((CardProjectFile)pResource).getIsPrototype())
			return true;

		// Not accepted
		return false;
	}
}
