/*
 * Holds a document identifier for a user story and announces changes to it through
 * MutableMutationListener.
 */
package com.garnerix.evoleon.modules.modeling.userstory;

import com.garnerix.utilities.mutation.MutableMutationListener;

public class DocumentReference extends MutableMutationListener implements Cloneable
{
    private String documentIdentifier;

    public DocumentReference(String documentIdentifier)
    {
        this.documentIdentifier = documentIdentifier;
    }
    
    public Object clone()
    {
        // Copies only the identifier; registering a listener is left to the new owner, as
        // UserStory.addDocumentReference does.
        return new DocumentReference(this.documentIdentifier);
    }

    public void setDocumentIdentifier(String documentIdentifier)
    {
        this.documentIdentifier = documentIdentifier;
        // Owners such as UserStory hear this because they register as listeners when the reference
        // is added.
        fireMutationOccured();
    }

    public String getDocumentIdentifier()
    {
        return this.documentIdentifier;
    }
}
