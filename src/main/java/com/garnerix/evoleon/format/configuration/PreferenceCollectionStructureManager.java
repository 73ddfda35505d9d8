/*
 * Handles the children of a preference collection in both directions. On reading, each Preference
 * child tag is converted and added to the parent collection. On writing, each stored preference is
 * handed to a new PreferenceConverter. Both paths cast the parent object to PreferenceCollection.
 */
package com.garnerix.evoleon.format.configuration;

import com.garnerix.evoleon.common.configuration.Preference;
import com.garnerix.evoleon.common.configuration.PreferenceCollection;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class PreferenceCollectionStructureManager extends
		XMLStructureManager {

	public XMLStructureManager treatSubElement(
			XMLElementReader elementReader) throws Exception {
		PreferenceCollection collection = (PreferenceCollection) this.getParentObject();
		
		XMLTagReader tagReader = (XMLTagReader) elementReader;
		// Child tags with any other name are not converted and produce a null result.
		if (tagReader.getTag().equals(PreferenceConverter.PREFERENCE_TAG_NAME)) {
			PreferenceConverter converter = new PreferenceConverter();
			Preference preference = (Preference) converter.convertXMLElementIntoObject(tagReader);
			collection.addPreference(preference);
			// Returns the converter's own structure manager for the content nested inside this
			// Preference tag.
			return converter.getStructureManager();
		}
		
		return null;
	}

	public void treatSubObjects() throws Exception {
		PreferenceCollection collection = (PreferenceCollection) this.getParentObject();
		
		// Preferences are written in index order, from 0 to getPreferenceCount() - 1.
		for (int i = 0; i < collection.getPreferenceCount(); i++) {
			PreferenceConverter converter = new PreferenceConverter();
			this.treatSubObject(converter, collection.getPreferenceByIndex(i));
		}

	}
}
