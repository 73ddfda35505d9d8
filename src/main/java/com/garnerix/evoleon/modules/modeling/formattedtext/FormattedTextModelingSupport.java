package com.garnerix.evoleon.modules.modeling.formattedtext;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.ModelingSupport;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextEditorContextFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextFileManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.io.DefaultExtensionDescriptor;
import com.garnerix.utilities.io.ExtensionDescriptor;

/**
 * Cette classe implémente le support pour la gestion des feuilles de modélisation textuelle au sein d'un projet Evoleon.
 */
public class FormattedTextModelingSupport extends ModelingSupport {

    // MEMBRES DE DONNEES

    /** Le gestionnaire de fichiers de feuilles texte */
    private FormattedTextFileManager formattedTextFileManager;
    
    /** La fabrique de contextes d'édition pour les feuilles de modélisation */
    protected FormattedTextEditorContextFactory formattedTextContextFactory;
    
    // CONSTRUCTEURS ET DESTRUCTEURS

    /**
     * Constructeur par défaut. Les membres de données sont initialisés à leur valeur par défaut.
     */
    public FormattedTextModelingSupport() {

        super();

    }

    // METHODES PUBLIQUES
    
    /**
     * Construit l'environnement support au projet courant.
     * 
     * @param evoleonController le contrôleur de la fenêtre principale
     * @param modelingModule le module auquel ce support est associé
     */
    public void initialize(EvoleonController evoleonController, ModelingModule modelingModule) {
        
    	// On laisse la classe mère faire le linge qui lui appartient
    	super.initialize(evoleonController, modelingModule);
    	
    	// Le gestionnaire de fichiers de feuilles texte
    	formattedTextFileManager = new FormattedTextFileManager(getEvoleonController(), modelingModule);
    	
    }
    
    /**
     * Renvoie une fabrique de contexte d'édition associée à ce support.
     * Une nouvelle fabrique est créée à chaque appel.
     * 
     * @return             la fabrique
     */
	public EditorContextFactory getEditorContextFactory() {

		// Each call replaces the field, so it holds only the most recently created factory.
		formattedTextContextFactory = new FormattedTextEditorContextFactory(getEvoleonController(), getModelingModule());
		
		return formattedTextContextFactory;
		
	}

	public ExtensionDescriptor getExtensionDescriptor() {
		
		// Sheets of this support are recognised by the "ftext.html" extension. The description is
		// taken in the default locale.
		return new DefaultExtensionDescriptor("ftext.html", ModelingModuleLocalization.getUniqueInstance().FORMATTED_TEXT_FILES.getDefaultLocaleString());
		
	}
    
    /**
     * Renvoie le gestionnaire de fichiers du support.
     * Dans le cas des feuilles de modélisation, le gestionnaire de ressources est dérivé du gestionnaire
     * de projet car il y a une correspondance entre les feuilles ouvertes en mémoire et les entrées dans
     * le répertoire du projet. De ce fait, les entrées possèdent un identifiant unique.
     * 
     *  @return L'interface de gestion des ressources très spécialisée.
     */
    public ProjectResourceManager getProjectResourceManager() {

        // Stays null until initialize has run.
        return formattedTextFileManager;
        
    }
    
}
