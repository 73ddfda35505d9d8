package com.garnerix.evoleon.edition.editor;

import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EvoleonEditionController;

/**
 * Cette classe représente un document au format HTML.
 */
public class HTMLDocument implements EditableDocument
{
    // Le contrôleur d'édition auquel appartient ce document.
    private EvoleonEditionController controller;
    
    // Le contenu de ce document.
    private String text;
    
    /**
     * Initialise un document vierge par l'intermédiaire d'un contrôleur d'édition de paraîtres d'éditeur.
     * 
     * @param controller l'instance de ce contrôleur.
     */
    public HTMLDocument(EvoleonEditionController controller) {
        // A blank document holds an empty string rather than null.
        this("", controller);
    }
    
    /**
     * Initialise un document quelconque par l'intermédiaire d'un contrôleur d'édition de paraîtres d'éditeur.
     * 
     * @param controller l'instance de ce contrôleur.
     * @param text le texte du document à afficher.
     */
    public HTMLDocument(String text, EvoleonEditionController controller) {
        this.text = text;
        this.controller = controller;
    }
    
    /**
     * Définit le texte du document HTML en cours de lecture.
     */
    public void setHTMLText(String text) {
        // The text is stored as given, with no check. null is kept as is.
        this.text = text;
    }
    
    /**
     * Retourne le texte du document HTML en cours de lecture.
     */
    public String getHTMLText() {
        return text;
    }
    
    /**
     * Retourne la longue description du document.
     * Cette description apparaît dans le panneau "Propriétés" de l'application.
     */
    public String getLongDocumentDescriptor() {
        // The descriptors are fixed strings and do not depend on the text.
        return "html long";
    }

    /**
     * Retourne la description courte du document.
     * Cette description apparaît dans l'arborescence de l'application.
     */
    public String getDocumentDescriptor() {
        return "html court";
    }

    /**
     * Retourne la description courte du document avec son chemin d'accès.
     * Cette description apparaît pour l'instant dans la barre de titre.
     */
    public String getDocumentDescriptorWithPath() {
        return "html court";
    }
    
    /**
     * Retourne une version intermédiaire de la description du document.
     */
    public String getShortDocumentDescriptor() {
        // This returns null, so callers must handle a missing value.
        return null;
    }
}
