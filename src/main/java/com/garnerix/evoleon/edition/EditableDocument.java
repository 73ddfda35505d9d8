/*
 * Declares four optional text descriptors of an edited document, which EditorContext turns into
 * menu and title labels.
 */
package com.garnerix.evoleon.edition;

public interface EditableDocument {
    
    public String getLongDocumentDescriptor();
    
    public String getDocumentDescriptor();
    
    public String getDocumentDescriptorWithPath();
    
    public String getShortDocumentDescriptor();
}
