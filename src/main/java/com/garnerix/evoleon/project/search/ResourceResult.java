package com.garnerix.evoleon.project.search;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.ublo.lnf.UbloGUIDesign;

/**
 * Résultat ressource. Ce résultat contient tout ce qui est associé à une ressource.
 */
public class ResourceResult extends SearchResultList {

	/**
	 * Ressource.
	 */
	private ProjectResource resource;
	
	/**
	 * Gestionnaire.
	 */
	private ProjectResourceManager manager;
	
	/**
	 * Constructeur.
	 * @param resource ressource concernée
	 * @param resourcePath chemin de la ressource concernée
	 * @param manager gestionnaire de la ressource
	 */
	public ResourceResult(ProjectResource resource, String resourcePath, ProjectResourceManager manager) {
		// The label reads "display string (path)"; the description starts as an HTML tooltip table
		// that appendDescription extends.
		super(manager.getSymbolicDisplayString(resource)+
				" ("+resourcePath+")",
				UbloGUIDesign.buildHTMLTooltipTable(manager.getResourceTypeString(),
						manager.getToolTipTextTableCells(resource)),
				manager.getResourceIcon());
		this.resource = resource;
		this.manager = manager;
	}

	/**
	 * Ajoute une description.
	 */
	public void appendDescription(String description) {
		// description must not be null here; a blank one is replaced, otherwise the new text
		// follows an HTML line break.
		if(this.description.trim().equals("")) {
			this.description = description;
		}
		else {
			this.description = this.description + "<br>"+description;
		}
	}

	public void activate() {
		manager.openResource(resource);
	}
	
	/**
	 * Recherche le contexte ayant été activé.
	 * @return le contexte ayant été, ou null si le contexte ne se
	 * trouve pas parmi ceux figurant dans la liste des contextes
	 * en cours, ou s'il n'y a pas de contexte disponible à la demande.
	 */
	public EditorContext getActivatedEditorContext() {
		EditorContext[] allEditorContexts = manager.getEvoleonController().getEditionController().getAllEditorContextsByProjectPhysicalResource(resource.getPhysicalResource());
		
		for(int i=0;i<allEditorContexts.length;i++) {
			// Compared by identity: the active editor is returned only when it is one of the
			// editors showing this resource.
			if(allEditorContexts[i] == manager.getEvoleonController().getEditionController().getActiveEditorContext())
				return allEditorContexts[i];
		}
		
		return null;
	}
	
	/**
	 * Recherche le gestionnaire de telle sorte à pouvoir effectuer une série de sélections.
	 * @return gestionnaire
	 */
	public ProjectResourceManager getManager() {
		return manager;
	}
	
	/**
	 * Recherche la ressource disponible pour manager.select
	 * @return ressource associée au résultat
	 */
	public ProjectResource getResource() {
		return resource;
	}
	
}
