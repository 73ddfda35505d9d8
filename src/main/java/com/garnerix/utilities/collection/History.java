package com.garnerix.utilities.collection;

import java.util.ArrayList;

/**
 * An history list. This class allows to 'go back' and 'go forth' in the objects set manipulated by the client.
 */
public class History<E>
{
	/**
	 * Contains the list of each object
	 */
	private ArrayList<E> list;

	/**
	 * Contains the current index in the history list
	 */
	private int currentIndex;

	/**
	 * This method initializes the list of the history.
	 */
	public History()
	{
		list = new ArrayList<E>();
		list.ensureCapacity(1);
		// An index of -1 marks an empty history; the first add moves it to 0.
		currentIndex = -1;
	}

	/**
	 * Adds the indicated object in the history as the current one. If there were object(s) after the previous index in
	 * the history, they are destroyed.
	 * 
	 * <pre>
	 * [1,2,3], going back 1 then adding '4' will have this effect :
	 * [1,2,3] go back 1    [1,2,3] add 4   [1,2,4]
	 *   curr               curr         curr
	 * </pre>
	 * 
	 * @param parameter_object object to add to the history and set as the current one
	 */
	public void add(E parameter_object)
	{
		// Destroys the history that is after the current index
		currentIndex++;
		// Everything at or after the new index is dropped, so the add below always appends at the
		// end. Example: [1,2,3] at index 1, adding 4 drops 3 and gives [1,2,4] at index 2.
		while (list.size() > currentIndex)
		{
			list.remove(list.size() - 1);
		}

		// Adds the object
		list.add(currentIndex, parameter_object);
	}

	/**
	 * Removes all occurrences of the object in parameter from this history. When an occurrence is destroyed, the index
	 * is maintained at the correct position, without the risk of being beyond the available objects.
	 * 
	 * @param parameter_object single object tu remove from this history
	 */
	public void removeAllOccurences(E parameter_object)
	{
		// Walks backward so a removal never shifts the entries still to visit. Matching is by
		// identity, not equals. Removing at or before the current index moves it back by one.
		for (int index = list.size() - 1; index >= 0; index--)
		{
			if (list.get(index) == parameter_object)
			{
				list.remove(index);

				// Updates the index if needed
				if (index <= currentIndex)
				{
					// Updates the index with the method in order to be sure that it is placed in a valid area
					setCurrentIndex(currentIndex - 1);
				}
			}
		}
	}

	/**
	 * Returns the current index of this history
	 * 
	 * @return an integer
	 */
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	/**
	 * Sets the current index in this history. The index is clamped between 0 and the index of the last object.
	 * 
	 * @param parameter_index new index for this history
	 */
	public void setCurrentIndex(int parameter_index)
	{
		// Clamps to the range 0 to size - 1. On an empty list the result is -1, the same as the
		// initial state.
		currentIndex = Math.min(list.size() - 1, Math.max(0, parameter_index));
	}

	/**
	 * Returns the count of objects existing in the history.
	 * 
	 * @return an integer
	 */
	public int getObjectCount()
	{
		return list.size();
	}

	/**
	 * Returns all the objects existing in the history list.
	 * 
	 * @return all the object in an objects array
	 */
	public Object[] getAllObjects()
	{
		// ArrayList.toArray builds a new array, so changing it does not alter the history.
		return list.toArray();
	}

	/**
	 * Returns the object pointed by the current index.
	 * 
	 * @return the current object, or null if is not available.
	 */
	public E getCurrentObject()
	{
		if ((currentIndex >= 0) && (currentIndex < list.size()))
		{
			return list.get(currentIndex);
		}
		return null;
	}

	/**
	 * Checks if a previous object exists in the history.
	 * 
	 * @return true if a previous object exists
	 */
	public boolean hasPreviousObject()
	{
		return (currentIndex > 0) && (currentIndex <= list.size() - 1);
	}

	/**
	 * Returns the previous object from the history.
	 * 
	 * @return the previous object
	 */
	public E getPreviousObject()
	{
		// At the first entry the index stays at 0 and the same object is returned again, never
		// null; check hasPreviousObject first.
		setCurrentIndex(currentIndex - 1);

		return getCurrentObject();
	}

	/**
	 * Checks if a next object exists in the history.
	 * 
	 * @return true if a next object exists
	 */
	public boolean hasNextObject()
	{
		return (currentIndex >= 0) && (currentIndex < list.size() - 1);
	}

	/**
	 * Returns the next object from the history.
	 * 
	 * @return the next object
	 */
	public E getNextObject()
	{
		// At the last entry the index stays put and the same object is returned again; check
		// hasNextObject first.
		setCurrentIndex(currentIndex + 1);

		return getCurrentObject();
	}
}
