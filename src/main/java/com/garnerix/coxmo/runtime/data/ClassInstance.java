/*
 * Runtime instance of a class type. StructureInstance first builds one variable per attribute,
 * then the constructor calls executeConstructor, which subclasses can override and which does
 * nothing here.
 */
package com.garnerix.coxmo.runtime.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;

public class ClassInstance extends StructureInstance
{
	/**********
	// Constructor
	/**********/
	
	public ClassInstance(ClassType originalClassType) 
						throws CoxmoException
		{
		super(originalClassType);
		
		executeConstructor();
		}
	
	
	/**********
	// Accessing
    /**********/
	
	public ClassType getClassType()
		{
		return (ClassType) getDataType();
		}
	
	
	/**********
	// Service
    /**********/
	
	protected void executeConstructor()
		{
		}
	
	
	public boolean belongsToType(DataType originalDataType)
		{
		// Type membership is delegated to the class type, unlike the plain equality check that
		// Value uses.
		return getClassType().belongsToType(originalDataType);
		}
	}
