/*
 * Declares replace, which takes an editor context, a token map and a file extension, and may throw
 * ReplaceException.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.edition.EditorContext;

import java.util.HashMap;

public interface Replaceable {
	public void replace(EditorContext editorContext, HashMap<String, String> replaceTokens, String fileExtension) throws ReplaceException;
}
