/*
 * Configures the XML format for data type library documents. It registers entity resolvers that
 * map public identifiers to DTDs bundled as system resources, and it makes
 * DataTypeLibraryConverter the top-level converter. Written documents declare the 1.1 doctype.
 * Both library versions share one DTD resource, and both localization versions share another, so
 * documents declaring either version resolve to the same schemas.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class DataTypeLibraryFormat extends DefaultXMLFormatConverter {

	public static final String PUBLIC_IDENTIFIER_1_1 = "-//Garnerix//DTD DataTypeLibrary 1.1//EN";
	public static final String SYSTEM_IDENTIFIER_1_1 = "DataTypeLibrary.dtd";
	
	// 1.0 resolves to the same DTD as 1.1
	public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD DataTypeLibrary 1.0//EN";
	public static final String SYSTEM_IDENTIFIER_1_0 = "DataTypeLibrary.dtd";

	/**
	 * The loader is kept here and handed to each new top-level converter.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public DataTypeLibraryFormat(CoxmoRootTypeLoader pRootTypeLoader)
	{
		super();
		rootTypeLoader = pRootTypeLoader;
		
		// Entity resolvers
		addEntityResolver(new SystemResourceEntityResolver(
				"-//Garnerix//DTD Coxmo Localization 1.0//EN",
				"com/garnerix/utilities/localization/LocalizedString-1.1.dtd"));
		// Localization 1.1 maps to the same LocalizedString-1.1.dtd resource as 1.0 above.
		addEntityResolver(new SystemResourceEntityResolver(
				"-//Garnerix//DTD Coxmo Localization 1.1//EN",
				"com/garnerix/utilities/localization/LocalizedString-1.1.dtd"));
		// The 1.0 and 1.1 library identifiers resolve to the same bundled DataTypeLibrary.dtd.
		addEntityResolver(new SystemResourceEntityResolver(
				PUBLIC_IDENTIFIER_1_0,
				"com/garnerix/coxmo/format/library/DataTypeLibrary.dtd"));
		addEntityResolver(new SystemResourceEntityResolver(
				PUBLIC_IDENTIFIER_1_1,
				"com/garnerix/coxmo/format/library/DataTypeLibrary.dtd"));
	}
	
	@Override
	protected XMLElementConverter createTopLevelConverter(boolean pPackageProtectedOption) 
	{
		// Each call returns a new converter of the same type, whatever the option value is.
		return new DataTypeLibraryConverter(rootTypeLoader);
	}

	@Override
	protected boolean supportsDTD()
	{
		return true;
	}
	
	@Override
	protected String getDocumentTypePublicIdentifier()
	{
		// Output always declares the 1.1 identifiers, even for a library that was read from a 1.0
		// document.
		return PUBLIC_IDENTIFIER_1_1;
	}
	
	@Override
	protected String getDocumentTypeSystemIdentifier()
	{
		return SYSTEM_IDENTIFIER_1_1;
	}	
}
