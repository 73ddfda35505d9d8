/*
 * Converts the Declarations section of a data type library. The tag has no attributes and builds
 * no object; reading returns the library supplied at construction. That library is therefore the
 * parent object for the nested declarations, which DeclarationsStructureManager processes. The
 * caller must supply the library, because this converter never creates one.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class DeclarationsConverter extends XMLTagConverter {

	public static final String DECLARATIONS_TAG_NAME = "Declarations";
	
	protected DataTypeLibrary library;
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public DeclarationsConverter(DataTypeLibrary pLibrary, CoxmoRootTypeLoader pRootTypeLoader)
	{
		// The default structure manager gets the same root type loader so that nested declaration
		// converters can resolve types.
		this(pLibrary, pRootTypeLoader, new DeclarationsStructureManager(pRootTypeLoader));
	}
	
	public DeclarationsConverter(DataTypeLibrary pLibrary, CoxmoRootTypeLoader pRootTypeLoader, XMLStructureManager pManager)
	{
		super(pManager, DECLARATIONS_TAG_NAME);
		
		library = pLibrary;
		rootTypeLoader = pRootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		// The existing library is returned rather than a new object, so repeated Declarations
		// sections all add to one library.
		return library;
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		// The Declarations tag carries no attributes
	}
}
