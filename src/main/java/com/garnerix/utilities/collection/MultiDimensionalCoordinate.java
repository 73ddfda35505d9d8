package com.garnerix.utilities.collection;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

/**
 * Represents the Cartesian coordinate of a position in a multi dimensional table. This is just a multidimensional
 * integer index container. This class can be compared to another coordinate or cloned if needed.
 * 
 * @see Cloneable
 */
public class MultiDimensionalCoordinate implements Cloneable
{
	/**
	 * Contains the coordinate in this multidimensional array
	 */
	private int[] coordinate;

	/**
	 * Builds a coordinate with the indicated indices count.
	 * 
	 * @param parameter_numberOfIndices number of indices of this multidimensional coordinate.
	 */
	public MultiDimensionalCoordinate(int parameter_numberOfIndices)
	{
		setDimensionCount(parameter_numberOfIndices);
	}

	/**
	 * Builds a coordinate with the indicated coordinate.
	 * 
	 * @param parameter_coordinate contains the indices of the multidimensional coordinate that are used to build this
	 *          object
	 */
	public MultiDimensionalCoordinate(int[] parameter_coordinate)
	{
		setCoordinate(parameter_coordinate);
	}

	/**
	 * Initializes this multi dimensional object with data parsed from the data contained from the parameter. The
	 * parsing process will result in updating this object from given coordinate.<br>
	 * If the string format is valid, the values are parsed from the string and set the dimension count to be 'n indices
	 * count'.
	 * 
	 * @param parameter_coordinateString A valid coordinate string must follow this format, or a runtime exception will
	 *          be thrown: an opening parenthesis, integers separated by ", " and a closing parenthesis, for example
	 *          "(1, 2, 3)". If an error occurs, an exception is thrown.
	 * @throws CoordinateParseException if the string does not match the format
	 */
	public MultiDimensionalCoordinate(String parameter_coordinateString) throws CoordinateParseException
	{
		setCoordinateFromString(parameter_coordinateString);
	}

	/**
	 * Initializes this multi dimensional object with a coordinate taken from another object
	 * 
	 * @param parameter_coordinate contains all data to build this object.
	 */
	public MultiDimensionalCoordinate(MultiDimensionalCoordinate parameter_coordinate)
	{
		// Goes through the int[] constructor, which copies the array, so the two coordinates never
		// share indices. A null argument throws NullPointerException.
		this(parameter_coordinate.coordinate);
	}

	/**
	 * Clones this coordinate and return its clone.
	 */
	@Override
	public Object clone()
	{
		int[] newCoordinate = new int[coordinate.length];
		System.arraycopy(coordinate, 0, newCoordinate, 0, coordinate.length);

		// The constructor copies again, so the clone is independent of this coordinate.
		return new MultiDimensionalCoordinate(newCoordinate);
	}

	/**
	 * This method sets the number of indices used by this coordinate. The values of the indices are reset, but the
	 * method might be used to shrank or increase the index count.
	 * 
	 * @param parameter_numberOfIndices final number of indices in this coordinate
	 */
	public void setDimensionCount(int parameter_numberOfIndices)
	{
		// A zero or negative count gives a coordinate with no index.
		coordinate = new int[parameter_numberOfIndices > 0 ? parameter_numberOfIndices : 0];
		for (int index = 0; index < coordinate.length; index++)
		{
			coordinate[index] = 0;
		}
	}

	/**
	 * Gets the number of indices used by this coordinate.
	 * 
	 * @return the number of indices.
	 */
	public int getDimensionCount()
	{
		return coordinate.length;
	}

	/**
	 * This method sets the number of indices used by this coordinate. The values of the indices are reset, but the
	 * method might be used to shrank or increase the index count. Same as setDimensionCount.
	 * 
	 * @param parameter_numberOfIndices final number of indices in this coordinate
	 */
	public void setIndexCount(int parameter_numberOfIndices)
	{
		setDimensionCount(parameter_numberOfIndices);
	}

	/**
	 * Gets the number of indices used by this coordinate. Same as getDimensionCount.
	 * 
	 * @return the number of indices in this coordinate
	 */
	public int getIndexCount()
	{
		return getDimensionCount();
	}

