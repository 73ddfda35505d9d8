/*
 * Converts a class type declaration to and from an XML tag holding the class name, package name,
 * ancestor's fully qualified name and an abstract flag. Reading builds a new ClassType and
 * resolves its ancestor through the root type loader. The one exception is the class named Object
 * in the standard primitive type package, which gets no ancestor. Writing leaves the ancestor
 * attribute out when the class has none, which mirrors that case. Nested children are handled by
 * ClassTypeDeclarationStructureManager.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ClassTypeDeclarationConverter extends XMLTagConverter {

	public static final String CLASS_TYPE_DECLARATION_TAG_NAME = "ClassTypeDeclaration";
	
	protected final String NAME_ARGUMENT = "classTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";
	protected final String ANCESTOR_ARGUMENT = "ancestorClassFullName";
	protected final String ABSTRACT_ARGUMENT = "abstractClass";
	protected final String ABSTRACT_TRUE = "true";
	protected final String ABSTRACT_FALSE = "false";

	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public ClassTypeDeclarationConverter(CoxmoRootTypeLoader pRootTypeLoader)
	{
		this(pRootTypeLoader, new ClassTypeDeclarationStructureManager(pRootTypeLoader));
	}
	
	public ClassTypeDeclarationConverter(
			CoxmoRootTypeLoader pRootTypeLoader, 
			XMLStructureManager pManager)
	{
		super(pManager, CLASS_TYPE_DECLARATION_TAG_NAME);
		rootTypeLoader = pRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		String name = pTagReader.getValueByName(NAME_ARGUMENT);
		String packageName = pTagReader.getValueByName(PACKAGE_ARGUMENT);
		String ancestorClassName = pTagReader.getValueByName(ANCESTOR_ARGUMENT);
		String abstractClass = pTagReader.getValueByName(ABSTRACT_ARGUMENT);
		// Only the exact text "true" makes the class abstract; "false", "TRUE" or any other value
		// reads as not abstract.
		boolean abstractValue = abstractClass.equals(ABSTRACT_TRUE);
		
		// Both the name and the package must match for the null ancestor. For example, a class
		// named Object in any other package still loads its ancestor, and that ancestor must load
		// as a ClassType or the cast throws ClassCastException.
		ClassType ancestor =
				(name.equals("Object") && packageName.equals(StandardTypeLibrary.getPrimitiveTypePackageName())) ?
					null :
					(ClassType) rootTypeLoader.loadDataType(ancestorClassName);
		
		return new ClassType(name, packageName, rootTypeLoader, ancestor, abstractValue);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		ClassType cls = (ClassType) pObject;
		pTagWriter.setValueForName(NAME_ARGUMENT, cls.getName());
		pTagWriter.setValueForName(PACKAGE_ARGUMENT, cls.getParentPackage().getFullyQualifiedName());
		// The ancestor is written only when present, so a class without an ancestor produces a tag
		// with no ancestorClassFullName attribute.
		if (cls.getAncestorClass() != null)
			pTagWriter.setValueForName(ANCESTOR_ARGUMENT, cls.getAncestorClass().getFullyQualifiedName());
		// The flag is written as one of the two constants, so reading it back restores the same
		// value.
		pTagWriter.setValueForName(ABSTRACT_ARGUMENT, cls.getAbstract() ? ABSTRACT_TRUE : ABSTRACT_FALSE);
	}
}
