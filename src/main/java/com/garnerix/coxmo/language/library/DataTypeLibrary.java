/*
 * Holds a named library's data types in a raw list in the order they were added, with add, remove,
 * index lookup and a count, so callers can walk indices 0 to getDataTypeCount() - 1.
 */
package com.garnerix.coxmo.language.library;

import com.garnerix.coxmo.language.data.DataType;

import java.util.ArrayList;

public class DataTypeLibrary extends Library{

	//Data structure :
	protected ArrayList dataTypeList = new ArrayList();

	public DataTypeLibrary(String _libraryName){
		super(_libraryName);
	}

	public void addDataType(DataType aDataType){
		dataTypeList.add(aDataType);
	}

	public void removeDataType(DataType aDataType){
		dataTypeList.remove(aDataType);
	}

	public DataType getDataTypeByIndex(int i){
		return (DataType)dataTypeList.get(i);
	}			

	public int getDataTypeCount(){
		return dataTypeList.size();
	}
}
