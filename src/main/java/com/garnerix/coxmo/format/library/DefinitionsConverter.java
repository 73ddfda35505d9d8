package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class extracts and manages all the definitions from an xml file. 
 * 
 *
 */
public class DefinitionsConverter extends XMLTagConverter {
	/**
	 * Tag name matched both when reading and when writing.
	 */
	public static final String DEFINITIONS_TAG_NAME = "Definitions";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	protected DataTypeLibrary library;
	
	/**
	 * Constructor.
	 * @param library The data type library in which the definitions will be added. 
	 * @param rootTypeLoader The system root where data types are loaded from. 
	 */
	public DefinitionsConverter(DataTypeLibrary library, CoxmoRootTypeLoader rootTypeLoader) {
		// The default structure manager uses the same loader as this converter.
		this(library, rootTypeLoader, new DefinitionsStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor.
	 * @param library The data type library in which the definitions will be added.
	 * @param rootTypeLoader The system root where data types are loaded from. 
	 * @param structureManager The structure manager to use. 
	 */
	public DefinitionsConverter(DataTypeLibrary library, CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, DefinitionsConverter.DEFINITIONS_TAG_NAME);
		this.library = library;
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * DefinitionsStructureManager casts its parent object to DataTypeLibrary, so this must keep
	 * returning the library the definitions refer to.
	 */
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		// We just return the final object, so that the already created objects can be retrieved. 
		return this.library; 
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
	}

}
