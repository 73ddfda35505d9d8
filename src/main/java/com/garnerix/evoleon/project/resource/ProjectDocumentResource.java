package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.edition.EditableDocument;

/**
 * Interface that defines a context specific project physical resource that can 
 * be edited.
 * @see ProjectPhysicalResource, EditableDocument
 */
public interface ProjectDocumentResource extends ProjectPhysicalResource, EditableDocument
{
}
