/*
 * Converts the definition tag of a class type, which identifies the class only by its name and
 * package. Unlike the declaration converter, reading creates no object. It looks up the already
 * known class through the root type loader, and ClassTypeDefinitionStructureManager then adds its
 * attributes to that same instance. The declaration therefore has to be loadable before its
 * definition is read.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ClassTypeDefinitionConverter extends XMLTagConverter {

	public static final String CLASS_TYPE_DEFINITION_TAG_NAME = "ClassTypeDefinition";
	
	protected final String NAME_ARGUMENT = "classTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";

	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public ClassTypeDefinitionConverter(CoxmoRootTypeLoader pRootTypeLoader)
	{
		this(pRootTypeLoader, new ClassTypeDefinitionStructureManager(pRootTypeLoader));
	}
	
	public ClassTypeDefinitionConverter(
			CoxmoRootTypeLoader pRootTypeLoader, 
			XMLStructureManager pManager)
	{
		super(pManager, CLASS_TYPE_DEFINITION_TAG_NAME);
		rootTypeLoader = pRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		// The lookup key is package, dot, name; for example, package "a.b" and name "C" give
		// "a.b.C".
		String name = pTagReader.getValueByName(PACKAGE_ARGUMENT) + "." + pTagReader.getValueByName(NAME_ARGUMENT);
		// The cast throws ClassCastException if the name resolves to a data type that is not a
		// ClassType.
		return (ClassType) rootTypeLoader.loadDataType(name);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		ClassType cls = (ClassType) pObject;
		// Only the identifying pair is written here; the class's attributes are emitted as
		// children by the structure manager.
		pTagWriter.setValueForName(NAME_ARGUMENT, cls.getName());
		pTagWriter.setValueForName(PACKAGE_ARGUMENT, cls.getParentPackage().getFullyQualifiedName());
	}
}
