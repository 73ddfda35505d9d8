package com.garnerix.evoleon.project.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents the accepted subset of a collection as a list. Every method rescans from the start, so
 * each call costs one full pass.
 */
public abstract class ProjectResourceCollectionFilter {

	public ProjectResourceCollectionFilter() {
		
	}

	public abstract boolean checkProjectResourceAcceptance(ProjectResource pProjectResource);
	
	/**
	 * Obtenir le nombre d'éléments filtrés de la collection de ressources.
	 * 
	 * @return le nombre d'éléments filtrés de la collection de ressources.
	 */
	public int getFilteredProjectResourcesCount(ProjectResourceCollection pProjectResourceCollection) {
		int filteredElementCount = 0;
		for(int i = 0; i < pProjectResourceCollection.getProjectResourceCount(); i++) {
			if(checkProjectResourceAcceptance(pProjectResourceCollection.getProjectResourceByIndex(i))) {
				filteredElementCount ++;
			}
		}
		
		return filteredElementCount;
	}
	
	/**
	 * Obtenir l'élément filtré d'index demandé.
	 * 
	 * @param pIndex index de l'élément demandé
	 * @return l'élément d'index demandé, ou <code>null</code> s'il n'existe pas.
	 */
	public ProjectResource getFilteredProjectResourceByIndex(ProjectResourceCollection pProjectResourceCollection, int pIndex) {		
		// index walks the whole collection; indexCounter counts accepted elements seen so far.
		// With accepted elements at positions 1 and 4, filtered index 1 returns position 4.
		int index = 0;
		int indexCounter = 0;
		boolean elementFound = false;
		ProjectResource projectResource = null;
		while(index < pProjectResourceCollection.getProjectResourceCount() && !elementFound) {
			projectResource = pProjectResourceCollection.getProjectResourceByIndex(index);
			if(checkProjectResourceAcceptance(projectResource)) {
				// A negative or too large pIndex never matches, so null is returned.
				if(pIndex == indexCounter) {
					elementFound = true;
				}
				indexCounter++;
			}
			
			index++;
		}

		return (elementFound ? projectResource : null);
	}

	public ProjectResource[] getFilteredProjectResources(ProjectResourceCollection pProjectResourceCollection) {
		int index = 0;
		List projectResources = new ArrayList();
		ProjectResource projectResource = null;
		while(index < pProjectResourceCollection.getProjectResourceCount()) {
			projectResource = pProjectResourceCollection.getProjectResourceByIndex(index);
			if(checkProjectResourceAcceptance(projectResource)) {
				projectResources.add(projectResource);
			}
			
			index++;
		}

		// Empty array, not null, when nothing is accepted.
		return (ProjectResource[])projectResources.toArray(new ProjectResource[0]);
	}

	/**
	 * Obtenir l'index filtré de l'élément demandé.
	 * 
	 * @param pProjectResource élément dont on veut connaître l'index.
	 * @return l'index de l'élément demandé, ou -1 s'il n'est pas trouvé.
	 */
	public int getIndexForFilteredProjectResource(ProjectResourceCollection pProjectResourceCollection, ProjectResource pProjectResource) {
		int indexCounter = 0;
		boolean elementFound = false;
		ProjectResource projectResource = null;
		int resourceIndex = 0;
		while(resourceIndex < pProjectResourceCollection.getProjectResourceCount() && !elementFound) {
			projectResource = pProjectResourceCollection.getProjectResourceByIndex(resourceIndex);
			if(checkProjectResourceAcceptance(projectResource)) {
				// Identity comparison: an equal but distinct object is not found. A resource the
				// filter rejects also gives -1 even when present.
				if(projectResource == pProjectResource) {
					elementFound = true;
				} else {
					indexCounter++;
				}
			}
			
			resourceIndex++;
		}

		return (elementFound ? indexCounter : -1);
	}
}
