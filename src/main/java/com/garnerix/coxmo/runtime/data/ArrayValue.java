/*
 * Holds a runtime array of Values in a MultiDimensionalArray whose element type and dimension
 * count are fixed by an ArrayType built at construction. Writes go through setValue, which
 * type-checks non-null values against the element type, and reads cast the stored object back to
 * Value. setSizes can change the size vector later without touching the type, so the type's
 * dimension count always reflects the sizes given to the constructor.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.runtime.data.exception.ArrayValueTypeIsIncompatible;
import com.garnerix.utilities.collection.MultiDimensionalArray;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.text.ParameteredText;

public class ArrayValue extends Value
{
	/**********
	// Instance variables
	/**********/
	
	/**
	/* Array of values.
	/*/
	
	protected MultiDimensionalArray valueArray;
	
	/**********
	/* Constructor
	/**********/
	
	public ArrayValue(DataType originalDataType, MultiDimensionalCoordinate originalSizes)
		{
		// The dimension count comes from the size coordinate, so sizes (3, 4) give a
		// two-dimensional array type over the element type.
		super(new ArrayType(originalDataType, originalSizes.getDimensionCount()));
		
		valueArray = new MultiDimensionalArray(new MultiDimensionalCoordinate(originalSizes));
		}
	
	
	/**********
	// Accessing
	/**********/
	
	public ArrayType getArrayType()
		{
		return (ArrayType) getDataType();
		}
	
	
	public void setSizes(MultiDimensionalCoordinate originalSize)
		{
		valueArray.setSizes(originalSize);
		}
	
	
	public MultiDimensionalCoordinate getSizes()
		{
		return valueArray.getSizes();
		}
	
	/**********
	// Accessing
	/**********/
	
	public void setValue(Value originalValue, MultiDimensionalCoordinate originalCoordinate)
	            	throws CoxmoException
		{
		// Null is accepted as an empty slot; any other value must pass belongsToType against the
		// element type, not the array type.
		if ((originalValue != null) && (!originalValue.belongsToType(getArrayType().getDataType())))
			throw new ArrayValueTypeIsIncompatible(this, originalValue);
		
		valueArray.setValue(originalValue, originalCoordinate);
		}


	public Value getValue(MultiDimensionalCoordinate originalCoordinate)
		{
		return (Value) valueArray.getValue(originalCoordinate);
		}
	
	
	/**********
	// Service
    /**********/
	
	public String getStringRepresentation(String originalIndentation)
		{
		// The text names only the array's type; element values and the indentation argument are
		// not used.
		ParameteredText text = new ParameteredText(CoxmoLocalization.getUniqueInstance().COXMO_RUNTIME_ARRAY_VALUE_STRING_REPRESENTATION.getDefaultLocaleString());
		text.setParameterValue("type", getDataType().getFullyQualifiedName());
		
		return text.buildParameteredString();
		}
	}
