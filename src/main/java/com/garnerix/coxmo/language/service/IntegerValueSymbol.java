package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * The Class IntegerValueSymbol is responsible of storing a IntegerDataType
 * value.
 */
public class IntegerValueSymbol extends ValueSymbol {

	/**
	 * The actual Integer definition.
	 */
	protected int definition;

	/**
	 * Instantiates a new integer value symbol.
	 * 
	 * @param value
	 *            the String value. It may be defined by using a simple
	 *            Integer-like String
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 * @throws NumberFormatException
	 */
	public IntegerValueSymbol(String value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException,
			NumberFormatException {
		// Integer.parseInt takes decimal digits with an optional sign and no whitespace. "12"
		// gives 12, while "1.5" or "2147483648" throw NumberFormatException.
		this(Integer.parseInt(value), rootTypeLoader);
	}

	/**
	 * Instantiates a new integer value symbol.
	 * 
	 * @param value
	 *            the actual int value
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public IntegerValueSymbol(int value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The Integer type is loaded by name from the given loader, and a failure propagates as
		// CoxmoException.
		super(rootTypeLoader.loadDataType("coxmo.language.data.Integer"));
		definition = value;
	}

	/**
	 * Gets the actual int definition.
	 * 
	 * @return the actual int definition
	 */
	public int getDefinition() {
		return definition;
	}

	/*
	 * Gives a String representation of the value.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.ValueSymbol#getStringRepresentation()
	 */
	public String getStringRepresentation() {
		// This is plain decimal, for example -7 gives "-7".
		return String.valueOf(getDefinition());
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
		return new IntegerValueSymbol(getDefinition(), rootTypeLoader);
	}
}
