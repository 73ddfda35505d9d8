package com.garnerix.utilities.collection.named;

import java.util.Arrays;

/**
 * Utility class checking for {@link NamedValueList} name exceptions
 */
public class InvalidListNameException extends RuntimeException {

	/**
	 * Checks a {@link NamedValueList} name conforms to a name
	 */
	public static void checkNameConformance(NamedValueList list, String listName){
		// A null list always passes. Otherwise the list name must equal listName, where a null
		// expected name matches only a list with a null name.
		if (list != null && 
				(listName == null && list.getName() != null
						|| (listName != null && !listName.equals(list.getName())))) {
			throw new InvalidListNameException("The named value list does not match its expected name \"" + listName + "\"");
		}
	}
	
	/**
	 * Checks a name is contained in the supported list names
	 */
	public static void checkNameSupport(String[] supportedListNames, String listName){
		// A null supported array accepts any name, null included; otherwise listName must be one
		// of the entries.
		if (supportedListNames != null && !Arrays.asList(supportedListNames).contains(listName)) {
			throw new InvalidListNameException("The named value list name  \"" + listName + "\"is not supported");
		}
	}
	
	private InvalidListNameException(String message) {
		super(message);
	}

}
