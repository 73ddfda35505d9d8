/*
 * Text readable for one given locale or a default choice.
 */
package com.garnerix.utilities.localization;

import java.util.Locale;

public interface LocalizedString {
	
	public String getDefaultLocaleString();
	
	public String getStringByLocale(Locale l);
}
