package com.garnerix.utilities.xml;

/**
 * Element bag corresponding to the pure text contained in an XML
 * element, be it header, footer or a simple element.
 * Text is normally appended to existing text by the parser to the
 * reader.
 */

public class XMLTextReader implements XMLElementReader {
	
	/**
	 * The associated text.
	 */
	private String text;
	
	
	
	/**
	 * Simply encapsulates a text.
	 * 
	 * @param aText the containing text of the element
	 */
	public XMLTextReader(String aText) {
		// The text is stored as given, possibly null, and cannot be changed afterwards.
		text= aText;
	}
	
	

	/**
	 * Returns the text being contained.
	 * 
	 * @return the text.
	 */
	public String getText() {
		return text;
	}
}
