/*
 * Rejects a list whose prototype name differs from an expected name, comparing the name carried by
 * the list's prototype rather than the prototype object.
 */
package com.garnerix.utilities.collection.named;

/**
 * Utility class checking for {@link NamedValueList} prototype exceptions
 */
public class InvalidListPrototypeException extends RuntimeException {
	
	/**
	 * Checks a {@link NamedValueList} prototype name conforms
	 */
	public static void checkPrototypeConformance(NamedValueList list, String prototype){
		String listPrototypeName = (list != null && list.getPrototype() != null) ? list.getPrototype().getPrototypeName() : null;
		// A null list always passes, and a null expected name matches only a list without a
		// prototype; for example, expecting "a" fails for a list whose prototype is named "b".
		if (list != null &&
				(prototype == null && listPrototypeName != null
						|| (prototype != null && !prototype.equals(listPrototypeName)))) {
			throw new InvalidListPrototypeException("The named value list does not match its expected prototype \"" + prototype + "\"");
		}
	}
	
	private InvalidListPrototypeException(String message) {
		super(message);
	}

}
