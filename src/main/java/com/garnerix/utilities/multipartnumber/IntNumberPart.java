/*
 * Number part holding an int, written in the number as its decimal digits, with a leading minus
 * when negative.
 */
package com.garnerix.utilities.multipartnumber;

public class IntNumberPart extends NumberPart {

	private int value;


	public IntNumberPart(int value) {
		this.value = value;
	};


	public int getValue() {
		return value;
	};


	/** The decimal value */
	public String getStringValue() {
		return String.valueOf(value);
	};
};
