package com.garnerix.utilities.collection;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.text.ParameteredText;

/**
 * This class represents an Object array that has a multi dimensional storage strategy.<br>
 * Each dimension has a determined size and each cell at the end of the last dimension contains the object instance.
 */
public class MultiDimensionalArray
{
	/**
	 * Storage array for each dimension
	 */
	private Object[] storage;

	/**
	 * Contains the size of each dimension. The size is automatically set at the construction.
	 */
	private MultiDimensionalCoordinate sizes;

	/**
	 * Builds a multi dimensional array from the specified sizes of included arrays.
	 * 
	 * @param parameter_sizesCoordinate coordinate of the sizes of each index of this array.
	 */
	public MultiDimensionalArray(MultiDimensionalCoordinate parameter_sizesCoordinate)
			throws NegativeArraySizeException
	{
		setSizes(parameter_sizesCoordinate);
	}

	/**
	 * Sets the new sizes of each dimension of this multidimensional array. The content of this array is lost in the
	 * process.
	 * 
	 * @param parameter_sizesCoordinate coordinate of the new sizes for each dimension of this array.
	 * @throws NegativeArraySizeException if one of the index is different from 'zero' and different from a positive
	 *           value.
	 */
	public void setSizes(MultiDimensionalCoordinate parameter_sizesCoordinate) throws NegativeArraySizeException
	{
		// Change the sizes only once the real array creation succeeds, so a failure keeps the
		// previous sizes and storage together.
		Object[] buffer = new Object[1];
		// The copy keeps later changes to the caller's coordinate from altering these sizes. A
		// null argument fails here with NullPointerException.
		MultiDimensionalCoordinate newSizes = new MultiDimensionalCoordinate(parameter_sizesCoordinate);

		// The one-slot buffer acts as the parent of the first dimension so the recursion can fill
		// its single slot. For sizes (2, 3) it receives an Object[2] whose two slots each hold an
		// Object[3]; those last-level slots start as null.
		initializeArrayStorage(buffer, 0, newSizes);
		storage = (Object[]) buffer[0];
		sizes = newSizes;
	}

	/**
	 * Gets the sizes of each dimension of this array.
	 * 
	 * @return a multi dimensional coordinate containing the size of each dimension of this array.
	 */
	public MultiDimensionalCoordinate getSizes()
	{
		// A copy is returned, so callers can only change the dimensions through setSizes.
		return new MultiDimensionalCoordinate(sizes);
	}

	/**
	 * This method recursively builds the array storage. This is an helper method used by setSizes to initialize the
	 * dynamic array building. This is the recursive method that builds the array.
	 * 
	 * @param parameter_array The array to use is the current working array. It is changed in every recursion.
	 * @param parameter_currentDimension The current dimension from where to perform the recursion.
	 * @param parameter_sizesCoordinate The coordinate contains the size of each index.
	 * @throws NegativeArraySizeException If an index size is negative
	 */
	protected void initializeArrayStorage(Object[] parameter_array,
	                                      int parameter_currentDimension,
	                                      MultiDimensionalCoordinate parameter_sizesCoordinate)
			throws NegativeArraySizeException
	{
		// Recursion stops past the last dimension, leaving the last-level slots null to hold the
		// values.
		if (parameter_currentDimension < parameter_sizesCoordinate.getDimensionCount())
		{
			int size = parameter_sizesCoordinate.getIndexByIndex(parameter_currentDimension);
			if (size < 0)
			{
				throw new NegativeArraySizeException(parameter_sizesCoordinate.toString());
			}

			// Every slot of the parent gets its own new array of this dimension's size. A size of
			// 0 gives empty arrays and stops the descent there, so no coordinate is then in
			// bounds.
			for (int index = 0; index < parameter_array.length; index++)
			{
				Object[] buffer = new Object[size];
				initializeArrayStorage(buffer, parameter_currentDimension + 1, parameter_sizesCoordinate);
				parameter_array[index] = buffer;
			}
		}
	}

