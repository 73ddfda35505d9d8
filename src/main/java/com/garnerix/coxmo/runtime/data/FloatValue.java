/*
 * Wraps a Java float as a runtime value typed by the standard library's float type, looked up by
 * fully qualified name through the root type loader. It starts at 0 and renders through TextHelper
 * without using the indentation.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.text.TextHelper;

public class FloatValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/**
	/* Value.
	/*/
	
	protected float value;
	
	
	/**********
	// Constructor
	/**********/
	
	public FloatValue(CoxmoRootTypeLoader rootTypeLoader)
            throws CoxmoException
		{
		super(rootTypeLoader.loadDataType(StandardTypeLibrary.getFloatFullyQualifiedName()));
		
		// Holds 0 until setJavaValue is called, as ValueFactory does right after construction.
		this.value = 0;
		}
	
	
	/**********
	// Accessing
	/**********/
	
	public void setJavaValue(float originalValue)
		{
		value = originalValue;
		}
	
	
	public float getJavaValue()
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
