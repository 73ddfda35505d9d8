package com.garnerix.utilities.multipartnumber;

/**
 * A part of a multi part number.
 */
public abstract class NumberPart {

	/**
	 * Characters a user can read and type without confusion (no I, L, O, U).
	 * There are 32 of them (a power of 2, which the encoders and the obfuscator need).
	 * The first one is the padding character.
	 */
	public static final char[] userReadableChars = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();


	/**
	 * Returns the index of a character in userReadableChars, -1 if it is not one of them.
	 */
	public static int indexOfUserChar(char userChar) {
		for (int i=0; i < userReadableChars.length; i++) {
			if (userReadableChars[i] == userChar) {
				return i;
			}
		}
		return -1;
	};


	/** Returns the part as it is written in the number */
	public abstract String getStringValue();
};
