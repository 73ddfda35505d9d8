/*
 * Supplies one shared basic value type, CardResource shown as Card, which the project type
 * provider registers under NAME.
 */
package com.garnerix.evoleon.modules.modeling.type;

import com.garnerix.utilities.collection.named.type.BasicNamedValueType;

public class CardResourceNamedValueType extends BasicNamedValueType {

	public static final String NAME = "CardResource";

	public static final String DISPLAY_NAME = "Card";

	// ------------------------------- SINGLETON ---------------------------------

	private static CardResourceNamedValueType instance = new CardResourceNamedValueType();

	/**
	 * Private, so the static instance stays unique; being basic, it is never removed when the
	 * provider refreshes.
	 */
	private CardResourceNamedValueType() {
		super(NAME,DISPLAY_NAME);
	}

	public static CardResourceNamedValueType getInstance() {
		return instance;
	}



}
