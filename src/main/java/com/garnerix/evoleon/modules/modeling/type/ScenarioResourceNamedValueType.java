/*
 * Defines one shared named-value type with identifier "ScenarioResource" and displayed label
 * "Scenario", built once and handed out by getInstance.
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class ScenarioResourceNamedValueType extends BasicNamedValueType{

	public final static String NAME = "ScenarioResource";

	public final static String DISPLAY_NAME = "Scenario";

	private static ScenarioResourceNamedValueType instance = new ScenarioResourceNamedValueType();

	/**
	 * Private, so the static field holds the only instance.
	 */
	private ScenarioResourceNamedValueType(){
		super(NAME, DISPLAY_NAME);
	}

	public static ScenarioResourceNamedValueType getInstance(){
		return instance;
	}
}
