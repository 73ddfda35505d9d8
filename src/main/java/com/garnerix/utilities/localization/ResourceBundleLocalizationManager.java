package com.garnerix.utilities.localization;

import com.garnerix.utilities.io.FileHelper;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Caches one ResourceBundle per locale for the current resource name.
 */
public class ResourceBundleLocalizationManager extends LocalizationManager {
	
	private Hashtable localeResourceBundlePairsList = new Hashtable();
	private String resourceName;
	private ClassLoader classLoader;
	
	/**
	 * Creates a ResourceBundleLocalizationManager.
	 * @param resourceName the resource name of this ResourceBundleLocalizationManager
	 * @param classLoader the class loader of this ResourceBundleLocalizationManager
	 */
	public ResourceBundleLocalizationManager(String resourceName, ClassLoader classLoader) {
		this.classLoader = classLoader;
		setResourceName(resourceName);
	}
	
	/**
	 * Creates a ResourceBundleLocalizationManager.
	 * @param resourceName the resource name of this ResourceBundleLocalizationManager
	 */
	public ResourceBundleLocalizationManager(String resourceName) {
		this(resourceName, null);
	}
	
	/**
	 * Sets the base name of the resource bundle and clears the cached bundles.
	 * @param resourceName the resource name of this ResourceBundleLocalizationManager
	 */
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
		// Cached bundles were loaded for the old name, so they must be dropped.
		localeResourceBundlePairsList.clear();
	}
	
	/**
	 * Gets the resource bundle for the given locale, loading and caching it if needed.
	 * @param locale the given locale
	 * @return a ResourceBundle for the given locale
	 */
	private ResourceBundle getBundleByLocale(Locale locale) {
		ResourceBundle result = (ResourceBundle)localeResourceBundlePairsList.get(locale);
		// A null resource name makes every lookup return null. Failed loads are not cached, so
		// they are retried on each call.
		if ((result == null) && (resourceName != null)) {
			result = FileHelper.getBundle(resourceName, locale, classLoader);
			if (result != null) localeResourceBundlePairsList.put(locale, result);
		}
		return result;
	}
	
	public String getDefaultLocaleString(ManagedLocalizedString mls) {
		// Reads the JVM default locale on every call, so Locale.setDefault changes the result.
		return getStringByLocale(Locale.getDefault(), mls);
	}
	
	public String getStringByLocale(Locale locale, ManagedLocalizedString mls)  {
		String result = null;
		ResourceBundle bundle = getBundleByLocale(locale);
		// ResourceBundle.getString throws MissingResourceException when the key is absent instead
		// of returning null.
		if (bundle != null) result = bundle.getString(mls.getKey());
		return result;
	}
}
