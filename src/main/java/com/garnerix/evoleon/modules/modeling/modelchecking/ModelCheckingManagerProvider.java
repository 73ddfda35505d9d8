package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.project.resource.ProjectResource;

/**
 * Interface contractuelle offerte par les gestionnaires de vérification de ressource.
 *
 */
public interface ModelCheckingManagerProvider
{
    /**
     * Indicateur de gestion de la vérification de ressource.
     *
     * @param p_projectResource la ressource à vérifier.
     * @return true si la ressource peut être vérifiée, false sinon.
     */
    public boolean supportsProjectResource(ProjectResource p_projectResource);

    /**
     * Retourne le gestionnaire permettant d'effectuer la vérification de la ressource.
     *
     * @return le gestionnaire permettant d'effectuer la vérification de la ressource.
     */
    public ModelCheckingManager getModelCheckingManager();
}
