/*
 * Base of all runtime values. It carries the data type through TypedEntity and requires subclasses
 * to render themselves at a given indentation. By default a value belongs to a type only when its
 * data type equals that type.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.TypedEntity;

public abstract class Value extends TypedEntity
{
	/**********
	// Constructor
	/**********/
	
	public Value(DataType originalDataType)
		{
		super(originalDataType);
		}
	
	
	/**********
	// Service
    /**********/

	public String getStringRepresentation()
		{
		return getStringRepresentation("");
		}
	
	
	public abstract String getStringRepresentation(String originalIndentation);
	
	
	public boolean belongsToType(DataType originalDataType)
		{
		return getDataType().equals(originalDataType);
		}
	
	
	/**********
	// Service
	/**********/
	
	public String toString()
		{
		// Wraps the unindented representation in the runtime class name, giving for example
		// com.garnerix.coxmo.runtime.data.IntegerValue [5].
		return new StringBuffer(this.getClass().getName()).append(" [").append(getStringRepresentation()).append("]").toString();
		}
	}
