/*
 * Accepts directories always, and any other resource only if one of the given managers supports
 * its physical resource; with a null list only directories pass.
 */
package com.garnerix.evoleon.project.resource;

import java.util.ArrayList;

public class DefaultProjectResourceCollectionFilter extends ProjectResourceCollectionFilter {
	
	private ArrayList<ProjectResourceManager> manager;
	
	public DefaultProjectResourceCollectionFilter() {
		this(null);
	}
	
	public DefaultProjectResourceCollectionFilter(ArrayList<ProjectResourceManager> manager) {
		this.manager = manager;
	}
	
	public boolean checkProjectResourceAcceptance(ProjectResource resource) {
		if (resource.getPhysicalResource() instanceof ProjectDirectoryResource) return true;
		if (manager != null) {
			for (int i = 0 ; i < manager.size(); i++) {
				if (manager.get(i).supportsProjectResource(resource.getPhysicalResource())) return true;
			}
		}
		return false;
	}
}
