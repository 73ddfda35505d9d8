/*
 * Handles the two sections inside a library tag. When reading, a Declarations or Definitions child
 * is converted against the parent DataTypeLibrary, which is passed to both converters rather than
 * recreated. When writing, the library goes first to the declarations converter and then to the
 * definitions converter, so declarations always come first in the output. That order fits reading,
 * because definitions look their class up through the loader instead of creating it.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class DataTypeLibraryStructureManager extends XMLStructureManager {

	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public DataTypeLibraryStructureManager(CoxmoRootTypeLoader pRootTypeLoader)
	{
		rootTypeLoader = pRootTypeLoader;
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader pElementReader) throws Exception 
	{
		DataTypeLibrary dataTypeLibrary = (DataTypeLibrary) getParentObject();
		XMLTagReader xmlTagReader = (XMLTagReader) pElementReader;
		
		if (xmlTagReader.getTag().equals(DeclarationsConverter.DECLARATIONS_TAG_NAME))
		{
			DeclarationsConverter declarationsConverter = new DeclarationsConverter(dataTypeLibrary, rootTypeLoader);
			// The result is discarded because DeclarationsConverter hands back this same library,
			// so there is nothing new to attach.
			declarationsConverter.convertXMLElementIntoObject(xmlTagReader);
			return declarationsConverter.getStructureManager();
		}
		else if (xmlTagReader.getTag().equals("Definitions"))
		{
			DefinitionsConverter definitionsConverter = new DefinitionsConverter(dataTypeLibrary, rootTypeLoader);
			definitionsConverter.convertXMLElementIntoObject(xmlTagReader);
			return definitionsConverter.getStructureManager();
		}
		
		// Any child tag other than Declarations or Definitions yields null and adds nothing to the
		// library.
		return null;
	}
	
	@Override
	public void treatSubObjects() throws Exception
	{
		DataTypeLibrary dataTypeLibrary = (DataTypeLibrary) getParentObject();
		// Declarations must be written before definitions, so that on reading each class is
		// declared before its definition looks it up.
		DeclarationsConverter declarationsConverter = new DeclarationsConverter(dataTypeLibrary, rootTypeLoader);
		treatSubObject(declarationsConverter, dataTypeLibrary);

		DefinitionsConverter definitionsConverter = new DefinitionsConverter(dataTypeLibrary, rootTypeLoader);
		treatSubObject(definitionsConverter, dataTypeLibrary);
	}
}
