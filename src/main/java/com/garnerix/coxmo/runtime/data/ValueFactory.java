/*
 * Turns value symbols into runtime values through one lazily created shared factory. buildValue
 * checks the symbol's class in order: integer, float, boolean, string, then set. For the first
 * four it creates the matching Value with the symbol's root type loader and copies the symbol's
 * definition into it with setJavaValue. A set symbol is wrapped whole by SetValue. A null symbol
 * yields null, and any other symbol kind raises SymbolEvaluationFailed.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.service.BooleanValueSymbol;
import com.garnerix.coxmo.language.service.FloatValueSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.runtime.service.exception.SymbolEvaluationFailed;

public class ValueFactory 
{
	/**********
	// Class variables
	/**********/
	
	private static ValueFactory uniqueInstance = null;
	
	
	/**********
	// Accessing
    /**********/
	
	public static ValueFactory getUniqueValueFactory()
		{
		// The instance is created on the first request and reused afterwards; the private
		// constructor prevents any other instances from being made.
		if (uniqueInstance == null)
			uniqueInstance = new ValueFactory();
		
		return uniqueInstance;
		}
	
	
	/**********
	// Constructor
    /**********/
	
	private ValueFactory()
		{
		}
	

	/**********
	// Service
    /**********/
	
	public Value buildValue(ValueSymbol originalSymbol)
	            throws CoxmoException
		{
		if (originalSymbol == null)
			return null;
		
		// The instanceof order decides which branch wins if a symbol is an instance of more than
		// one of these classes.
		if (originalSymbol instanceof IntegerValueSymbol)
			{
			IntegerValue newValue = new IntegerValue(originalSymbol.getRootTypeLoader());
			newValue.setJavaValue(((IntegerValueSymbol) originalSymbol).getDefinition());
			return newValue;
			}
		else if (originalSymbol instanceof FloatValueSymbol)
			{
			FloatValue newValue = new FloatValue(originalSymbol.getRootTypeLoader());
			newValue.setJavaValue(((FloatValueSymbol) originalSymbol).getDefinition());
			return newValue;
			}
		else if (originalSymbol instanceof BooleanValueSymbol)
			{
			BooleanValue newValue = new BooleanValue(originalSymbol.getRootTypeLoader());
			newValue.setJavaValue(((BooleanValueSymbol) originalSymbol).getDefinition());
			return newValue;
			}
		else if (originalSymbol instanceof StringValueSymbol)
			{
			StringValue newValue = new StringValue(originalSymbol.getRootTypeLoader());
			newValue.setJavaValue(((StringValueSymbol) originalSymbol).getDefinition());
			return newValue;
			}
		else if (originalSymbol instanceof SetValueSymbol)
			{
			return new SetValue((SetValueSymbol) originalSymbol);
			}
		
		throw new SymbolEvaluationFailed(originalSymbol);
		}
	}
