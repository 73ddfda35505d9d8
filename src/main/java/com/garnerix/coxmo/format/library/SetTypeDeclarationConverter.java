package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class is managing the conversion of the set datatype declaration into xml tags. 
 * 
 *
 */
public class SetTypeDeclarationConverter extends XMLTagConverter {
	/**
	 * DeclarationsStructureManager also uses this name to choose this converter for a sub-element.
	 */
	public static final String SET_TYPE_DECLARATION_TAG_NAME = "SetTypeDeclaration";
	
	/**
	 * SetTypeDefinitionConverter uses the same attribute names, so a declaration and its
	 * definition refer to one type.
	 */
	protected final String NAME_ARGUMENT = "setTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 */
	public SetTypeDeclarationConverter(CoxmoRootTypeLoader rootTypeLoader) {
		this(rootTypeLoader, new SetTypeDeclarationStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root used to load data types. 
	 * @param structureManager The xml structure manager to use while reading the tags from the xml. 
	 */
	public SetTypeDeclarationConverter(CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, SetTypeDeclarationConverter.SET_TYPE_DECLARATION_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		String setName = reader.getValueByName(NAME_ARGUMENT);
		String packageName = reader.getValueByName(PACKAGE_ARGUMENT);
		// A new SetType is built from the two attributes; DeclarationsStructureManager then adds
		// it to the library.
		return new SetType (setName, packageName, this.rootTypeLoader);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		SetType set = (SetType)object;
		writer.setValueForName(NAME_ARGUMENT, set.getName());
		// The package is written as its fully qualified name, the same form the reading side
		// passes to the SetType constructor as packageName.
		writer.setValueForName(PACKAGE_ARGUMENT, set.getParentPackage().getFullyQualifiedName());
	}

}
