package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class manages the low level conversion of a structure datatype declaration. 
 * 
 *
 */
public class StructureTypeDeclarationConverter extends XMLTagConverter {
	/**
	 * DeclarationsStructureManager also matches this name when choosing the converter for a
	 * sub-element.
	 */
	public static final String STRUCTURE_TYPE_DECLARATION_TAG_NAME = "StructureTypeDeclaration";
	
	/**
	 * StructureTypeDefinitionConverter uses the same attribute names, so the definition refers to
	 * the type this declaration created.
	 */
	protected final String NAME_ARGUMENT = "structureTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 */
	public StructureTypeDeclarationConverter(CoxmoRootTypeLoader rootTypeLoader) {
		this(rootTypeLoader, new StructureTypeDeclarationStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 * @param structureManager The xml structure manager to use while reading the tags from the xml. 
	 */
	public StructureTypeDeclarationConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, StructureTypeDeclarationConverter.STRUCTURE_TYPE_DECLARATION_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		String structureName = reader.getValueByName(NAME_ARGUMENT);
		String packageName = reader.getValueByName(PACKAGE_ARGUMENT);
		// A new StructureType is built here. DeclarationsStructureManager adds it to the library,
		// and its definition later resolves it through the loader.
		return new StructureType (structureName, packageName, this.rootTypeLoader);
	}

	/**
	 * The package is written fully qualified, the same form read back as packageName.
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		StructureType struct = (StructureType)object;
		writer.setValueForName(NAME_ARGUMENT, struct.getName());
		writer.setValueForName(PACKAGE_ARGUMENT, struct.getParentPackage().getFullyQualifiedName());
	}

}
