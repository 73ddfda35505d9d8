/*
 * Supplies one shared basic value type, PictureResource shown as Image, which the project type
 * provider registers under NAME.
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class PictureResourceNamedValueType extends BasicNamedValueType {

	public static final String NAME = "PictureResource";

	public static final String DISPLAY_NAME = "Image";

	// ------------------------------- SINGLETON ---------------------------------

	private static PictureResourceNamedValueType instance = new PictureResourceNamedValueType();

	/**
	 * Private, so the static instance returned by getInstance stays unique.
	 */
	private PictureResourceNamedValueType() {
		super(NAME,DISPLAY_NAME);
	}

	public static PictureResourceNamedValueType getInstance() {
		return instance;
	}



}
