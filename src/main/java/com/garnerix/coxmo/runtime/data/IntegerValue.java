/*
 * Wraps a Java int as a runtime value typed by the standard library's integer type, loaded by
 * fully qualified name. StructureInstance uses a fresh one as the default for Integer attributes,
 * and ValueFactory fills one from an integer symbol.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.text.TextHelper;

public class IntegerValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/** 
	/* Value.
	/**/

	protected int value;
	
	
	/**********
	// Accessing
	/**********/
	
	public void setJavaValue(int originalValue)
		{
		value = originalValue;
		}
	
	
	public int getJavaValue()
		{
		return value;
		}


	/**********
	/* Constructor
	/**********/
	
	public IntegerValue(CoxmoRootTypeLoader rootTypeLoader)
            throws CoxmoException
		{
		super(rootTypeLoader.loadDataType(StandardTypeLibrary.getIntegerFullyQualifiedName()));
		
		// A fresh value holds 0, which is therefore the starting value of every Integer structure
		// attribute.
		this.value = 0;
		}


	/**********
	// Service
    /**********/
	
	public String getStringRepresentation(String originalIndentation)
		{
		return TextHelper.convertToString(value);
		}
	}
