/*
 * Reads and writes user story XML documents and declares them with the 1.3 user story DTD. The
 * constructor registers entity resolvers for three named value list DTD versions. It also maps
 * each user story public identifier, from 1.0 through 1.3, to a DTD on the classpath, so a
 * document that declares an older version can still have its DTD resolved. Each top-level
 * conversion first asks the type provider to update, then builds a UserStoryConverter from the two
 * providers given at construction.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_0;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class UserStoryFormat extends DefaultXMLFormatConverter {

	public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD User Story 1.0//EN";
	public static final String SYSTEM_IDENTIFIER_1_0 = "UserStory-1.0.dtd";

	public static final String PUBLIC_IDENTIFIER_1_1 = "-//Garnerix//DTD User Story 1.1//EN";
	public static final String SYSTEM_IDENTIFIER_1_1 = "UserStory-1.1.dtd";

	public static final String PUBLIC_IDENTIFIER_1_2 = "-//Garnerix//DTD User Story 1.2//EN";
	public static final String SYSTEM_IDENTIFIER_1_2 = "UserStory-1.2.dtd";

	public static final String PUBLIC_IDENTIFIER_1_3 = "-//Garnerix//DTD User Story 1.3//EN";
	public static final String SYSTEM_IDENTIFIER_1_3 = "UserStory-1.3.dtd";

	private NamedValueListPrototypeProvider prototypeProvider = null;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider = null;
	
	public UserStoryFormat(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		this.prototypeProvider = prototypeProvider;
		this.dataTypeProvider = dataTypeProvider;
		
		addEntityResolver( new NamedValueListEntityResolver1_0() );
		addEntityResolver( new NamedValueListEntityResolver1_1() );
		addEntityResolver( new NamedValueListEntityResolver1_2() );
		
		// Each resource path is a classpath location in this package, built by prefixing the
		// system identifier's file name with the package directory.
		addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_0
				, "com/garnerix/evoleon/modules/modeling/userstory/format/"+SYSTEM_IDENTIFIER_1_0));
		addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_1
				, "com/garnerix/evoleon/modules/modeling/userstory/format/"+SYSTEM_IDENTIFIER_1_1));
		addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_2
				, "com/garnerix/evoleon/modules/modeling/userstory/format/"+SYSTEM_IDENTIFIER_1_2));

		addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_2
				, "com/garnerix/evoleon/modules/modeling/userstory/format/"+SYSTEM_IDENTIFIER_1_2));

		addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_3
				, "com/garnerix/evoleon/modules/modeling/userstory/format/"+SYSTEM_IDENTIFIER_1_3));
		
	}
	
	@Override
	protected XMLElementConverter createTopLevelConverter(boolean lookForSchema) {
		
		// A null type provider is passed on unchanged. An update failure is only logged to the
		// console, so conversion still goes ahead with the provider in whatever state the failed
		// update left it.
		if( dataTypeProvider != null ){
			try {
				dataTypeProvider.updateProvider();
			} catch (Exception e) {
				new Log.Console().log(e);
			}
		}
		
		return new UserStoryConverter(prototypeProvider, dataTypeProvider);
	}
	
	@Override
	protected boolean supportsDTD(){
		return true;
	}

	/**
	 * Output always declares version 1.3, whatever version the document that was read declared.
	 */
	@Override
	protected String getDocumentTypePublicIdentifier() {
		return PUBLIC_IDENTIFIER_1_3;
	}

	@Override
	protected String getDocumentTypeSystemIdentifier() {
		return SYSTEM_IDENTIFIER_1_3;
	}
}
