/*
 * Defines one shared named-value type whose identifier is "Resource" and whose displayed label is
 * "Ressource".
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class ResourceNamedValueType extends BasicNamedValueType{

	public final static String NAME = "Resource";

	public final static String DISPLAY_NAME = "Ressource";

	/**
	 * Built when the class loads, so getInstance never returns null.
	 */
	private static ResourceNamedValueType instance = new ResourceNamedValueType();

	private ResourceNamedValueType(){
		super(NAME, DISPLAY_NAME);
	}

	public static ResourceNamedValueType getInstance(){
		return instance;
	}
}
