package com.garnerix.evoleon.modules.modeling.modeler.tool;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectDocumentResource;

/**
 * <p>Classe décrivant une association entre une ressource et un ordre de navigation</p>
 */
public class NavigationDestination {
    private ProjectDocumentResource destination;
    private String navigationDescription;

    /***************************************************************************
     * Constructeur de la classe
     * 
     * @param destination la ressource visée
     * @param navigationDescription la description de la navigation
     **************************************************************************/
    public NavigationDestination(ProjectDocumentResource destination, String navigationDescription) {
        this.destination = destination;
        this.navigationDescription = navigationDescription;
    }

    /***************************************************************************
     * Méthode permettant de récupérer la description de la navigation
     * 
     * @return la description de la navigation
     **************************************************************************/
    public String getNavigationDescription() {
        return navigationDescription;
    }

    /***************************************************************************
     * Méthode permettant de lancer la navigation
     * 
     * @param projectController le controller utilisé
     **************************************************************************/
    public void navigate(EvoleonProjectController projectController) {
        // Opening is left to the project controller, which receives the stored resource as given.
        projectController.openProjectResource(destination);
    }
}