	/**
	 * Initializes the coordinate values from the indicated coordinate. This method is equivalent to a clone process or
	 * to the constructor that take a coordinate as the data source. This copies the coordinate array and sizes
	 * accordingly to the information given.<br>
	 * If the given array is null, the coordinate has no index.
	 * 
	 * @param parameter_coordinate contains all data to build this object.
	 */
	public void setCoordinate(int[] parameter_coordinate)
	{
		if (parameter_coordinate != null)
		{
			coordinate = new int[parameter_coordinate.length];
			// Copied so that later changes to the caller's array do not reach this coordinate.
			System.arraycopy(parameter_coordinate, 0, coordinate, 0, parameter_coordinate.length);
		}
		else
		{
			coordinate = new int[0];
		}
	}

	/**
	 * Gets the (clone of the) index coordinate of this object.
	 * 
	 * @return an integer array containing the Cartesian coordinate of this object.
	 */
	public int[] getCoordinate()
	{
		// A copy is returned, so changing it does not alter this coordinate; setIndexByIndex does
		// that.
		int[] clonedUsedIndices = new int[coordinate.length];
		System.arraycopy(coordinate, 0, clonedUsedIndices, 0, clonedUsedIndices.length);
		return clonedUsedIndices;
	}

	/**
	 * Initializes this multi dimensional object with data parsed from the data contained from the parameter. The
	 * parsing process will result in updating this object from given coordinate.<br>
	 * If the string format is valid, the values are parsed from the string and set the dimension count to be 'n indices
	 * count'.
	 * 
	 * @param parameter_coordinateString A valid coordinate string must follow this format, or a runtime exception will
	 *          be thrown: an opening parenthesis, integers separated by ", " and a closing parenthesis, for example
	 *          "(1, 2, 3)". If an error occurs, an exception is thrown and this coordinate is left unchanged.
	 * @throws CoordinateParseException if the string does not match the format
	 */
	public void setCoordinateFromString(String parameter_coordinateString) throws CoordinateParseException
	{
		// Concatenation turns null into "null", which then fails the opening parenthesis check and
		// throws.
		String workingString = "" + parameter_coordinateString;
		// This local array hides the field, which is only replaced by setCoordinate at the end, so
		// any exception leaves this coordinate unchanged.
		int[] coordinate = new int[0];

		if (!workingString.startsWith("("))
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_MUST_BEGIN_WITH_PARENTHESIS.getDefaultLocaleString());
			text.setParameterValue("error", parameter_coordinateString);
			throw new CoordinateParseException(text.buildParameteredString());

		}

		// A lone "(" leaves an empty string here, which then fails the closing parenthesis check.
		workingString = workingString.substring(1);
		if (!workingString.endsWith(")"))
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_MUST_END_WITH_PARENTHESIS.getDefaultLocaleString());
			text.setParameterValue("error", parameter_coordinateString);
			throw new CoordinateParseException(text.buildParameteredString());

		}

		workingString = workingString.substring(0, workingString.length() - 1);
		int separatorPosition;
		// The separator must be exactly a comma followed by a space. For "(1, 2, 3)" the loop adds
		// 1 and 2 and the call after it adds 3; "(1,2)" fails because "1,2" is not an integer.
		while ((separatorPosition = workingString.indexOf(", ")) != -1)
		{
			coordinate = addParsedNumber(coordinate, workingString.substring(0, separatorPosition), parameter_coordinateString);

			workingString = workingString.substring(separatorPosition + 2, workingString.length());
		}

		// The last integer is processed here
		coordinate = addParsedNumber(coordinate, workingString, parameter_coordinateString);

		setCoordinate(coordinate);
	}

	/**
	 * Adds to the coordinate the parsed integer generated from the string. If the string is not valid (the number
	 * cannot be parsed), the coordinate is not changed but an exception is thrown.
	 * 
	 * @param parameter_intCoordinate coordinate where the integer is added
	 * @param parameter_numberToAdd number parsed and added at the end of the coordinate
	 * @param parameter_coordinateString the global coordinate string assembled with each pieces. It is added in the
	 *          exception thrown.
	 * @return a new array that contains the added integer at the end of the coordinate
	 * @throws CoordinateParseException if the given string is not parsable.
	 */
	private int[] addParsedNumber(int[] parameter_intCoordinate,
	                              String parameter_numberToAdd,
	                              String parameter_coordinateString) throws CoordinateParseException
	{
		int newInteger;
		try
		{
			// parseInt accepts a leading sign, so "(-1, 2)" parses; spaces around a number or
			// values outside the int range throw.
			newInteger = Integer.parseInt(parameter_numberToAdd);
		}
		catch (NumberFormatException exception)
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_STRING_MUST_MATCH_FORMAT.getDefaultLocaleString());
			text.setParameterValue("error", parameter_coordinateString);
			throw new CoordinateParseException(text.buildParameteredString());
		}

		int[] newCoordinate = new int[parameter_intCoordinate.length + 1];
		System.arraycopy(parameter_intCoordinate, 0, newCoordinate, 0, parameter_intCoordinate.length);
		newCoordinate[newCoordinate.length - 1] = newInteger;

		return newCoordinate;
	}

	/**
	 * Returns a String representing this object. It is used for distributions or view purposes and is not localized.
	 * 
	 * @return the output string
	 */
	public String getCoordinateAsString()
	{
		// The output uses the format setCoordinateFromString reads, for example "(1, 2, 3)". A
		// coordinate without index gives "()", which the parser rejects.
		StringBuffer result = new StringBuffer();
		result.append('(');

		for (int index = 0; index < getDimensionCount(); index++)
		{
			if (index > 0)
			{
				result.append(", ");
			}

			try
			{
				result.append(getIndexByIndex(index));
			}
			catch (IndexOutOfBoundsException exceptionNotUsed)
			{
				// Cannot happen, the index is always within bounds
			}
		}

		result.append(')');

		return result.toString();
	}

	/**
	 * Sets the value in the dimension of given 'parameter_index'. The index uses '0' as the first dimension.
	 * 
	 * @param parameter_index dimension to update
	 * @param parameter_value new value for the dimension
	 * @exception IndexOutOfBoundsException
	 */
	public void setIndexByIndex(int parameter_index, int parameter_value) throws IndexOutOfBoundsException
	{
		// Dimensions are numbered from 0; only the dimension is checked, the value itself is not.
		if ((parameter_index < 0) || (parameter_index >= coordinate.length))
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_OUT_OF_BOUNDS.getDefaultLocaleString());
			text.setParameterValue("index", parameter_index + "");
			text.setParameterValue("maxIndex", "" + (coordinate.length - 1));
			throw new IndexOutOfBoundsException(text.buildParameteredString());
		}
		coordinate[parameter_index] = parameter_value;
	}

	/**
	 * Gets the index in the dimension of given 'parameter_index'. The integer value is given using the '0' as the first
	 * coordinate.
	 * 
	 * @param parameter_index index to search
	 * @return the value of the index specified
	 * @exception IndexOutOfBoundsException
	 */
	public int getIndexByIndex(int parameter_index) throws IndexOutOfBoundsException
	{
		if ((parameter_index < 0) || (parameter_index >= coordinate.length))
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_OUT_OF_BOUNDS.getDefaultLocaleString());
			text.setParameterValue("index", parameter_index + "");
			text.setParameterValue("maxIndex", "" + (coordinate.length - 1));
			throw new IndexOutOfBoundsException(text.buildParameteredString());
		}

		return coordinate[parameter_index];
	}

	/**
	 * Returns a simple representation of this coordinate.
	 */
	@Override
	public String toString()
	{
		// The class name prefix means this output cannot be parsed back; getCoordinateAsString
		// gives the parsable form.
		StringBuffer result = new StringBuffer(getClass().getName());
		result.append(" [").append(getCoordinateAsString()).append(']');

		return result.toString();
	}

	/**
	 * Tests if this coordinate is equal to the object in parameter. This test is done with the coordinate as an string
	 * representation of a coordinate.
	 * 
	 * @param parameter_object object to compare with
	 * @return true if the object is a coordinate with the same values
	 */
	@Override
	public boolean equals(Object parameter_object)
	{
		// Since the string form holds both the count and the values in order, two coordinates are
		// equal only when both match.
		return (parameter_object != null)
						&& (parameter_object instanceof MultiDimensionalCoordinate)
						&& (((MultiDimensionalCoordinate) parameter_object).getCoordinateAsString().equals(getCoordinateAsString()));
	}

	/**
	 * Returns a hash code consistent with equals, computed from the string representation of this coordinate.
	 * 
	 * @return the hash code of this coordinate
	 */
	@Override
	public int hashCode()
	{
		return getCoordinateAsString().hashCode();
	}
}
