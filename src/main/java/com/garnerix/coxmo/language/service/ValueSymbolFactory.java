/*
 * Turns textual definitions into value symbols, and class setup parameters into class value
 * symbols, through one shared instance. The value symbol class is picked by comparing fully
 * qualified type names; anything that is not the primitive Integer or Boolean becomes a string
 * value, while unknown class types yield null.
 */
package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.graphics.FontValueSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;

public class ValueSymbolFactory
							extends	Object
{
	/**
	 * Shared instance, created lazily by getUniqueValueSymbolFactory since the constructor is
	 * private.
	 */
	private static ValueSymbolFactory	valueSymbolFactory;
	
	public static ValueSymbolFactory getUniqueValueSymbolFactory()
	{
		if(ValueSymbolFactory.valueSymbolFactory == null)
			{
			ValueSymbolFactory.valueSymbolFactory = new ValueSymbolFactory();
		}
		
		return valueSymbolFactory;
	}
	
	// ======================================================
	// Methods
	// ======================================================
	private ValueSymbolFactory()
		{
		super();
	}
	
	/**
	 * This method creates the desired value symbol.
	 * @param dataTypeNeeded
	 * @param valueSymbolDefinition
	 * @return the desired value symbol
	 * @throws NumberFormatException if the definition given does not represent a number.
	 */
	public ValueSymbol createValueSymbol(DataType dataTypeNeeded, String valueSymbolDefinition, CoxmoRootTypeLoader rootTypeLoader)
																			throws NumberFormatException, CoxmoException
																			{
		// The type is matched by its full name built from the primitive package name, so a type in
		// the primitive package named Integer is matched, e.g. a package "p" gives "p.Integer".
		if(dataTypeNeeded.getFullyQualifiedName().equals(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Integer"))
			{
			return new IntegerValueSymbol(valueSymbolDefinition, rootTypeLoader);
		}
		else if(dataTypeNeeded.getFullyQualifiedName().equals(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Boolean"))
			{
			return new BooleanValueSymbol(valueSymbolDefinition, rootTypeLoader);
		}
		else
			{
			// Every other data type, including unrelated ones, falls back to a string value
			// holding the definition unchanged.
			return new StringValueSymbol(valueSymbolDefinition, rootTypeLoader);
		}
	}
	
	public ClassValueSymbol createClassValueSymbol(UIComponentSetupClassParameter setupClassParameter,
											CoxmoRootTypeLoader rootTypeLoader)
											throws CoxmoException
	{
		if(setupClassParameter.getClassType().getFullyQualifiedName().equals("coxmo.ui.graphics.Color"))
		{
			return new ColorValueSymbol(setupClassParameter, rootTypeLoader);
		}
		else if(setupClassParameter.getClassType().getFullyQualifiedName().equals("coxmo.ui.graphics.Font"))
		{
			return new FontValueSymbol(setupClassParameter, rootTypeLoader);
		}
		else
		{
			// Class types other than Color and Font produce null, so callers have to check the
			// result.
			return null;
		}
	}
}
