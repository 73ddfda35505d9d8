/*
 * Checked exception with an optional message and cause; each of its four constructors passes its
 * arguments unchanged to the matching Exception constructor.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

public class CyclicRecursionException extends Exception {

	/**
	 * @see Exception#Exception()
	 */
	public CyclicRecursionException() {
	}

	/**
	 * @see Exception#Exception(String)
	 */
	public CyclicRecursionException(String message) {
		super(message);
	}

	/**
	 * @see Exception#Exception(String, Throwable)
	 */
	public CyclicRecursionException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
	public CyclicRecursionException(Throwable cause) {
		super(cause);
	}

}
