package com.garnerix.utilities.collection;

/**
 * This class represents the exception thrown when a Coordinate parsing encounters a problem.
 */
public class CoordinateParseException extends RuntimeException
{
	/**
	 * Initializes a parse exception without exception text data.
	 */
	public CoordinateParseException()
	{
		// Do nothing
	}

	/**
	 * Initializes a parse exception which message is given.
	 * 
	 * @param parameter_text the exception text
	 */
	public CoordinateParseException(String parameter_text)
	{
		// Unchecked, so parse callers are not forced to catch it; the text is used as the message
		// unchanged.
		super(parameter_text);
	}
}
