/*
 * Lets an object find a Selectable using extra key-value context.
 */
package com.garnerix.evoleon.project.resource;

import java.util.HashMap;


public interface Locatable {
	
	public Selectable locate(HashMap<String, String> complementaryContext) throws ReplaceException;
}
