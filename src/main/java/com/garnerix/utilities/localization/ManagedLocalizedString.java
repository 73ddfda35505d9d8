/*
 * Looks up text by key through a LocalizationManager, passing itself to each manager call so the
 * manager can read the key and decide how locales are handled.
 */
package com.garnerix.utilities.localization;

import java.util.Locale;

public class ManagedLocalizedString implements LocalizedString {
	
	private LocalizationManager manager;
	private String key;
	
	public ManagedLocalizedString(String key, LocalizationManager manager) {
		this.key = key;
		this.manager = manager;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getStringByLocale(Locale l) {
		return manager.getStringByLocale(l, this);
	}
	
	public String getDefaultLocaleString() {
		return manager.getDefaultLocaleString(this);
	}
}
