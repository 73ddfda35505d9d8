/*
 * Wraps a Java boolean as a runtime value whose type is loaded by name from the root type loader.
 * It starts false until setJavaValue changes it, and its string form comes from TextHelper,
 * ignoring indentation.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.text.TextHelper;

public class BooleanValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/**
	/* Value.
	/*/
	
	protected boolean value;
	
	
	/**********
	// Constructor
	/**********/
	
	public BooleanValue(CoxmoRootTypeLoader rootTypeLoader)
            throws CoxmoException
		{
		// Loading the type can throw CoxmoException, which the constructor passes on to its
		// caller.
		super(rootTypeLoader.loadDataType("coxmo.language.data.Boolean"));

		value = false;
		}
	
	
	/**********
	// Accessing
	/**********/
	
	public void setJavaValue(boolean originalValue)
		{
		value = originalValue;
		}
	
	
	public boolean getJavaValue()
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
