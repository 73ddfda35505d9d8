package com.garnerix.evoleon;

import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.localization.ResourceBundleLocalizationManager;

/**
 * This class contains all Evoleon application's displayable strings.<br>
 * It implements a Singleton design pattern.<br>
 * This class is final as it is not designed to be overriden.<br>
 * The resource bundle name is
 * <code>com.garnerix.evoleon.resources.evoleonStrings</code>
 * 
 */
public final class EvoleonLocalization {

	public final ManagedLocalizedString PROJECT_OPENING;
	public final ManagedLocalizedString SUCCESS;
	public final ManagedLocalizedString FAILURE;
	public final ManagedLocalizedString SUPPORTED_FILES;
	public final ManagedLocalizedString COLOR_REPRESENTATION;
	public final ManagedLocalizedString FONT_STYLE_PLAIN;
	public final ManagedLocalizedString FONT_STYLE_BOLD;
	public final ManagedLocalizedString FONT_STYLE_ITALIC;
	public final ManagedLocalizedString BOOLEAN_TRUE;
	public final ManagedLocalizedString BOOLEAN_FALSE;
	public final ManagedLocalizedString TREE_EXPANSION_NAME;
	public final ManagedLocalizedString TREE_COLLAPSE_NAME;
	public final ManagedLocalizedString WIDTH_LABEL;
	public final ManagedLocalizedString HEIGHT_LABEL;

	private static EvoleonLocalization uniqueInstance;

	/**
	 * Each field is bound to a numeric key of the bundle below. Renumbering a field means changing
	 * the same key in every localized bundle file.
	 */
	private EvoleonLocalization() {
		// We start by creating the resource bundle manager
		ResourceBundleLocalizationManager localizationManager;
		// Must match the base name of the bundle files on the classpath, or no string can be
		// resolved.
		String resourceBundleName = "com.garnerix.evoleon.resources.evoleonStrings";
		localizationManager = new ResourceBundleLocalizationManager(
				resourceBundleName);

		// We create each internationalizable string
		PROJECT_OPENING = new ManagedLocalizedString("1", localizationManager);
		SUCCESS = new ManagedLocalizedString("2", localizationManager);
		FAILURE = new ManagedLocalizedString("3", localizationManager);
		SUPPORTED_FILES = new ManagedLocalizedString("4", localizationManager);
		COLOR_REPRESENTATION = new ManagedLocalizedString("5", localizationManager);
		FONT_STYLE_PLAIN = new ManagedLocalizedString("6", localizationManager);
		FONT_STYLE_BOLD = new ManagedLocalizedString("7", localizationManager);
		FONT_STYLE_ITALIC = new ManagedLocalizedString("8", localizationManager);
		BOOLEAN_TRUE = new ManagedLocalizedString("9", localizationManager);
		BOOLEAN_FALSE = new ManagedLocalizedString("10", localizationManager);
		TREE_EXPANSION_NAME = new ManagedLocalizedString("11", localizationManager);
		TREE_COLLAPSE_NAME = new ManagedLocalizedString("12", localizationManager);
		WIDTH_LABEL = new ManagedLocalizedString("13", localizationManager);
		HEIGHT_LABEL = new ManagedLocalizedString("14", localizationManager);

	}

	/**
	 * @return The unique instance of this class.
	 * @see EvoleonLocalization
	 */
	public static EvoleonLocalization getUniqueInstance() {

		// Created on the first call. Every later call returns that same instance.
		if (uniqueInstance == null) {
			uniqueInstance = new EvoleonLocalization();
		}

		return uniqueInstance;
	}

}
