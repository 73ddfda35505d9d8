/*
 * Holds one string per Locale in a Hashtable, plus an optional default locale used only as a
 * fallback when reading; clone copies each pair into a new instance.
 */
package com.garnerix.utilities.localization;

import java.util.Hashtable;
import java.util.Locale;

public class DefaultLocalizedString implements LocalizedString, Cloneable {
	
	private Hashtable localeStringPairsList = new Hashtable();
	private Locale defaultLocale;
	
	public DefaultLocalizedString() {
		this(null);
	}
	
	public DefaultLocalizedString(Locale defaultLocale) {
		this.defaultLocale = defaultLocale;
	}
	
	public Object clone() {
		DefaultLocalizedString clone = new DefaultLocalizedString(getDefaultLocale());
		Locale[] storedLocales = getStoredLocales();
		for (int i = 0; i < storedLocales.length; i++) {
			clone.setLocaleString(storedLocales[i], getStringByLocale(storedLocales[i]));
		}
		return clone;
	}
	
	/**
	 * A null locale is ignored and a null string removes that locale's entry, so the table holds
	 * only non-null pairs.
	 */
	public void setLocaleString(Locale l, String s) {
		if (l != null) {
			if (s != null) {
				localeStringPairsList.put(l, s);
			} else {
				localeStringPairsList.remove(l);
			}
		}
	}
	
	public Locale[] getStoredLocales() {
		return (Locale[])localeStringPairsList.keySet().toArray(new Locale[0]);
	}
	
	public Locale getDefaultLocale() {
		return defaultLocale;
	}
	
	public void setDefaultLocale(Locale l) {
		defaultLocale = l;
	}
	
	/**
	 * Tries the JVM default locale, then this object's default locale, then whichever stored
	 * locale the Hashtable lists first; matches must be exact, so with pairs fr and en, default
	 * locale en and JVM default de_DE, the en string is returned.
	 */
	public String getDefaultLocaleString() {
		String result = getStringByLocale(Locale.getDefault());
		if ((result == null) && (getDefaultLocale() != null)) {
			result = getStringByLocale(getDefaultLocale());
		}
		if (result == null) {
			Locale[] storedLocales = getStoredLocales();
			if ((storedLocales != null) && (storedLocales.length > 0)) {
				result = getStringByLocale(storedLocales[0]);
			}
		}
		return result;
	}
	
	public String getStringByLocale(Locale l) {
		return (String)localeStringPairsList.get(l);
	}
}
