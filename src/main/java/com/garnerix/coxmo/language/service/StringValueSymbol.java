/*
 * Holds a string literal value whose data type is resolved through a root type loader, and can
 * rebuild itself for another loader.
 */
package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

/**
 * This class represents the value of a string type.
 */
public class StringValueSymbol
						extends	ValueSymbol
{
	protected String definition;
	
	public StringValueSymbol(String definition, CoxmoRootTypeLoader rootTypeLoader)
													throws CoxmoException
	{
		// The string data type is looked up by name, so construction fails with CoxmoException if
		// the loader cannot supply it.
		super(rootTypeLoader.loadDataType("coxmo.language.data.String"));
		
		this.definition = definition;
	}
	
	public String getDefinition()
	{
		return this.definition;
	}
		
	public String getStringRepresentation()
	{
		return getDefinition();
	}

	public ValueSymbol cloneForRootTypeLoader(CoxmoRootTypeLoader rootLoader)
																	throws CoxmoException
	{
		return new StringValueSymbol(getDefinition(), rootLoader);
	}
}
