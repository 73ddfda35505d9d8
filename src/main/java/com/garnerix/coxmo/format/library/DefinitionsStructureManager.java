package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class manages the structure manage for the definitions part of the xml source code. 
 * 
 */
public class DefinitionsStructureManager extends XMLStructureManager {
	protected CoxmoRootTypeLoader rootTypeLoader;

	/**
	 * Constructor
	 * @param rootTypeLoader The system root from where datatypes can be loaded. 
	 */
	public DefinitionsStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Recognize definition element and returns corresponding structure manager. 
	 * @param element The xml element to process. 
	 * @return The newly created structure manager. 
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
		DataTypeLibrary library = (DataTypeLibrary)this.getParentObject();
		XMLTagReader tagElement = (XMLTagReader)element;
		// Definitions create no new types. Each converter resolves an already declared type
		// through the loader by its fully qualified name, so the matching declaration must be
		// known to the loader first.
		if (tagElement.getTag().equals(StructureTypeDefinitionConverter.STRUCTURE_TYPE_DEFINITION_TAG_NAME)) {
			StructureTypeDefinitionConverter converter = new StructureTypeDefinitionConverter(this.rootTypeLoader);
			// The resolved type is not added to the library here, unlike in
			// DeclarationsStructureManager.
			converter.convertXMLElementIntoObject(tagElement);
			return converter.getStructureManager();
		}
		else if (tagElement.getTag().equals("ClassTypeDefinition")) {
			ClassTypeDefinitionConverter converter = new ClassTypeDefinitionConverter(this.rootTypeLoader);
			converter.convertXMLElementIntoObject(tagElement);
			return converter.getStructureManager();
			
		}
		else if (tagElement.getTag().equals(SetTypeDefinitionConverter.SET_TYPE_DEFINITION_TAG_NAME)) {
			SetTypeDefinitionConverter converter = new SetTypeDefinitionConverter(this.rootTypeLoader);
			converter.convertXMLElementIntoObject(tagElement);
			return converter.getStructureManager();				
		}
		// Other tags get no structure manager.
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
		DataTypeLibrary library = (DataTypeLibrary)this.getParentObject();
		// Only class, structure and set types produce a definition tag here; every other type in
		// the library is skipped.
		for (int i = 0; i < library.getDataTypeCount(); i++) {
			DataType dataType = library.getDataTypeByIndex(i);
			// ClassType is checked first, so a type matching both tests gets a class definition.
			if (dataType instanceof ClassType) {
				ClassTypeDefinitionConverter converter = new ClassTypeDefinitionConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (ClassType)dataType);
			}
			else if (dataType instanceof StructureType) {
				StructureTypeDefinitionConverter converter = new StructureTypeDefinitionConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (StructureType)dataType);				
			}
			else if (dataType instanceof SetType) {
				SetTypeDefinitionConverter converter = new SetTypeDefinitionConverter(this.rootTypeLoader);
    			this.treatSubObject(converter, (SetType)dataType);
			}
		}
	}

}
