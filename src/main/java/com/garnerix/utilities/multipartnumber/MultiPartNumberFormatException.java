/*
 * Checked exception for number strings that cannot be split into the expected parts. The cause
 * constructors keep the underlying error.
 */
package com.garnerix.utilities.multipartnumber;

public class MultiPartNumberFormatException extends Exception {

	public MultiPartNumberFormatException() {
		super();

	};

	public MultiPartNumberFormatException(String message){
		super(message);

	};

	public MultiPartNumberFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public MultiPartNumberFormatException(Throwable cause) {
		super(cause);
	}

};
