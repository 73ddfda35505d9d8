/*
 * Converts a VariableSymbol to and from a VariableSymbol tag with two attributes: the symbol name
 * and the fully qualified name of its data type. Reading resolves that type name through the root
 * type loader. Writing stores the type's fully qualified name, so a round trip relies on the
 * loader resolving that same name again.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class VariableSymbolConverter extends XMLTagConverter{

	public static final String VARIABLE_SYMBOL_TAG_NAME = "VariableSymbol";
	
	public VariableSymbolConverter(CoxmoRootTypeLoader rootTypeLoader){
		// The default manager is VariableSymbolStructureManager, which handles the optional human
		// readable name and description children.
		this(rootTypeLoader, new VariableSymbolStructureManager());
	}
	
	public VariableSymbolConverter(CoxmoRootTypeLoader r, XMLStructureManager xsm){
		super(xsm, VariableSymbolConverter.VARIABLE_SYMBOL_TAG_NAME);
		rootTypeLoader = r;
	}
	
	/**
	 * This is assigned after the super call, so it is still null while the superclass constructor
	 * runs.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;

	protected final String NAME_ARGUMENT = "symbolName";
	protected final String DATA_TYPE_ARGUMENT = "dataTypeFullName";
	
	/**
	 * The data type is resolved first, then passed with the symbol name to the VariableSymbol
	 * constructor.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
    	return new VariableSymbol(
    			rootTypeLoader.loadDataType(tagReader.getValueByName(DATA_TYPE_ARGUMENT)), 
    			tagReader.getValueByName(NAME_ARGUMENT));
	}

	
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj) throws Exception {
		tagWriter.setValueForName(NAME_ARGUMENT, ((VariableSymbol)obj).getName());
		tagWriter.setValueForName(DATA_TYPE_ARGUMENT, ((VariableSymbol)obj).getDataType().getFullyQualifiedName());
	}

	
	

}
