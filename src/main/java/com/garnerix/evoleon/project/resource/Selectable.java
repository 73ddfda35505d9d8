/*
 * Declares a single select operation against an editor context.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.edition.EditorContext;

public interface Selectable {
	public void select(EditorContext editorContext);
}
