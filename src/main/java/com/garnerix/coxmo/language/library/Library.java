package com.garnerix.coxmo.language.library;

import com.garnerix.coxmo.CoxmoObject;

/**
 * This abstract class is interface classes for all the library classes : 
 * DataTypeLibrary and UIComponentModelLibrary.
 */
public abstract class Library implements CoxmoObject{
	
	/**
	 * Set only by the constructor; this class never changes it.
	 */
	protected String libraryName;
	
	public Library(String _libraryName){
		libraryName = _libraryName;
	}
	
	public String getLibraryName(){
		return libraryName;
	}
}
