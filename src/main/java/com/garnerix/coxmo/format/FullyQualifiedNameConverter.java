/*
 * Converts a CoxmoClass tag holding a type reference. Reading joins the name and package
 * attributes into one dotted string. Writing takes a DataType and splits it into its simple name
 * and its parent package's fully qualified name. The no-argument constructor pairs it with
 * FullyQualifiedNameStructureManager, which ignores sub-elements.
 */
package com.garnerix.coxmo.format;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Provides a tag converter to transform all references to types as Fully qualified Names.
 * 
 *
 */
public class FullyQualifiedNameConverter extends XMLTagConverter
{
	protected final String NAME_ARGUMENT = "name";
	protected final String PACKAGE_ARGUMENT = "package";

	public FullyQualifiedNameConverter()
	{
		this(new FullyQualifiedNameStructureManager());
	}

	public FullyQualifiedNameConverter(XMLStructureManager inStructureManager)
	{
		super(inStructureManager,"CoxmoClass");
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception
	{
		String classname = reader.getValueByName(NAME_ARGUMENT);
		String packagedesc = reader.getValueByName(PACKAGE_ARGUMENT);
		// An absent or empty package gives the bare name: name "Point" with package "geo" yields
		// "geo.Point", with no package just "Point".
		if (packagedesc == null || packagedesc.equals(""))
		{
			return classname;
		}
		else
		{
			return packagedesc + "." + classname;
		}
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception
	{
		// The object must be a DataType, although reading returns a String.
		DataType type = (DataType)object;
		writer.setValueForName(NAME_ARGUMENT,type.getName());
		writer.setValueForName(PACKAGE_ARGUMENT,type.getParentPackage().getFullyQualifiedName());
	}
}
