package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.exception.ConstructorWithoutClass;

/**
 * The Class Constructor is responsible of all constructors defined inside a
 * ClassType.
 */
public class Constructor extends Method {

	/**
	 * The constructed class
	 */
	protected ClassType constructedClass = null;

	/**
	 * Instantiates a new constructor.
	 * 
	 * @param dataType
	 *            the DataType of the constructor method
	 * @param constructedClass
	 *            the constructed class used to create the new instance
	 * @throws CoxmoException
	 *             the coxmo exception
	 */
	public Constructor(DataType dataType, ClassType constructedClass) throws CoxmoException {
		// The method name is always "constructor". Java requires the super call first, so the null
		// check follows it.
		super("constructor", dataType);

		// A constructor must always have the class it constructs.
		if (constructedClass == null)
			throw new ConstructorWithoutClass();

		this.constructedClass = constructedClass;
	}

	/**
	 * Gets the class that will be used inside the constructor.
	 * 
	 * @return the class that will be used inside the constructor
	 */
	public ClassType getConstructedClass() {
		return constructedClass;
	}
}
