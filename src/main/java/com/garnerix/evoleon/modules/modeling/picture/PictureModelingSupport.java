package com.garnerix.evoleon.modules.modeling.picture;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

/**
 * Implementation de ModelingSupport pour le coxmo. S'occupe de la gestion des
 * medias et de l'édition
 */
public class PictureModelingSupport extends ModelingSupport
{
    private PictureFileManager pictureFileManager;
    private PictureEditorContextFactory pictureContextFactory;
    
    /**
     * Initialise l'objet et ses sous-objet.
     * @param evoleonController référence vers le controlleur général de l'application.
     * @param modelingModule réfrence vers l'objet représentant le module de modelisation.
     */
    public void initialize(EvoleonController evoleonController, ModelingModule modelingModule)
    {
        // The parent is initialised first, because the file manager is built from
        // getEvoleonController() right after.
        super.initialize(evoleonController, modelingModule);
        this.pictureFileManager = new PictureFileManager(getEvoleonController(), modelingModule);
    }

    /**
     * Retourne le gestionnaire de resources
     * @return le sous-objet qui sera enregistré dans le projet.
     */
    public ProjectResourceManager getProjectResourceManager()
    {
        // Returns null until initialize has run.
        return pictureFileManager;
    }

    /**
     * Retourne la fabrique des contextes d'édition.
     * @return la fabrique de contextes
     */
    public EditorContextFactory getEditorContextFactory()
    {
        // Each call builds a new factory and overwrites the field, so two calls never return the
        // same instance.
        pictureContextFactory = new PictureEditorContextFactory(getEvoleonController(), getModelingModule());
        return pictureContextFactory;
    }

    /**
     * Retourne le filtre sur les extensions qui sera utilise dans l'arboresence du projet.
     * @return l'objet à filtres.
     */
    public ExtensionDescriptor getExtensionDescriptor()
    {
        // Filter on the "coxmo" extension, with the label shown in the project tree.
        return new DefaultExtensionDescriptor("coxmo", "Fichiers Coxmo");
    }
}
