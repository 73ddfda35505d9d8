package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * ajoute à un projet les paires gestionnaire / ressources.
 */
public class ResourceCategoryExtension extends EvoleonProjectExtension {
	/**
	 * Matches the exact class only, so subclasses are not found. Returns null if the project has
	 * no such extension.
	 */
	public static ResourceCategoryExtension getResourceCategoryExtension(EvoleonProject project) {
		for(int countToken = 0; countToken < project.getExtensionCount(); countToken++) {
			if(project.getExtensionByIndex(countToken).getClass() == ResourceCategoryExtension.class) {return (ResourceCategoryExtension)project.getExtensionByIndex(countToken);}
		}
		return null;
	}
	
	//informations pour chaque ressource appartenant à un gestionnaire.
	private Hashtable resourceManagerResourcePairs = new Hashtable();
	/**
	 * Used to find which manager owns each added or removed resource.
	 */
	private EvoleonProjectController controller = null;
		
	//****************************************
	//Notifications de mutation
	//****************************************
	//Cette classe ne réagit à aucune mutation.
	public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor) {}

	//************************************
	//Redirection des notifications
	//************************************
	private ProjectPhysicalResourceRepositoryListener repositoryListener = new ProjectPhysicalResourceRepositoryListener() {
		// Receives repository events only once initialize has registered this listener.
		public void projectPhysicalResourceAdded(ProjectPhysicalResource projectPhysicalResource) {treatAddResource(projectPhysicalResource);}
		public void projectPhysicalResourceRemoved(ProjectPhysicalResource projectPhysicalResource) {treatRemoveResource(projectPhysicalResource);}
	};

	//****************************************
	//création de base.
	//****************************************
	//utilisée par la fabrique.
	public ResourceCategoryExtension(EvoleonProjectController p_controller) {
		this.controller = p_controller;
	}

	//******************************
	//Réception de ressources.
	//******************************
	private void treatAddResource(ProjectPhysicalResource projectPhysicalResource) {
		// Only file resources are tracked; others, and files with no manager, are ignored.
		if(projectPhysicalResource instanceof ProjectFileResource) {
			ProjectResourceManager resourceManager = this.controller.getProjectResourceManagerForResource(projectPhysicalResource);
			// No duplicate check: a resource added twice is listed twice, and one removal drops
			// only one entry.
			if(resourceManager != null) {this.getResourceListForManager(resourceManager).add(projectPhysicalResource);}
		}
	}

	private void treatRemoveResource(ProjectPhysicalResource projectPhysicalResource) {
		if(projectPhysicalResource instanceof ProjectFileResource) {
			ProjectResourceManager resourceManager = this.controller.getProjectResourceManagerForResource(projectPhysicalResource);
			// The manager is looked up again at removal, so the resource leaves the list of
			// whichever manager claims it now.
			if(resourceManager != null) {this.getResourceListForManager(resourceManager).remove(projectPhysicalResource);}
		}
	}

	//**********************
	//Gestion des paires.
	//**********************
	private ArrayList getResourceListForManager(ProjectResourceManager projectResourceManager) {
		// An empty list is created and stored on first lookup. Counts for an unseen manager are 0,
		// but the manager stays as a key.
		ArrayList resourceList = (ArrayList)this.resourceManagerResourcePairs.get(projectResourceManager);
		if(resourceList == null) {
			resourceList = new ArrayList();
			this.resourceManagerResourcePairs.put(projectResourceManager, resourceList);
		}
		return resourceList;
	}

	//*******************************
	//Gestion des paires.
	//*******************************
	/**
	 * retourne le nombre de ressources prises en charges par un gestionnaire de ressources appartenant à un projet.
	 */
	public int getResourceCount(ProjectResourceManager resourceManager) {return this.getResourceListForManager(resourceManager).size();}

	/**
	 * retourne la ressource qui se situe à l'index "index" dans la liste des ressources prises en charges par un gestionnaire de ressources.
	 */
	public ProjectPhysicalResource getResourceByIndex(ProjectResourceManager resourceManager, int index) {
		// index must be between 0 and getResourceCount - 1, otherwise ArrayList throws
		// IndexOutOfBoundsException.
		return (ProjectPhysicalResource)(this.getResourceListForManager(resourceManager).get(index));
	}

	//*******************
	//Chargement.
	//*******************
	public void initialize() {
		//enclanchement de l'écoute du projet pour les ressources ajoutées.
		this.project.getResourceRepository().addRepositoryListener(this.repositoryListener);
	}
}
