package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * VariableSymbolConverter converts VariableSymbols into XML tags and conversely. 
 * 
 *
 */
public class VariableSymbolConverter extends XMLTagConverter {
	public static final String VARIABLE_SYMBOL_TAG_NAME="VariableSymbol";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Creates a VariableSymbolConverter.
	 */
	public VariableSymbolConverter(CoxmoRootTypeLoader rootTypeLoader) {
		// A variable symbol has no sub tags, so an empty structure manager is used.
		this(rootTypeLoader, new EmptyStructureManager());
	}

	/**
	 * Creates a VariableSymbolConverter.
	 * @param rootTypeLoader The coxmoRootTypeLoader that loads all the data types. 
	 */
	public VariableSymbolConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager xmlStructureManager) {
		super(xmlStructureManager, VARIABLE_SYMBOL_TAG_NAME);
		this.rootTypeLoader=rootTypeLoader;
	}
	
	
	/**
	 * The NAME_ARGUMENT constant represents the name of the variable to use.
	 */
	protected final String NAME_ARGUMENT="symbolName";

	
	/**
	 * The DATA_TYPE_ARGUMENT constant represents the fully qualified name of the type of this variable.
	 */
	protected final String DATA_TYPE_ARGUMENT="dataTypeFullyQualifiedName";

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		// The type is loaded before the symbol is created, so an unknown type name fails before
		// any symbol exists. No error correction is attempted here.
		DataType tmpDataType=this.rootTypeLoader.loadDataType(xmlTagReader.getValueByName(DATA_TYPE_ARGUMENT));
		return(new VariableSymbol(tmpDataType, xmlTagReader.getValueByName(NAME_ARGUMENT)));
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		VariableSymbol tmpVariableSymbol=(VariableSymbol)object;
		xmlTagWriter.setValueForName(NAME_ARGUMENT, tmpVariableSymbol.getName());
		// Both the name and the type are written so that reading them back rebuilds a symbol with
		// the same name and the same loaded type.
		xmlTagWriter.setValueForName(DATA_TYPE_ARGUMENT, tmpVariableSymbol.getDataType().getFullyQualifiedName());
	}

}
