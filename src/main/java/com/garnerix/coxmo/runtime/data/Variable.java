/*
 * Binds a variable symbol to its current runtime value, taking its declared type from the symbol.
 * Every assignment, including the one in the constructor, goes through setValue. setValue accepts
 * null or a value that belongs to the declared type. Otherwise it throws
 * VariableValueTypeIsIncompatible and leaves the old value in place.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.language.data.TypedEntity;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.runtime.data.exception.VariableValueTypeIsIncompatible;

public class Variable extends TypedEntity
	{
	/**********
	// Instance variables
	/**********/
	
	protected VariableSymbol variableSymbol;
	
	
	protected Value value;

	
	/**********
	// Constructors
	/**********/
	
	public Variable(VariableSymbol originalVariableSymbol, 
					Value originalValue)
						throws VariableValueTypeIsIncompatible
		{
		super(originalVariableSymbol.getDataType());
		
		this.variableSymbol = originalVariableSymbol;
		setValue(originalValue);
		}

	
	/**********
	// Accessing
	/**********/
	
	public VariableSymbol getVariableSymbol()
		{
		return variableSymbol;
		}

	
	public void setValue(Value aValue)
						throws VariableValueTypeIsIncompatible
		{
		if ((aValue == null) || (aValue.belongsToType(getDataType())))
			{
			value = aValue;
			return;
			}
		else
			throw new VariableValueTypeIsIncompatible(getVariableSymbol(), aValue);
		}
	
	
	public Value getValue()
		{
		return value;
		}

	
	/**********
	// Service
	/**********/
	
	public String getStringRepresentation()
		{
		return getStringRepresentation("");
		}
	
	
	public String getStringRepresentation(String originalIndentation)
		{
		// A null value prints as the text null, so unset attributes still appear in a structure's
		// listing.
		if (value != null)
			return value.getStringRepresentation(originalIndentation);
		
		return "null";
		}
	}
