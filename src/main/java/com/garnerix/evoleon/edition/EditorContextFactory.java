/*
 * Abstract factory that tests whether it supports a document and creates its EditorContext, plus a
 * display name.
 */
package com.garnerix.evoleon.edition;

public abstract class EditorContextFactory {
    
    public abstract EditorContext createEditorContext(EvoleonEditionController controller, EditableDocument document);
    
    public abstract boolean supportsDocument(EditableDocument document);
    
    public abstract String getName();
}
