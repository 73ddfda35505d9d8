/*
 * Defines the XML format for configuration files, declared with a DTD through the public and
 * system identifiers below. ConfigurationConverter reads the root tag. The constructor registers a
 * resolver that maps the public identifier to a DTD resource stored in this package's path.
 */
package com.garnerix.evoleon.format.configuration;

import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class ConfigurationFormat extends DefaultXMLFormatConverter {
	
	public static final String PUBLIC_IDENTIFIER = "-//Garnerix//DTD Evoleon Configuration 3.0//EN";
	public static final String SYSTEM_IDENTIFIER = "Configuration-3.0.dtd";
	
	public ConfigurationFormat() {
		super();
		// The resource file name matches SYSTEM_IDENTIFIER, so renaming the DTD means changing
		// both strings.
		this.addEntityResolver(new SystemResourceEntityResolver(ConfigurationFormat.PUBLIC_IDENTIFIER, "com/garnerix/evoleon/format/configuration/Configuration-3.0.dtd"));
	}
	
	protected XMLElementConverter createTopLevelConverter(boolean supportsDTD) {
		// The supportsDTD argument is ignored, and the same converter is returned either way.
		return new ConfigurationConverter();
	}

	protected String getDocumentTypePublicIdentifier() {
		return ConfigurationFormat.PUBLIC_IDENTIFIER;
	}

	protected String getDocumentTypeSystemIdentifier() {
		return ConfigurationFormat.SYSTEM_IDENTIFIER;
	}

	protected boolean supportsDTD() {
		return true;
	}

}
