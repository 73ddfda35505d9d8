package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.Symbol;

/**
 * The Class EvaluableSymbol represents any object that can be evaluated inside
 * the Coxmo structure. This object can also be interacted using formulas in
 * order to set any internal data.
 */
public abstract class EvaluableSymbol extends Symbol {

	/**
	 * Instantiates a new evaluable symbol.
	 * 
	 * @param dataType
	 *            the EvaluableSymbol data type
	 */
	public EvaluableSymbol(DataType dataType) {
		// The data type is passed unchanged to Symbol.
		super(dataType);
	}
}
