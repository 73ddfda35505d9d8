/*
 * Gives write access that stores a string value under a name.
 */
package com.garnerix.utilities.collection.named;

public interface NamedValueListWriter {
	
	void setValueForName(String name, String value);
}
