package com.garnerix.utilities.text;

//Class that represents errors that can occur during using parameters.
public class ParameteredTextException extends RuntimeException {
	/**
	 * A RuntimeException, so callers are not forced to catch it.
	 */
	public ParameteredTextException() {super();}

  public ParameteredTextException(String detailMessage) {super(detailMessage);}

	public ParameteredTextException(String detailMessage, Throwable throwable) {super(detailMessage, throwable);}

	public ParameteredTextException(Throwable throwable) {super(throwable);}
}
