package com.garnerix.utilities.xml;

import com.garnerix.utilities.collection.named.NamedValueListReader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Element bag corresponding to an XML tag read by the parser : the tag name
 * and its attributes.
 */

public class XMLTagReader implements XMLElementReader, NamedValueListReader {
	
	/**
	 * Tag name.
	 */
	private String tag;
	
	
	/**
	 * Attribute names, in document order.
	 */
	private ArrayList<String> names= new ArrayList<String>();
	
	
	/**
	 * Attribute values, at the same indices as the names.
	 */
	private ArrayList<String> values= new ArrayList<String>();
	
	
	/**
	 * Builds the reader from the parser data. The attributes are copied since
	 * the parser reuses its object.
	 * 
	 * @param aTag the qualified name of the tag.
	 * @param someAttributes the attributes of the tag (can be null).
	 */
	public XMLTagReader(String aTag, Attributes someAttributes) {
		tag= aTag;
		if (someAttributes != null) {
			for (int i= 0; i < someAttributes.getLength(); i++) {
				names.add(someAttributes.getQName(i));
				values.add(someAttributes.getValue(i));
			}
		}
	}
	
	
	/**
	 * Returns the tag name.
	 * 
	 * @return the tag name.
	 */
	public String getTag() {
		return tag;
	}
	
	
	/**
	 * Returns the number of attributes of the tag.
	 * 
	 * @return the attribute count.
	 */
	public int getAttributesCount() {
		return names.size();
	}
	
	
	/**
	 * Returns the name of the attribute at the given index.
	 * 
	 * @param anIndex the index of the attribute.
	 * @return the attribute name.
	 */
	public String getAttributeNameByIndex(int anIndex) {
		return names.get(anIndex);
	}
	
	
	/**
	 * Returns the value of the named attribute.
	 * 
	 * @param aName the attribute name.
	 * @return the value, or null if the tag has no such attribute.
	 */
	public String getValueByName(String aName) {
		int theIndex= names.indexOf(aName);
		if (theIndex < 0) {
			return null;
		}
		return values.get(theIndex);
	}
	
	
	public String toString() {
		StringBuffer theBuffer= new StringBuffer("<").append(tag);
		for (int i= 0; i < names.size(); i++) {
			theBuffer.append(' ').append(names.get(i)).append("=\"").append(values.get(i)).append('"');
		}
		return theBuffer.append('>').toString();
	}
}
