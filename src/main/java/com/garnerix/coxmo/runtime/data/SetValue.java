/*
 * Wraps a set value symbol as a runtime value, taking its data type from the symbol.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.SetValueSymbol;

public class SetValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/**
	/* Value.
	/**/
	
	protected SetValueSymbol value;
	
	
	/**********
	// Constructor
	/**********/
	
    public SetValue(SetValueSymbol originalValue) 
    	throws CoxmoException
		{
		super(originalValue.getDataType());
		
		this.value = originalValue;
		}
	
	
	/**********
	// Accessing
	/**********/
	
	public String getJavaValue()
		{
		// The Java value is the symbol's own string representation, whereas
		// getStringRepresentation uses its human-readable form and ignores indentation.
		return value.getStringRepresentation();
		}
	
	
	/**********
	// Service
    /**********/
	
	public String getStringRepresentation(String originalIndentation)
		{
		return value.getHumanReadableRepresentation();
		}
	}
