package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class manages the coxmo format for the structure type definition.
 * 
 *
 */
public class StructureTypeDefinitionConverter extends XMLTagConverter {
	public static final String STRUCTURE_TYPE_DEFINITION_TAG_NAME = "StructureTypeDefinition";
	
	protected final String NAME_ARGUMENT = "structureTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 */
	public StructureTypeDefinitionConverter(CoxmoRootTypeLoader rootTypeLoader) {
		this(rootTypeLoader, new StructureTypeDefinitionStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 * @param structureManager The xml structure manager to use while reading the tags from the xml. 
	 */
	public StructureTypeDefinitionConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, StructureTypeDefinitionConverter.STRUCTURE_TYPE_DEFINITION_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		String packageName = reader.getValueByName(PACKAGE_ARGUMENT);
		String structureName = reader.getValueByName(NAME_ARGUMENT);
		// The loader key joins package and name with a dot. For example, "a.b" and "Point" give
		// "a.b.Point". A null attribute would appear as the text "null".
		String structureFullyQualifiedName = packageName + "." + structureName;
		// The cast fails with a ClassCastException if the name resolves to a type that is not a
		// StructureType. Nothing is added to the library here.
		return (StructureType)this.rootTypeLoader. loadDataType(structureFullyQualifiedName);
	}

	/**
	 * Writes the same attributes that buildObjectFromXMLTag reads, so reloading asks the loader
	 * for the same fully qualified name.
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		StructureType definition = (StructureType)object;
		writer.setValueForName(NAME_ARGUMENT, definition.getName());
		writer.setValueForName(PACKAGE_ARGUMENT, definition.getParentPackage().getFullyQualifiedName());
	}

}
