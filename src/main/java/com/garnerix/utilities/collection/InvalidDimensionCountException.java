package com.garnerix.utilities.collection;

/**
 * This class represents the exception thrown when a coordinate does not have the expected number of dimensions.
 */
public class InvalidDimensionCountException extends RuntimeException
{
	/**
	 * Initializes a dimension count exception without exception text data.
	 */
	public InvalidDimensionCountException()
	{
		// Do nothing
	}

	/**
	 * Initializes a dimension count exception which message is given.
	 * 
	 * @param parameter_text the exception text
	 */
	public InvalidDimensionCountException(String parameter_text)
	{
		// Unchecked, so callers of setValue and getValue are not forced to catch it; the text is
		// used as the message.
		super(parameter_text);
	}
}
