/*
 * Number part holding a string that goes into the number unchanged; both getters return the same
 * reference.
 */
package com.garnerix.utilities.multipartnumber;

public class StringNumberPart extends NumberPart {

	private String value;


	public StringNumberPart(String value) {
		this.value = value;
	};


	public String getValue() {
		return value;
	};


	public String getStringValue() {
		return value;
	};
};
