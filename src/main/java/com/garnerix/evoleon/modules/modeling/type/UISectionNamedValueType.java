/*
 * Defines one shared named-value type with identifier "UISectionResource" and displayed label
 * "Section d'interface".
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class UISectionNamedValueType extends BasicNamedValueType{

	public final static String NAME = "UISectionResource";

	public final static String DISPLAY_NAME = "Section d'interface";

	private static UISectionNamedValueType instance = new UISectionNamedValueType();

	private UISectionNamedValueType(){
		super(NAME, DISPLAY_NAME);
	}

	/**
	 * Always returns the same object, created when the class is initialised.
	 */
	public static UISectionNamedValueType getInstance(){
		return instance;
	}
}
