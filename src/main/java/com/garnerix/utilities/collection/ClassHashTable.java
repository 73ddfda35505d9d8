package com.garnerix.utilities.collection;

import java.util.Hashtable;

/**
 * This class makes the linkage between any kind of objects that are instanced from a Class.<br>
 * It uses the class of any object to find the corresponding data.
 */
public class ClassHashTable
{
	/**
	 * Contains the values linked to a class.
	 */
	private Hashtable<Class, Object> hashtable;

	/**
	 * Builds an empty class hash table.
	 */
	public ClassHashTable()
	{
		// Hashtable is synchronized and rejects null values, so put throws NullPointerException
		// for a null value given with a non-null key.
		hashtable = new Hashtable<Class, Object>();
	}

	/**
	 * This method updates the value linked to a class.
	 * 
	 * @param parameter_key The class to which the value has to be linked.
	 * @param parameter_value The value to link to the class.
	 */
	public void put(Class parameter_key, Object parameter_value)
	{
		// A null key is ignored silently and never reaches the table.
		if (parameter_key != null)
		{
			hashtable.put(parameter_key, parameter_value);
		}
	}

	/**
	 * This method returns the value linked to the exact class of the object.
	 * 
	 * @param parameter_object Object whose class is used to find the value
	 * @return the value corresponding to the class of the object
	 */
	public Object get(Object parameter_object)
	{
		if (parameter_object != null)
		{
			// Only the exact runtime class matches, so a subclass instance finds nothing here;
			// guess covers the superclasses.
			return hashtable.get(parameter_object.getClass());
		}

		return null;
	}

	/**
	 * This method returns the most pertinent value linked to the class or superclasses of the given object.
	 * 
	 * @param parameter_object Object whose class is used to find the corresponding value
	 * @return The first value found for the currently searched class or any of its superclasses.
	 */
	public Object guess(Object parameter_object)
	{
		if (parameter_object != null)
		{
			Class currentClass = parameter_object.getClass();
			Object result = null;

			// Walks the superclass chain nearest first and ends after Object; interfaces are never
			// looked up. For an Integer the order is Integer, Number, Object.
			while (currentClass != null)
			{
				result = hashtable.get(currentClass);
				if (result != null)
					return result;

				currentClass = currentClass.getSuperclass();

			}
		}

		return null;
	}

	/**
	 * Removes all the links from the hash table.
	 */
	public void clear()
	{
		hashtable.clear();
	}
}
