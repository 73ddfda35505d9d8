/*
 * Gives read access to string values looked up by name.
 */
package com.garnerix.utilities.collection.named;

public interface NamedValueListReader {
	
	String  getValueByName(String name);
}
