/*
 * Defines the XML format for the tips file, declared with a DTD, with EvoleonTipsConverter as the
 * root converter. The constructor maps the public identifier to a DTD resource in this package.
 */
package com.garnerix.evoleon.format.help;

import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class EvoleonTipsFormat extends DefaultXMLFormatConverter {

	public static final String SYSTEM_IDENTIFIER = "EvoleonTips-1.0.dtd";
	public static final String PUBLIC_IDENTIFIER = "-//Garnerix//DTD EvoleonTips 1.0//EN";
	
	public EvoleonTipsFormat() {
		super();
		
		// The resource path is the package path joined with SYSTEM_IDENTIFIER, so the declared and
		// bundled DTD names stay in step.
		this.addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER, "com/garnerix/evoleon/format/help/" + SYSTEM_IDENTIFIER));
	}
	
	protected XMLElementConverter createTopLevelConverter(boolean supportsDTD) {
		return new EvoleonTipsConverter();
	}

	protected boolean supportsDTD() {
		return true;
	}

	protected String getDocumentTypePublicIdentifier() {
		return PUBLIC_IDENTIFIER;
	}

	protected String getDocumentTypeSystemIdentifier() {
		return SYSTEM_IDENTIFIER;
	}

}
