package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * This abstract class represents the value of some given data type.
 */
public abstract class ValueSymbol
	extends EvaluableSymbol
{
	/**
	 * Subclasses pass the type they have loaded from their own root type loader.
	 */
	public ValueSymbol(DataType dataType)
		{
		super(dataType);
	}

	public String getStringRepresentation()
		{
		// Subclasses with no textual form render as the literal text "null".
		return "null"; // default
	}
	
	/**
	 * Returns an instance of this ValueSymbol defined in the root type loader given.
	 * @param rootLoader
	 * @return an instance of this ValueSymbol defined in the root type loader given.
	 */
	public abstract ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader rootLoader)
																			throws CoxmoException;
}
