/*
 * Handles a HumanReadableName tag nested inside a VariableSymbol tag. Reading returns the symbol
 * given to the constructor instead of creating an object, and the structure manager then sets the
 * localized name from the children. Writing adds no attributes of its own.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class VariableSymbolHumanReadableNameConverter extends XMLTagConverter{

	public final static String HUMAN_READABLE_NAME_TAG_NAME = "HumanReadableName";
	
	/**
	 * The existing symbol whose human readable name is read or written. It is returned as is when
	 * reading.
	 */
	protected VariableSymbol variableSymbol;
	
	public VariableSymbolHumanReadableNameConverter(VariableSymbol vs){
		this(vs, new VariableSymbolHumanReadableNameStructureManager());
		
	}
	
	public VariableSymbolHumanReadableNameConverter(VariableSymbol vs, XMLStructureManager manager){
		super(manager, VariableSymbolHumanReadableNameConverter.HUMAN_READABLE_NAME_TAG_NAME);
		variableSymbol = vs;
	}
	
	protected Object buildObjectFromXMLTag(XMLTagReader arg0) throws Exception {
		return variableSymbol;
	}

	protected void buildXMLTagFromObject(XMLTagWriter arg0, Object arg1) throws Exception {

	}

}
