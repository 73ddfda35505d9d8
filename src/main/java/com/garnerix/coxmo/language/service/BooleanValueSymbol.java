package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * The Class BooleanValueSymbol is responsible of storing a BooleanDataType
 * value.
 */
public class BooleanValueSymbol extends ValueSymbol {

	/**
	 * The actual Boolean definition. It can be true or false.
	 */
	protected boolean definition;

	/**
	 * Instantiates a new boolean value symbol.
	 * 
	 * @param value
	 *            the String value. It may be defined by using the localized
	 *            Strings
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public BooleanValueSymbol(String value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// This is a case-insensitive match against the default-locale true word. Every other
		// string, including the localized false word, yields false.
		this(value
				.equalsIgnoreCase(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_BOOLEAN_TRUE
						.getDefaultLocaleString()), rootTypeLoader);
	}

	/**
	 * Instantiates a new boolean value symbol.
	 * 
	 * @param value
	 *            the int defining the boolean value. 1 or more is true,
	 *            anything else is false.
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public BooleanValueSymbol(int value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// For example, 1 and 5 give true, while 0 and -3 give false.
		this(value >= 1, rootTypeLoader);
	}

	/**
	 * Instantiates a new boolean value symbol.
	 * 
	 * @param value
	 *            the actual boolean value
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public BooleanValueSymbol(boolean value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The Boolean type is loaded by name from the given loader, and a loading failure
		// propagates as CoxmoException.
		super(rootTypeLoader.loadDataType("coxmo.language.data.Boolean"));
		definition = value;
	}

	/**
	 * Gets the actual boolean definition. It can be true or false.
	 * 
	 * @return the actual boolean definition
	 */
	public boolean getDefinition() {
		return definition;
	}

	/*
	 * Gives a String representation of the value. In this case, the definition
	 * represented as True or False.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.ValueSymbol#getStringRepresentation()
	 */
	public String getStringRepresentation() {
		// The same default-locale true word is used as in the String constructor, so this
		// representation parses back to the same value.
		return getDefinition() ? CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_BOOLEAN_TRUE
				.getDefaultLocaleString()
				: CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_BOOLEAN_FALSE.getDefaultLocaleString();
	}

	/*
	 * Clone the symbol for a given CoxmoRootTypeLoader.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.ValueSymbol#cloneForRootTypeLoader
	 * (com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader)
	 */
	public ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The clone keeps the value but takes its data type from the new loader.
		return new BooleanValueSymbol(getDefinition(), rootTypeLoader);
	}
}
