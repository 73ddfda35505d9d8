/*
 * Converts between a Preference object and a Preference tag carrying name and value attributes.
 * Reading builds the Preference from both attributes. Writing sets them from the object's
 * getLocalName and getValue.
 */
package com.garnerix.evoleon.format.configuration;

import com.garnerix.evoleon.common.configuration.Preference;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class PreferenceConverter extends XMLTagConverter {

	public static final String PREFERENCE_TAG_NAME = "Preference";
	
	/**
	 * The same attribute names are used for reading and writing, so changing one changes the file
	 * format in both directions.
	 */
	protected final String NAME_ARGUMENT = "name";
	protected final String VALUE_ARGUMENT = "value";
	
	public PreferenceConverter() {
		this(new PreferenceCollectionStructureManager());
	}

	public PreferenceConverter(XMLStructureManager structureManager) {

		super(structureManager, PREFERENCE_TAG_NAME);
	}

	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {

		return new Preference(reader.getValueByName(NAME_ARGUMENT), reader.getValueByName(VALUE_ARGUMENT));
	}

	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object)
			throws Exception {
		Preference preference = (Preference) object;
		// Reading passes the name attribute to the constructor but writing takes getLocalName, so
		// a saved file keeps whatever getLocalName returns.
		writer.setValueForName(NAME_ARGUMENT, preference.getLocalName());
		writer.setValueForName(VALUE_ARGUMENT, preference.getValue());
	}
}
