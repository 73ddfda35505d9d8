/*
 * Wraps a Java String as a runtime value whose type is loaded by name from the root type loader.
 * It starts as an empty string, setJavaValue stores whatever reference it is given, and the
 * display form goes through TextHelper.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.text.TextHelper;

public class StringValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/**
	/* Value.
	/*/
	
	protected String value;
	
	
	/**********
	// Constructor
	/**********/
	
	public StringValue(CoxmoRootTypeLoader rootTypeLoader)
            throws CoxmoException
		{
		// Unlike the integer and float values, the type name is written out here instead of taken
		// from StandardTypeLibrary.
		super(rootTypeLoader.loadDataType("coxmo.language.data.String"));
		
		value = "";
		}


	/**********
	// Accessing
	/**********/
	
	public void setJavaValue(String originalValue)
		{
		value = originalValue;
		}
	
	
	public String getJavaValue()
		{
		return value;
		}


	/**********
	// Service
    /**********/
	
	public String getStringRepresentation(String originalIndentation)
		{
		return TextHelper.convertToString(value);
		}
	}
