package com.garnerix.evoleon.edition.editor;

import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.edition.EvoleonEditionController;

/**
 * Cette classe est une usine à contextes d'éditeur de lecteur de paraîtres HTML.
 */
public class HTMLReaderEditorContextFactory extends EditorContextFactory
{
    /**
     * Crée un nouvel éditeur de lecteur de paraîtres HTML. Cet éditeur est capable de lire le contenu d'un fichier HTML, c'est-à-dire
     * d'en faire une interprétation et d'en afficher le texte sans modifier la source sous-jacente. Le paraître documentToEdit doit
     * être au format HTMLDocument.
     */
    public EditorContext createEditorContext(EvoleonEditionController controller, EditableDocument documentToEdit) {
        // Any other document type fails this cast. Callers should check supportsDocument first.
        return new HTMLReaderEditorContext(controller, (HTMLDocument)documentToEdit);
    }

    /**
     * Réponds à la question suivante : est-ce que ce contexte d'édition peut éditer ce paraître ?
     */
    public boolean supportsDocument(EditableDocument document) {
        // A null document gives false.
        return document instanceof HTMLDocument;
    }

    /**
     * Retourne le type de cet éditeur.
     */
    public String getName() {
        return "HTML";
    }
}
