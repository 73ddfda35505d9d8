package com.garnerix.utilities.xml;

import com.garnerix.utilities.collection.named.NamedValueListWriter;
import com.garnerix.utilities.text.TextHelper;

import java.util.ArrayList;

/**
 * Implementation of the XML Container designed for printing
 * tags and elements.
 * Comes with some facilities for setting tags and sub-tags.
 * 
 */



public class XMLTagWriter extends XMLCompoundElementWriter implements NamedValueListWriter {
	
	/**
	 * Attribute associated to this tag.
	 */
	protected class Attribute {
		/**
		 * Either the name or the value may be null.
		 */
		private String name;
		
		private String value;
		
		
		public Attribute (String aName, String aValue) {
			name= aName;
			value= aValue;
		}
		
		
		/**
		 * Returns the string as it should be printed in the XML document.
		 */
		public String getXMLFormattedString() {
			// An attribute without a name prints nothing, yet it stays in the list.
			if (name !=null) {
				return new StringBuffer(" ")
					.append(name)
					.append("=\"")
					.append(XMLStringEncoder.encodeString(value))
					.append("\"")
					.toString();
			} else {
				return "";
			}
		}
		
		
		/**
		 * Tells if this attribute has a given name.
		 * 
		 * @param aName the name to look for.
		 * @return true if this attribute has the specified name.
		 */
		public boolean hasName(String aName) {
			// This comparison is null-safe: a null name matches only a lookup for null.
			if (name == null) {
				return aName== null;
			} else {
				return name.equals(aName);
			}
		}
		
		
	}
		
	/**
	 * Tag name.
	 */
	protected String tag= "";


	/**
	 * Tag attributes
	 */
	protected ArrayList attributes= new ArrayList();

	
	
	/**
	 * Builds a container for an XML element.
	 */
	public XMLTagWriter() {
		super();
	}
	
	
	/**
	 * Sets the name for this element. aTag is allowed to be null, giving
	 * out an XML Element without tag.
	 */
	public void setTag(String aTag) {
		tag= aTag;
	}
	
	
	/**
	 * Sets an attribute named aName with a value aValue for this tag.
	 * 
	 * @see com.garnerix.utilities.collection.named.NamedValueListWriter#setValueForName(java.lang.String, java.lang.String)
	 */
	public void setValueForName(String aName, String aValue) {
		// This appends without replacing an existing attribute. Setting the same name twice prints
		// it twice, and a lookup finds the first one.
		attributes.add(new Attribute(aName, aValue));
	}

	
	/**
	 * Returns an existing attribute container. Null if not found.
	 * 
	 * @param aName the name to detect.
	 * @return the attribute container.
	 */
	private Attribute getAttributeContainerByName(String aName) {
		for (int i= 0; i < attributes.size(); i++) {
			Attribute theAttribute= (Attribute)attributes.get(i);
			if (theAttribute.hasName(aName)) {
				return theAttribute;
			}
		}
		
		return null;
	}

	
	/**
	 * Returns the indented XML text of this tag, its attributes and its sub-elements.
	 * @see com.garnerix.utilities.xml.XMLElementWriter#getAsString(String, int)
	 */
	
	
	public String getAsString(String aLinePrefix, int aLevel) {
		StringBuffer theBuffer= new StringBuffer();
		/* needs to make the pre-indented string */
		String thePattern= TextHelper.repeatPattern(aLinePrefix, aLevel);
		theBuffer.append(thePattern);
		theBuffer.append("<").append(tag);
		
		for (int i= 0; i < attributes.size(); i++) {
			Attribute theAttribute= (Attribute)attributes.get(i);
			
			// add the name
			theBuffer.append(theAttribute.getXMLFormattedString());
		}
		
		/* empty element ? */
		if (subElementList.size() == 0) {
			// A tag with no sub-elements is written as a self-closing element.
			theBuffer.append("/>\n");
		} else {
			theBuffer.append(">\n");
			
			
			/* get all the elements. */
			for (int i= 0; i < subElementList.size(); i++) {
				XMLElementWriter theElement= subElementList.get(i);
				// Children are rendered one level deeper than this tag.
				theBuffer.append(theElement.getAsString(aLinePrefix, aLevel + 1));
			}
		
			// The closing tag reuses the opening tag's indentation so the pair lines up.
			theBuffer.append(thePattern).append("</").append(tag).append(">\n");
		}
		
		return theBuffer.toString();
		
	}


	

}
