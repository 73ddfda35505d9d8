package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class manages the coxmo format for the set type definition.
 * 
 *	
 */
public class SetTypeDefinitionConverter extends XMLTagConverter {
	public static final String SET_TYPE_DEFINITION_TAG_NAME = "SetTypeDefinition";
	
	protected final String NAME_ARGUMENT = "setTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 */
	public SetTypeDefinitionConverter(CoxmoRootTypeLoader rootTypeLoader) {
		this(rootTypeLoader, new SetTypeDefinitionStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 * @param structureManager The xml structure manager to use while reading the tags from the xml. 
	 */
	public SetTypeDefinitionConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, SetTypeDefinitionConverter.SET_TYPE_DEFINITION_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		String packageName = reader.getValueByName(PACKAGE_ARGUMENT);
		String setName = reader.getValueByName(NAME_ARGUMENT);
		// The loader is queried by fully qualified name. For example, package "a.b" and name
		// "Colors" give "a.b.Colors". A null attribute would appear as the text "null" through
		// string concatenation.
		String setFullyQualifiedName = packageName + "." + setName;
		// The cast fails with a ClassCastException if the name resolves to a type that is not a
		// SetType.
		return (SetType)this.rootTypeLoader. loadDataType(setFullyQualifiedName);
	}

	/**
	 * Writes the same attributes that buildObjectFromXMLTag reads, so reloading asks the loader
	 * for the same name.
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		SetType definition = (SetType)object;
		writer.setValueForName(NAME_ARGUMENT, definition.getName());
		writer.setValueForName(PACKAGE_ARGUMENT, definition.getParentPackage().getFullyQualifiedName());
	}

}
