/*
 * Converts the top-level data type library tag, which carries only the library name. Reading
 * creates a new DataTypeLibrary from that name, and its declarations and definitions are then
 * filled in by DataTypeLibraryStructureManager. Writing emits the library name alone.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class DataTypeLibraryConverter extends XMLTagConverter {

	public static final String DATA_TYPE_LIBRARY_TAG_NAME = "DataTypeLibrary";
	
	protected final String NAME_ARGUMENT = "dataTypeLibraryName";

	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public DataTypeLibraryConverter(CoxmoRootTypeLoader pRootTypeLoader)
	{
		// The default manager receives the same loader so that nested declaration and definition
		// converters can resolve types.
		this(pRootTypeLoader, new DataTypeLibraryStructureManager(pRootTypeLoader));
	}
	
	public DataTypeLibraryConverter(
			CoxmoRootTypeLoader pRootTypeLoader, 
			XMLStructureManager pManager)
	{
		super(pManager, DATA_TYPE_LIBRARY_TAG_NAME);
		rootTypeLoader = pRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		String name = pTagReader.getValueByName(NAME_ARGUMENT);
		
		// The library starts with only its name; every type it holds comes from the child sections
		// read afterwards.
		return new DataTypeLibrary(name);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		DataTypeLibrary dataTypeLibrary = (DataTypeLibrary) pObject;
		pTagWriter.setValueForName(NAME_ARGUMENT, dataTypeLibrary.getLibraryName());
	}
}
