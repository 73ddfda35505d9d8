package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

/**
 * Interface contractuelle programmée par un gestionnaire de vérification d'une ressource.
 *
 */
public interface ModelCheckingManager
{
    /**
     * Gestionnaire disposant de la capacité de vérifier une ressource particulière.
     *
     * @param p_toCheck la ressource à vérifier.
     * @param p_projectController le controlleur de projet pour lequel la ressource est vérifiée.
     * Permet de récupérer toutes les dépendances de la ressource courante et de pouvoir
     * les vérifier.
     * @param p_recursively flag indiquant si la vérification doit être faite récursivement ou pas.
     * @return la liste des erreurs de contraintes du modèle qui ont été détectées.
     */
    public ModelCheckingInfo[] checkResource(
        ProjectPhysicalResource p_toCheck,
        EvoleonProjectController p_projectController,
        boolean p_recursively);

}
