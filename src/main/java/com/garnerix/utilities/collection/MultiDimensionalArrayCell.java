package com.garnerix.utilities.collection;

import com.garnerix.utilities.action.ActionTarget;

/**
 * Represents an multidimensional array cell. This class is used to assign an action to a cell of an array.
 */
public class MultiDimensionalArrayCell implements ActionTarget
{
	/**
	 * Contains the coordinate of the cell into the array
	 */
	private MultiDimensionalCoordinate coordinate;

	/**
	 * Contains the array to whom this cell is a part
	 */
	private MultiDimensionalArray array;

	/**
	 * Builds a multidimensional array cell with the given coordinate.
	 * 
	 * @param parameter_array multidimensional array to whom this cell belongs
	 * @param parameter_coordinate coordinate of the cell in the array
	 */
	public MultiDimensionalArrayCell(MultiDimensionalArray parameter_array,
	                                 MultiDimensionalCoordinate parameter_coordinate)
	{
		// The coordinate is kept by reference, not copied, so changing it afterwards moves this
		// cell.
		coordinate = parameter_coordinate;
		array = parameter_array;
	}

	/**
	 * Gets the real object associated to this coordinate.
	 * 
	 * @return the object of this cell of the array, or null if it cannot be read.
	 */
	public Object getValue()
	{
		try
		{
			// Any failure, such as a coordinate left out of bounds after the array was resized,
			// yields null, the same result as an empty cell.
			return array.getValue(coordinate);
		}
		catch (Exception exception)
		{
			return null;
		}
	}

	/**
	 * Returns the coordinate of this cell in the array
	 * 
	 * @return the coordinate of the cell in this array
	 */
	public MultiDimensionalCoordinate getCoordinate()
	{
		// The stored instance is returned, so changes made by the caller move this cell.
		return coordinate;
	}
}
