package com.garnerix.utilities.xml;

/**
 * Templated class representing the conversion from XMLEntries {@link XMLTagWriter}
 * and objects relevant to the application domains.
 * <P>This class can be statically subclassed by objects wishing to make their
 * own XML parsing. The 1:1 conversion is maintained since it results in a 
 * lot of code logic and appharent interleaved coding, but the designer retains the full control of what
 * he considers to be important.
 * 
 * <P> Converters can be grouped or embedded, see <CODE>XMLCompoundConverter</CODE> and XMLListConverter subclasses. 
 * They can be pretty helpful when trying to build a tree structure
 * which is well-balanced in the way we wish the objects to be. To do so, one 
 * advice would be to keep the branches as compact and simple as possible, for 
 * helping structure manager changes (adding an element in a list just leads 
 * to have a subnode inserted, rather than having the whole tree structure broken.)
 */

public abstract class XMLTagConverter extends XMLElementConverter {
	
	/**
	 * The tag used by this component.
	 */
	private String tagName;


	
	/**
	 * Builds a converter with the given structure manager and tag name.
	 * @param aStructureManager the structure manager handling the sub-elements.
	 * @param aTagName the tag written for converted objects.
	 */
	public XMLTagConverter(XMLStructureManager aStructureManager, String aTagName) {
		// A null structure manager is allowed; treatSubObject skips the recursion step for such
		// converters.
		super(aStructureManager);
		tagName= aTagName;
	}
	
	
	

	/**
	 * Yet another template method : depending on the type of element
	 * I need to treat, XMLTagReader or XMLTextReader
	 */
	protected Object buildObjectFromXMLElement(XMLElementReader anElement) throws Exception {
		// This converter only accepts tag elements. Passing a text reader raises a
		// ClassCastException here.
		return buildObjectFromXMLTag((XMLTagReader) anElement);
	}
	

	/**
	 * Abstract Builds an object from the current tag and its (potential) 
	 * attributes. Just return null if your tag doesn't create any object. Note
	 * that in this case your converter can bind later on to the parent converter.
	 * Conversion data can be retrieved (from the tag as well as from parent objects)
	 * from the Reader.
	 * @param aTagReader the reader used for passing on state (conversion results for sub elements)
	 * and attributes being queried for setting up value.
	 * @return the appropriate created object (could represent the object making the connections).
	 */
	protected abstract Object buildObjectFromXMLTag(XMLTagReader aTagReader) throws Exception;
	
	
	/**
	 * Builds an XMLElement object coming from the object.
	 * 
	 * @param anObject the application object creating the element to store.
	 */
	protected XMLElementWriter buildXMLElementFromObject(Object anObject)  throws Exception{
		// The tag name is set before the subclass hook runs, so the hook can add attributes and
		// sub-elements or replace the tag.
		XMLTagWriter theTag= new XMLTagWriter();
		theTag.setTag(tagName);
		buildXMLTagFromObject(theTag, anObject);
		// The writer has no attributes or sub-elements unless buildXMLTagFromObject added them.
		return theTag;
	}
	
	
	/**
	 * Abstract. Buids XMLTagWriter elements into the current tag from
	 * the given data in the form of application object used as input.
	 */
	protected abstract void buildXMLTagFromObject(XMLTagWriter anElement, Object aData) throws Exception;
	


}
