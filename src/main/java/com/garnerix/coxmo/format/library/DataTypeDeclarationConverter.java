/*
 * Converts a plain data type declaration to and from an XML tag holding the type name and its
 * package name. Reading constructs a new DataType from those two values together with the root
 * type loader. Writing emits the name and the parent package's fully qualified name. A nested
 * localized name is handled by DataTypeDeclarationStructureManager.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class DataTypeDeclarationConverter extends XMLTagConverter {

	public static final String DATA_TYPE_DECLARATION_TAG_NAME = "DataTypeDeclaration";
	
	protected final String NAME_ARGUMENT = "dataTypeName";
	protected final String PACKAGE_ARGUMENT = "packageName";

	
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public DataTypeDeclarationConverter(CoxmoRootTypeLoader pRootTypeLoader)
	{
		this(pRootTypeLoader, new DataTypeDeclarationStructureManager(pRootTypeLoader));
	}
	
	public DataTypeDeclarationConverter(
			CoxmoRootTypeLoader pRootTypeLoader, 
			XMLStructureManager pManager)
	{
		super(pManager, DATA_TYPE_DECLARATION_TAG_NAME);
		rootTypeLoader = pRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader pTagReader) throws Exception 
	{
		String name = pTagReader.getValueByName(NAME_ARGUMENT);
		String packageName = pTagReader.getValueByName(PACKAGE_ARGUMENT);
		
		// Unlike a class declaration, a plain data type takes no ancestor or abstract flag, only
		// the name, package and loader.
		return new DataType(name, packageName, rootTypeLoader);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter pTagWriter, Object pObject) throws Exception 
	{
		DataType dataType = (DataType) pObject;

		pTagWriter.setValueForName(NAME_ARGUMENT, dataType.getName());
		// The package is written as its fully qualified name, the same form the packageName
		// attribute supplies when read back.
		pTagWriter.setValueForName(PACKAGE_ARGUMENT, dataType.getParentPackage().getFullyQualifiedName());
	}
}
