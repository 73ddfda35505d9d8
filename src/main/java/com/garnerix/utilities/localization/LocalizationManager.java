/*
 * Resolves text for ManagedLocalizedString objects, which pass themselves so implementations can
 * read their key.
 */
package com.garnerix.utilities.localization;

import java.util.Locale;

public abstract class LocalizationManager {

	public abstract String getDefaultLocaleString(ManagedLocalizedString mls);
	
	public abstract String getStringByLocale(Locale l, ManagedLocalizedString mls);
}