	/**
	 * Sets the value for the specified coordinate of this array. The coordinate must match exactly the size of each
	 * dimension of this array.
	 * 
	 * @param parameter_value value to include into this array at the position given by the coordinate
	 * @param parameter_coordinate position into this multidimensional array
	 * @throws IndexOutOfBoundsException
	 * @throws InvalidDimensionCountException if the coordinate's dimension does not match the array's dimension.
	 */
	public void setValue(Object parameter_value, MultiDimensionalCoordinate parameter_coordinate)
			throws IndexOutOfBoundsException,
				InvalidDimensionCountException
	{
		// The dimension count is checked first, so getIndexByIndex in the loop below cannot go out
		// of range.
		if (parameter_coordinate.getDimensionCount() != sizes.getDimensionCount())
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().INVALID_DIMENSION.getDefaultLocaleString());
			text.setParameterValue("found", "" + parameter_coordinate.getDimensionCount());
			text.setParameterValue("expecting", "" + sizes.getDimensionCount());
			throw new InvalidDimensionCountException(text.buildParameteredString());
		}

		Object[] currentArray = storage;
		for (int dimensionIndex = 0; dimensionIndex < sizes.getDimensionCount(); dimensionIndex++)
		{
			int itemIndex = parameter_coordinate.getIndexByIndex(dimensionIndex);
			// Each index is checked before descending, so bad input throws
			// IndexOutOfBoundsException before anything is written.
			if ((itemIndex < 0) || (itemIndex >= sizes.getIndexByIndex(dimensionIndex)))
			{
				ParameteredText text =
						new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_OUT_OF_BOUNDS
																															.getDefaultLocaleString());
				text.setParameterValue("index", "" + parameter_coordinate);
				text.setParameterValue("maxIndex", "" + sizes);
				throw new IndexOutOfBoundsException(text.buildParameteredString());
			}

			// Only the last dimension holds values; every earlier level holds the arrays of the
			// next one.
			if (dimensionIndex == sizes.getDimensionCount() - 1)
			{
				currentArray[itemIndex] = parameter_value;
			}
			else
			{
				currentArray = (Object[]) currentArray[itemIndex];
			}
		}
	}

	/**
	 * Gets the value for the specified coordinate of this array. The coordinate must match exactly the size of each
	 * dimension of this array.
	 * 
	 * @param parameter_coordinate position into this multidimensional array
	 * @return the enclosed object
	 * @throws IndexOutOfBoundsException if the coordinate is out of bounds
	 * @throws InvalidDimensionCountException if the coordinate's dimension does not match the array's dimension.
	 */
	public Object getValue(MultiDimensionalCoordinate parameter_coordinate)
			throws IndexOutOfBoundsException,
				InvalidDimensionCountException
	{
		// Same checks as setValue; a cell never set returns null.
		if (parameter_coordinate.getDimensionCount() != sizes.getDimensionCount())
		{
			ParameteredText text =
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().INVALID_DIMENSION.getDefaultLocaleString());
			text.setParameterValue("found", "" + parameter_coordinate.getDimensionCount());
			text.setParameterValue("expecting", "" + sizes.getDimensionCount());
			throw new InvalidDimensionCountException(text.buildParameteredString());
		}

		Object[] currentArray = storage;
		for (int dimensionIndex = 0; dimensionIndex < sizes.getDimensionCount(); dimensionIndex++)
		{
			int itemIndex = parameter_coordinate.getIndexByIndex(dimensionIndex);
			if ((itemIndex < 0) || (itemIndex >= sizes.getIndexByIndex(dimensionIndex)))
			{
				ParameteredText text =
						new ParameteredText(UtilitiesLocalization.getUniqueInstance().COORDINATE_OUT_OF_BOUNDS
																															.getDefaultLocaleString());
				text.setParameterValue("index", "" + parameter_coordinate);
				text.setParameterValue("maxIndex", "" + sizes);
				throw new IndexOutOfBoundsException(text.buildParameteredString());
			}

			if (dimensionIndex == sizes.getDimensionCount() - 1)
			{
				return currentArray[itemIndex];
			}
			currentArray = (Object[]) currentArray[itemIndex];
		}

		return null;
	}

	/**
	 * This method applies the specified action to all cells of this array. The action is passed to all cells that have
	 * an enclosed object or not.
	 * 
	 * @param parameter_actionToApply action to execute for each cell of this array.
	 */
	public void applyActionToAllCells(TargetedAction parameter_actionToApply)
	{
		// One coordinate object is reused through the whole walk, with all its indices starting at
		// 0.
		recursiveArrayConstructionBrowsing(	new MultiDimensionalCoordinate(getSizes().getDimensionCount()),
																				0,
																				parameter_actionToApply);
	}

	/**
	 * Recursively scans the current array and applies the action in parameter on each cell found.
	 * 
	 * @param parameter_coordinate containing the current working index
	 * @param parameter_dimensionIndex containing the current dimension being worked
	 * @param parameter_actionToApply action to execute for each cell of this array.
	 */
	private void recursiveArrayConstructionBrowsing(MultiDimensionalCoordinate parameter_coordinate,
	                                                int parameter_dimensionIndex,
	                                                TargetedAction parameter_actionToApply)
	{
		for (int index = 0; index < getSizes().getIndexByIndex(parameter_dimensionIndex); index++)
		{
			parameter_coordinate.setIndexByIndex(parameter_dimensionIndex, index);
			// Each cell gets its own copy because the shared coordinate keeps changing as the walk
			// goes on. The last dimension varies fastest: sizes (2, 2) visit (0, 0), (0, 1), (1,
			// 0), (1, 1).
			if (parameter_dimensionIndex == getSizes().getDimensionCount() - 1)
			{
				parameter_actionToApply.performAction(new MultiDimensionalArrayCell(this,
																																						new MultiDimensionalCoordinate(parameter_coordinate)));
			}
			else
			{
				recursiveArrayConstructionBrowsing(	parameter_coordinate,
																						parameter_dimensionIndex + 1,
																						parameter_actionToApply);
			}
		}
	}
}
