/*
 * Defines one shared named-value type with identifier "UserStoryResource" and displayed label
 * "Récit utilisateur".
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class UserStoryResourceNamedValueType extends BasicNamedValueType{

	public final static String NAME = "UserStoryResource";

	public final static String DISPLAY_NAME = "Récit utilisateur";

	private static UserStoryResourceNamedValueType instance = new UserStoryResourceNamedValueType();

	/**
	 * Private, so it runs only once, to build the static instance.
	 */
	private UserStoryResourceNamedValueType(){
		super(NAME, DISPLAY_NAME);
	}

	public static UserStoryResourceNamedValueType getInstance(){
		return instance;
	}
}
