package com.garnerix.utilities.xml;

/**
 * XML text container corresponding to data but no XML element.
 * It is useful to print raw tag values.
 */

public class XMLTextWriter implements XMLElementWriter {
	
	/**
	 * Text being contained.
	 */
	private String text= "";
	
	
	
	/**
	 * Sets the text value for the current element.
	 * 
	 * @param aText the text value for this element.
	 */
	public void setText(String aText) {
		text= aText;
	}
	

	/**
	 * Returns the XML text representation.
	 * 
	 * @return the text with encoded entities.
	 */
	public String getAsString(String aLinePrefix, int aLevel) {
		// The text is entity-encoded on every call and ignores the indentation. A null text yields
		// just the newline.
		return XMLStringEncoder.encodeString(text) + "\n";
	}
}
