/*
 * Reads and writes the LocaleString children of a LocalizedString tag, using the
 * DefaultLocalizedString being converted as its parent object.
 */
package com.garnerix.utilities.localization;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

import java.util.Locale;

public class LocalizedStringStructureManager extends XMLStructureManager {

	public XMLStructureManager treatSubElement(XMLElementReader reader)
			throws Exception {
		XMLStructureManager result = null;
		DefaultLocalizedString dls = (DefaultLocalizedString)getParentObject();
		XMLTagReader tagReader = (XMLTagReader)reader;
		// Only LocaleString children are handled: each becomes a pair stored in the parent, and
		// that converter's manager is returned for its nested content; any other tag gets null.
		if (tagReader.getTag().equals(LocaleStringConverter.LOCALE_STRING_TAG_NAME)) {
			LocaleStringConverter lsc = new LocaleStringConverter();
			LocaleStringConverter.LocaleString ls = (LocaleStringConverter.LocaleString)lsc.convertXMLElementIntoObject(tagReader);
			dls.setLocaleString(ls.locale, ls.string);
			result = lsc.getStructureManager();
		}
		return result;
	}
	
	/**
	 * Emits one LocaleString sub-object per stored locale, in Hashtable key order.
	 */
	public void treatSubObjects()
			throws Exception {
		DefaultLocalizedString dls = (DefaultLocalizedString)getParentObject();
		Locale[] storedLocales = dls.getStoredLocales();
		LocaleStringConverter.LocaleString ls = new LocaleStringConverter.LocaleString();
		for (int i = 0; i < storedLocales.length; i++) {
			ls.locale = storedLocales[i];
			ls.string = dls.getStringByLocale(ls.locale);
			treatSubObject(new LocaleStringConverter(), ls);
		}
	}

}
