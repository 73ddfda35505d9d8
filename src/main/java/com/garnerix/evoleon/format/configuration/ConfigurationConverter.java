/*
 * Maps the top-level Configuration tag to a new Configuration object. Nested tags are handled by
 * the structure manager, which defaults to a PreferenceCollectionStructureManager.
 */
package com.garnerix.evoleon.format.configuration;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class ConfigurationConverter extends XMLTagConverter {

	public static final String CONFIGURATION_TAG_NAME = "Configuration";

	public ConfigurationConverter() {
		this(new PreferenceCollectionStructureManager());
	}

	public ConfigurationConverter(XMLStructureManager structureManager) {
		super(structureManager, CONFIGURATION_TAG_NAME);
	}

	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {
		// No attributes are read from the root tag, so the object starts with whatever
		// Configuration's constructor gives it.
		return new Configuration();
	}

	/**
	 * Writes no attributes for the root tag.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object)
			throws Exception {
		// nothing to do
	}
}
