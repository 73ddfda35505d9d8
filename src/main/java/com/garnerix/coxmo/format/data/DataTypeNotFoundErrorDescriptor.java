package com.garnerix.coxmo.format.data;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorDescriptor;

/**
 * Can be used to indicate that a datatype has encountered an error. The fully qualified
 * name of the data type should be available.
 * 
 *
 */
public class DataTypeNotFoundErrorDescriptor implements CoxmoXMLFormatErrorDescriptor
{
	/** The fully qualified name to the data type */
	private String dataTypeFullyQualifiedName;
	
	public DataTypeNotFoundErrorDescriptor(String inDataTypeFullyQualifiedName)
	{
		// Stored as given. Nothing checks that it is non-null or actually fully qualified.
		this.dataTypeFullyQualifiedName = inDataTypeFullyQualifiedName;
	}
	
	public String getDataTypeFullyQualifiedName()
	{
		return this.dataTypeFullyQualifiedName;
	}

	/**
	 * Lets the held name be replaced after construction, so the descriptor is mutable.
	 */
	public void setDataTypeFullyQualifiedName(String dataTypeFullyQualifiedName)
	{
		this.dataTypeFullyQualifiedName = dataTypeFullyQualifiedName;
	}
}
