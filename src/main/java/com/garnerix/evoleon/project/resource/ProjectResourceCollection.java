package com.garnerix.evoleon.project.resource;

/**
 * Index-addressed resource list; filters walk it from 0 to getProjectResourceCount() minus one,
 * re-reading the count at each step.
 */
public interface ProjectResourceCollection {

	/**
	 * Obtenir le nombre d'éléments de la collection de ressources.
	 * 
	 * @return le nombre d'éléments de la collection de ressources.
	 */
	public int getProjectResourceCount();

	/**
	 * Obtenir l'élément d'index demandé.
	 * 
	 * @param pIndex index de l'élément demandé
	 * @return l'élément d'index demandé.
	 */
	public ProjectResource getProjectResourceByIndex(int pIndex);

	/**
	 * Obtenir l'index de l'élément demandé.
	 * 
	 * @param pProjectResource élément dont on veut connaître l'index.
	 * @return l'index de l'élément demandé.
	 */
	public int getIndexForProjectResource(ProjectResource pProjectResource);
}
