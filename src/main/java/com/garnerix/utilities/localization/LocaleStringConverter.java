/*
 * Converts between a LocaleString tag and a locale/string pair. Reading builds a Locale from the
 * language, country and variant attributes and keeps the string attribute; writing sets the same
 * four attributes from the pair. LocalizedStringStructureManager uses it for each pair of a
 * DefaultLocalizedString.
 */
package com.garnerix.utilities.localization;

import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

import java.util.Locale;

public class LocaleStringConverter extends XMLTagConverter {
	
	public static final String LOCALE_STRING_TAG_NAME = "LocaleString";
	
	/**
	 * Plain holder passed to and from this converter; it is package-private so the structure
	 * manager can fill and read its fields directly.
	 */
	static class LocaleString {
		Locale locale;
		String string;
	}
	
	protected final String LOCALE_LANGUAGE_CODE_ARGUMENT = "localeLanguageCode";
	protected final String LOCALE_COUNTRY_CODE_ARGUMENT = "localeCountryCode";
	protected final String LOCALE_VARIANT_CODE_ARGUMENT = "localeVariantCode";
	protected final String STRING_ARGUMENT = "string";
	
	public LocaleStringConverter() {
		this(new EmptyStructureManager());
	}
	
	public LocaleStringConverter(XMLStructureManager structureManager) {
		super(structureManager, LOCALE_STRING_TAG_NAME);
	}

	protected Object buildObjectFromXMLTag(XMLTagReader tagReader)
			throws Exception {
		String languageCode = tagReader.getValueByName(LOCALE_LANGUAGE_CODE_ARGUMENT);
		String countryCode = tagReader.getValueByName(LOCALE_COUNTRY_CODE_ARGUMENT);
		String variantCode = tagReader.getValueByName(LOCALE_VARIANT_CODE_ARGUMENT);
		LocaleString ls = new LocaleString();
		ls.string = tagReader.getValueByName(STRING_ARGUMENT);
		ls.locale = new Locale(languageCode, countryCode, variantCode);
		return ls;
	}

	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object)
			throws Exception {
		LocaleString ls = (LocaleString)object;
		tagWriter.setValueForName(STRING_ARGUMENT, ls.string);
		// Locale getters return an empty string for a missing country or variant, so each code is
		// written as text and reading it back rebuilds an equal Locale.
		tagWriter.setValueForName(LOCALE_LANGUAGE_CODE_ARGUMENT, ls.locale.getLanguage());
		tagWriter.setValueForName(LOCALE_COUNTRY_CODE_ARGUMENT, ls.locale.getCountry());
		tagWriter.setValueForName(LOCALE_VARIANT_CODE_ARGUMENT, ls.locale.getVariant());
	}

}
