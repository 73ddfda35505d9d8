/*
 * Converts a DefaultLocalizedString to and from a LocalizedString tag. The tag's own attributes
 * carry only the default locale; the locale/string pairs travel as child LocaleString tags, which
 * the LocalizedStringStructureManager installed by the no-argument constructor reads and writes.
 */
package com.garnerix.utilities.localization;

import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

import java.util.Locale;

public class LocalizedStringConverter extends XMLTagConverter {
	
	public static final String LOCALIZED_STRING_TAG_NAME = "LocalizedString";
	
	protected final String DEFAULT_LOCALE_LANGUAGE_CODE_ARGUMENT = "defaultLocaleLanguageCode";
    protected final String DEFAULT_LOCALE_COUNTRY_CODE_ARGUMENT = "defaultLocaleCountryCode";
    protected final String DEFAULT_LOCALE_VARIANT_CODE_ARGUMENT = "defaultLocaleVariantCode";
	
	public LocalizedStringConverter() {
		this(new LocalizedStringStructureManager());
	}
	
	public LocalizedStringConverter(XMLStructureManager structureManager) {
		super(structureManager, LOCALIZED_STRING_TAG_NAME);
	}

	/**
	 * Starts from an empty object whose default locale stays null unless all three codes are
	 * present; the pairs are not read here but added by the structure manager, which reaches this
	 * object through getParentObject.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader)
			throws Exception {
		DefaultLocalizedString dls = new DefaultLocalizedString();
		String defaultLocaleLanguageCode = tagReader.getValueByName(DEFAULT_LOCALE_LANGUAGE_CODE_ARGUMENT);
	    String defaultLocaleCountryCode = tagReader.getValueByName(DEFAULT_LOCALE_COUNTRY_CODE_ARGUMENT);
	    String defaultLocaleVariantCode = tagReader.getValueByName(DEFAULT_LOCALE_VARIANT_CODE_ARGUMENT);
	    if ((defaultLocaleLanguageCode != null) && (defaultLocaleCountryCode != null)
	    		&& (defaultLocaleVariantCode != null)) {
	    	dls.setDefaultLocale(new Locale(defaultLocaleLanguageCode, defaultLocaleCountryCode, defaultLocaleVariantCode));
	    }
		return dls;
	}

	/**
	 * The object must be a DefaultLocalizedString. Without a default locale no attributes are
	 * written, and the reading side turns that absence back into a null default locale.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object)
			throws Exception {
		DefaultLocalizedString dls = (DefaultLocalizedString)object;
		Locale defaultLocale = dls.getDefaultLocale();
		if (defaultLocale != null) {
			tagWriter.setValueForName(DEFAULT_LOCALE_LANGUAGE_CODE_ARGUMENT, defaultLocale.getLanguage());
			tagWriter.setValueForName(DEFAULT_LOCALE_COUNTRY_CODE_ARGUMENT, defaultLocale.getCountry());
			tagWriter.setValueForName(DEFAULT_LOCALE_VARIANT_CODE_ARGUMENT, defaultLocale.getVariant());
		}
	}

}
