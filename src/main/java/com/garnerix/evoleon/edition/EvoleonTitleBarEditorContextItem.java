package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.utilities.display.IllustratedLabel;

import javax.swing.Icon;

/**
 * Cette classe représente un contexte d'édition pour la barre de titre.
 */
public class EvoleonTitleBarEditorContextItem implements IllustratedLabel
{
    // Contexte d'édition modélisé dans la barre de titre.
    private EditorContext editorContext;
    
    /**
     * Initialise l'objet modélisé.
     */
    public EvoleonTitleBarEditorContextItem(EditorContext editorContext) {
        this.editorContext = editorContext;
    }

    /**
     * A leading "* " marks an EvoleonFile with unsaved changes. Other document types never get
     * this mark.
     */
    public String toString()
    {
        String result = editorContext.getEditorTextWithPath();
        
        // Modification de la présentation si le fichier a été modifié depuis la dernière sauvegarde.
        if((editorContext.getEditedDocument() instanceof EvoleonFile) && (((EvoleonFile)editorContext.getEditedDocument()).getModified())) {
            result = "* " + result;
        }
        
        return result;
    }
    
    /**
     * Retourne l'icône de l'éditeur.
     */
    public Icon getIcon() {
        // The icon is taken from the editor context each time it is asked for.
        return editorContext.getEditorIcon();
    }
}
