/*
 * Handles a Description tag nested inside a VariableSymbol tag. Reading builds nothing new: it
 * returns the symbol that was given to the constructor, and the structure manager then sets the
 * localized description from the children. Writing adds no attributes to the tag.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class VariableSymbolDescriptionConverter extends XMLTagConverter{

	public final static String DESCRIPTION_TAG_NAME = "Description";
	
	/**
	 * The already existing symbol that this tag describes. It is returned unchanged as the result
	 * of reading.
	 */
	protected VariableSymbol variableSymbol;
	
	public VariableSymbolDescriptionConverter(VariableSymbol vs){
		this(vs, new VariableSymbolDescriptionStructureManager());
		
	}
	
	public VariableSymbolDescriptionConverter(VariableSymbol vs, XMLStructureManager manager){
		super(manager, DESCRIPTION_TAG_NAME);
		variableSymbol = vs;
	}
	
	protected Object buildObjectFromXMLTag(XMLTagReader arg0) throws Exception {
		return variableSymbol;
	}

	protected void buildXMLTagFromObject(XMLTagWriter arg0, Object arg1) throws Exception {

	}

}
