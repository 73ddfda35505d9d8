package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

/**
 * Fabrique de l'extension de projet liée à la vue des packages.
 *
 * L'extension gère l'arborescence des packages et s'enregistre comme listener des ressources
 * du projet, afin de synchroniser les modifications intervenant.
 *
 */
public class PackageViewProjectExtensionFactory extends EvoleonProjectExtensionFactory
{
    private PackageTab packageTab;

    /**
     * Constructeur
     */
    public PackageViewProjectExtensionFactory(PackageTab packageTab)
    {
        super();

        this.packageTab = packageTab;
    }

    /**
     * Construction de l'extension
     * @return
     */
    public EvoleonProjectExtension createExtension()
    {
        // Each call builds a new extension on the same shared tab. Since deselected empties that
        // tab, only one extension should be selected at a time.
        return new PackageViewProjectExtension(packageTab);
    }


    /**
     * Renvoie un nom adéquat pour l'extension.
     * @return
     */
    public String getName()
    {
        return "Arbre de paquetage";
    }
}
