package com.garnerix.utilities.xml;

/**
 * Class which manages the structure in which sub-elements are being merged for a given
 * XML Element.
 * This class owns the list of sub sub-elements given in the structure of list and
 * dictionary coming from the parsing for the XMLContainer related to this structure manager instance.
 * Keeping this structure management outside of XMLContainer allows a better thread-safety.
 * Use cases for clients requiring a manager subclass : <BR>
 * <OL>
 * <LI> List of heterogenous items obtained during parsing (say list of payment means for Sales Reporting).<BR>
 * <LI> Dictionary-like structure when enflaging several attributes (Reference Forecast values). <BR>
 * </OL>
 * The origin of the params depends of the nature of the List/Dictionnary reconstruction.
 * For dictionaries, they are some attributes. For untyped lists or collections of heterogenous
 * items, they are the tagnames.
 */

public abstract class XMLStructureManager {
	
	/**
	 * Current object being built.
	 */
	private Object parentObject= null;
	
	
	/**
	 * The parent element in which sub-elements will be dropped.
	 */
	private XMLCompoundElementWriter parentElement= null;
	
	
	/**
	 * Sets the parent object. This is used by the sub-converters to
	 * collect again the intermediate values.
	 * 
	 * @param anObject the object built by the converter, linked to this structure manager.
	 */
	protected void setParentObject(Object anObject) {
		// Set by the converter that owns this manager, so its sub-converters can reach the object
		// under construction.
		parentObject= anObject;
	}
	
	
	
	protected Object getParentObject() {
		return parentObject;
	}
	
	
	/**
	 * Sets the parent XML element for this particular structure manager. Sub-elements will have to
	 * be dropped into this one.
	 * 
	 * @param anElement the parent XML element.
	 */
	void setParentElement(XMLCompoundElementWriter anElement) {
		// Must be set before treatSubObject is called, since sub-elements are appended to this
		// element. It is package-private, so only the framework wires it.
		parentElement= anElement;
	}
	
	/**
	 * Tells the structure manager to treat a new sub-element, represented by its tagname,
	 * contained into the XMLContainer.
	 * The structure manager is responsible to consider if such a/these sub-elements
	 * should be proposed for the construction of part of the result object.
	 * It also has to tell the mother parser to continue parsing data.
	 * Actually the structure manager itself can be parsing, is this results from the
	 * previous call to treatSubElement.
	 * <BR>
	 * The purpose is to concentrate the decision-taking tree to this class and have the 
	 * lowest cost when this tree gets explored.
	 * <BR>
	 * Example : Let's consider a <B>List</B> containing <B>A</B>, <B>B</B> and <B>C</B> which could be 
	 * connected to <B>X</B> or <B>Y</B>, sub-elements of <B>A</B>, <B>B</B> and <B>C</B>.
	 * <BR>
	 * <BR>
	 * New mixed in-place explanation for <I>Dictionary</i> <BR>
	 * When the <B>Dictionary</B> manager is called to treat a sub-element, it has to control the 
	 * accepted tag-names and decide whether the sub-element has to be parsed and integrated to the 
	 * parent object. The decision is this case is straightforward : if the tag-name of the sub-element
	 * is declared by the structure manager, we will have to incorporate this sub-element into the result.
	 * In such a case, the structure manager is responsible to setup the necessary <I>Generalized From</I> 
	 * for having the aspect independant from the type of structure used :
	 * <PRE>
	 * &gt;foo&lt;123&gt;/foo&lt;
	 * &gt;foo&lt;456&gt;/foo&lt;
	 *  
	 * &gt;dictionary&lt;
	 *           &gt;entry name="theName" value="theValue" &lt;&gt;/entry&lt;
	 *  &gt;/dictionary&lt;
	 * </PRE>
	 * as for untyped structures:
	 * <PRE>
	 * 	&gt;elementContainer&lt;
	 * 		&gt;a&lt;
	 * 			&gt;subElementX&lt; &gt;/subElementX &lt;
	 * 		&gt;/a&lt;
	 * 		&gt;b&lt;
	 * 		&gt;/b&lt;
	 * 	&gt;elementContainer&lt;
	 * </PRE>
	 * 
	 * @return XMLStructureManager the new structure manager to use for parsing subsequent sub-elements.
	 * @param anXMLElement the sub-element.
	 */
	
	public abstract XMLStructureManager treatSubElement (XMLElementReader anXMLElement) throws Exception;

	
	
	/**
	 * Treats the data being collected for the sub-objects (their list or their table).
	 * Typicaly the construction of the result can be done here, at the end of the documents.
	 * 
	 */
	public abstract void treatSubObjects() throws Exception;
	
	
	/**
	 * Template method for converting a sub-object when it comes along.
	 * 
	 * @param aConverter the converter to use for the sub-object.
	 * @param aSubObject the object representing the sub-object.
	 */
	protected void treatSubObject(XMLElementConverter aConverter, Object aSubObject) throws Exception {
		/* converts the sub-element into an element writer. Keeps a pointer.
		 * add it to our running element
		 */
		XMLElementWriter theSubElement= aConverter.convertObjectIntoXMLElement(aSubObject);
		// Sub-elements are appended in the order treatSubObject is called, and that order becomes
		// their order in the written XML.
		parentElement.addXMLElementWriter(theSubElement);
		
		/* then recursives structure managers must be called in order to treat
		 * their structure.
		 * First we treat the sub-objects.
		 * Could have been a template method here, but we would have the branch call
		 * to the sub manager...
		 */
		XMLStructureManager theSubManager= aConverter.getStructureManager();
		// Converters without a structure manager are leaves, and the recursion stops there.
		// Otherwise the sub-manager handles its own sub-objects, so the recursion depth follows
		// the nesting of the object tree.
		if (theSubManager != null) {
			theSubManager.treatSubObjects();
			
		}
	}

	
	
}
