package com.garnerix.utilities.xml;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Formater allowing to see the structure of the agnostic XML being parsed. The specifity of this formater
 * is to ignore the namespace and prefixes notions. Therefore the XML will be just a succession of (possibly missing)
 * closing tags, comments and general element names.
 * This is pretty handy for not having to bother about prefixes and namespace being different between two
 * pieces of XML being compared.
 */

public class XMLFormatIdentifier extends DefaultXMLFormatConverter {
	
	
	public XMLFormatIdentifier() {
		// The entity resolver is registered at construction, so every parse done by this formatter
		// uses it.
		addEntityResolver(new EmptyEntityResolver());
	}
	
	
	/**
	 * The validation flag is ignored; reading always yields the tag name of the top-level element.
	 */
	protected XMLElementConverter createTopLevelConverter(boolean aXMLValidation) {
		return new TypeConverter(new TypeStructureManager());
	}
	
	/**
	 * Slightly refine the namespace-related settings. Indeed this formater is useless in
	 * case of namespace awareness.
	 * 
	 * @return a SAX parser with namespaces ignored.
	 */
	protected SAXParser getSAXParser(SAXParserFactory aFactory) throws Exception {
		// This changes the factory that was passed in, so later parsers created from it are not
		// namespace aware either.
		aFactory.setNamespaceAware(false);
		return aFactory.newSAXParser();
	}
	
	
	/**
	 * Element conversion for keeping the type/entity only.
	 */
	
	protected class TypeConverter extends XMLTagConverter {
		
		public TypeConverter(XMLStructureManager aStructureManager) {
			// The tag name is the literal text "null"; it is only used when objects are written
			// back, and this converter writes nothing into the tag.
			super(aStructureManager, "null");
		}
		
		protected Object buildObjectFromXMLTag(XMLTagReader aReader) throws Exception {
			// The result of reading is only the raw tag name, prefix included, since namespaces
			// are off.
			return aReader.getTag();
		}
		
		
		protected void buildXMLTagFromObject(XMLTagWriter aWriter, Object aData) throws Exception {
			// nothing to do
		}
		
	}
	
	
	/**
	 * Returns a type structure manager. This class has just the purpose of analyzing the
	 * sub-Elements.
	 */
	protected class TypeStructureManager extends XMLStructureManager {
		
		public TypeStructureManager() {
		}
		
		
		public XMLStructureManager treatSubElement(XMLElementReader aReader) throws Exception {
			// Returning itself means every nesting level is handled by this same manager, and no
			// sub-object is ever built.
			return this;
		}
		
		
		public void treatSubObjects() throws Exception {
			
		}
	}
	
}
