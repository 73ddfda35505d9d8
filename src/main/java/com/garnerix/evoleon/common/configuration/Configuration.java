/*
 * Root node of a preference tree, printed starting from zero indentation.
 */
package com.garnerix.evoleon.common.configuration;

public class Configuration
	extends PreferenceCollection {
    
    public Configuration() {
	super();
    }

    public String toString() {
	return super.toString("");
    }
    
}
