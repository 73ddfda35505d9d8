package com.garnerix.evoleon.modules.modeling.modeler.tool;

/**
 * <p>Interface décrivant les méthodes obligatoires d'un objet navigable.</p>
 */
public interface NavigableModelItemInterface {

    /***************************************************************************
     * Méthode permettant de voir si l'objet Navigable a des navigations à proposer.
     * 
     * @return true si un objet est navigable, faux sinon. 
     **************************************************************************/
    public boolean hasNavigationDestination();

    /***************************************************************************
     * Méthode permettant de récupérer les destinations de navigation.
     * 
     * @return la liste des destinations de navigation d'un objet.
     **************************************************************************/
    public NavigationDestination[] getNavigationDestinations();
}
