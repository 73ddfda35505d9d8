package com.garnerix.evoleon.project.search;

import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;

/**
 * Chercheur de ressource.
 */
public abstract class ResourceResearcher<T extends ProjectResource> extends Researcher<T> {

	/**
	 * Gestionnaire.
	 */
	protected ProjectResourceManager manager;
	
	/**
	 * Résultat.
	 */
	private SearchResult result;
	
	/**
	 * Chemin de la ressource.
	 */
	private String resourcePathInProject;
	
	/**
	 * Constructeur.
	 * @param parent éventuel chercheur parent
	 * @param source ressource exploitée par le chercheur
	 * @param manager gestionnaire de la ressource
	 * @param resourcePathInProject chemin de la ressource
     */
	public ResourceResearcher(Researcher parent, T source, ProjectResourceManager manager, String resourcePathInProject) {
		super(parent, source);
		this.manager = manager;
		this.resourcePathInProject = resourcePathInProject;
		this.result = null;
	}

	/**
	 * Built on the first call and returned again on every later call, so this never returns null
	 * and all callers share one result.
	 */
	protected SearchResult createResultIfNeeded() {
		if(result == null)
			result = new ResourceResult(source,resourcePathInProject,manager);
		
		return result;
	}
	
}
