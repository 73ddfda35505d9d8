package com.garnerix.utilities.xml;

/**
 * XMLDocumentWriter calls getAsString on each top-level element with indentation level 0.
 */
public interface XMLElementWriter {

	/**
	 * Returns the XML content of the element.
	 * 
	 * @param a_linePrefix
	 * @param a_indentationLevel
	 * @return The text (XML) content
	 */
	public String getAsString(String a_linePrefix, int a_indentationLevel);

}
