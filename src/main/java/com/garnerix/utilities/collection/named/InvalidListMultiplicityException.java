package com.garnerix.utilities.collection.named;

/**
 * Utility class checking for {@link NamedValueList} multiplicity exceptions
 */
public class InvalidListMultiplicityException extends RuntimeException {

	/**
	 * Checks a list for multiplicity
	 */
	public static void checkMultiple(NamedValueList list){
		// A null list passes both checks; only a non-null list of the wrong kind throws.
		if (list != null && !list.getIsMultiple()) {
			throw new InvalidListMultiplicityException("The named value list should be multiple");
		}
	}
	
	/**
	 * Checks a list for simplicity
	 */
	public static void checkSimple(NamedValueList list){
		if (list != null && list.getIsMultiple()) {
			throw new InvalidListMultiplicityException("The named value list should be simple");
		}
	}
	
	/**
	 * Private: instances only come from the static checks.
	 */
	private InvalidListMultiplicityException(String message) {
		super(message);
	}

}
