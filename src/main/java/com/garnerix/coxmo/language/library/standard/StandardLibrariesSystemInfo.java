/*
 * Holds one lazily created shared instance that stores the standard libraries directory path,
 * which stays null until setStandardLibrariesDirectory is called.
 * StandardTypeLibrary.createStandardTypeLibrary reads this path to locate the predefined library
 * file.
 */
package com.garnerix.coxmo.language.library.standard;

public class StandardLibrariesSystemInfo {

	private String standardLibrariesDirectory = null;
	
	public String getStandardLibrariesDirectory(){
		return standardLibrariesDirectory;
	}
	
	public void setStandardLibrariesDirectory(String _standardLibrariesDirectory){
		standardLibrariesDirectory = _standardLibrariesDirectory;
	}
	
	private StandardLibrariesSystemInfo(){
		
	}
	
	static private StandardLibrariesSystemInfo uniqueInstance = null;
	
	static public StandardLibrariesSystemInfo getUniqueStandardLibrariesSystemInfo(){
		if (uniqueInstance == null){
			uniqueInstance = new StandardLibrariesSystemInfo();
		}
		return uniqueInstance;
	}
}
