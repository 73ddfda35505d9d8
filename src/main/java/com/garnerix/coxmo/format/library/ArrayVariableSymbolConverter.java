/*
 * Converts an array variable symbol to and from an XML tag with three attributes: the symbol name,
 * the fully qualified name of its data type and its dimension count. Reading resolves the type
 * name through the shared root type loader, so that type must already be loadable when the tag is
 * read. Writing emits the same three attributes as text, in the form reading expects.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ArrayVariableSymbol;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ArrayVariableSymbolConverter extends XMLTagConverter {

	public static final String ARRAY_VARIABLE_SYMBOL_TAG_NAME = "ArrayVariableSymbol";
	
	protected final String NAME_ARGUMENT = "symbolName";
	protected final String DATA_TYPE_ARGUMENT = "dataTypeFullName";
	protected final String DIMENSION_COUNT_ARGUMENT = "dimensionCount";

	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public ArrayVariableSymbolConverter(CoxmoRootTypeLoader pRootTypeLoader)
	{
		// Reuses VariableSymbolStructureManager, the same structure manager type used for plain
		// variable symbols.
		this(pRootTypeLoader, new VariableSymbolStructureManager());
	}
	
	public ArrayVariableSymbolConverter(
			CoxmoRootTypeLoader pRootTypeLoader, 
			XMLStructureManager pManager)
	{
		super(pManager, ARRAY_VARIABLE_SYMBOL_TAG_NAME);
		rootTypeLoader = pRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		// The type is resolved before the name and dimension count are read, so an unknown type
		// name fails the whole tag.
		DataType type = rootTypeLoader.loadDataType(pTagReader.getValueByName(DATA_TYPE_ARGUMENT));
		String name = pTagReader.getValueByName(NAME_ARGUMENT);
		// Integer.parseInt throws NumberFormatException on non-numeric text; for example "2" gives
		// a two-dimensional symbol.
		int dimensionCount = Integer.parseInt(pTagReader.getValueByName(DIMENSION_COUNT_ARGUMENT));
		return new ArrayVariableSymbol(type, name, dimensionCount);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		ArrayVariableSymbol arraySymbol = (ArrayVariableSymbol) pObject;
		pTagWriter.setValueForName(NAME_ARGUMENT, arraySymbol.getName());
		pTagWriter.setValueForName(DATA_TYPE_ARGUMENT, arraySymbol.getDataType().getFullyQualifiedName());
		// The count is written as decimal text with String.valueOf, which is the form
		// Integer.parseInt reads back.
		pTagWriter.setValueForName(DIMENSION_COUNT_ARGUMENT, String.valueOf(arraySymbol.getDimensionCount()));
	}
}
