package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * The Class FloatValueSymbol is responsible of storing a FloatDataType value.
 */
public class FloatValueSymbol extends ValueSymbol {

	/**
	 * The actual Float definition.
	 */
	protected float definition;

	/**
	 * Instantiates a new float value symbol.
	 * 
	 * @param value
	 *            the String value. It may be defined by using a simple
	 *            Float-like String
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 * @throws NumberFormatException
	 */
	public FloatValueSymbol(String value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException,
			NumberFormatException {
		// Float.parseFloat trims whitespace and accepts forms such as "1.5", "2e3" or "NaN". It
		// throws NullPointerException on null.
		this(Float.parseFloat(value), rootTypeLoader);
	}

	/**
	 * Instantiates a new float value symbol.
	 * 
	 * @param value
	 *            the actual float value
	 * @param rootTypeLoader
	 *            the CoxmoRootTypeLoader of the Symbol
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public FloatValueSymbol(float value, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// The Float type is loaded by name from the given loader, and a failure propagates as
		// CoxmoException.
		super(rootTypeLoader.loadDataType("coxmo.language.data.Float"));
		definition = value;
	}

	/**
	 * Gets the actual float definition.
	 * 
	 * @return the actual float definition
	 */
	public float getDefinition() {
		return definition;
	}

	/*
	 * Gives a String representation of the value.
	 * 
	 * @see
	 * com.garnerix.coxmo.language.service.ValueSymbol#getStringRepresentation()
	 */
	public String getStringRepresentation() {
		// For example, 1f gives "1.0" and 1e10f gives "1.0E10".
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
		return new FloatValueSymbol(getDefinition(), rootTypeLoader);
	}
}
