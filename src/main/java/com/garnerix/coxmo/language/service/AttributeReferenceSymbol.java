package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;

/**
 * The Class AttributeReferenceSymbol is responsible of storing a reference to a
 * ClassType Attribute.
 */
public class AttributeReferenceSymbol extends ReferenceSymbol {

	/**
	 * The referenced VariableSymbol.
	 */
	private VariableSymbol variableSymbol;

	/**
	 * The ClassType containing the attribute.
	 */
	private ClassType classType;

	/**
	 * Instantiates a new attribute reference symbol.
	 * 
	 * @param classType
	 *            the ClassType containing the referenced VariableSymbol
	 * @param variableSymbol
	 *            the VariableSymbol to reference
	 */
	public AttributeReferenceSymbol(ClassType classType, VariableSymbol variableSymbol) {
		super(variableSymbol);

		this.classType = classType;
		this.variableSymbol = variableSymbol;
	}

	/**
	 * Gets the referenced VariableSymbol.
	 * 
	 * @return the referenced VariableSymbol
	 */
	public VariableSymbol getVariableSymbol() {
		return variableSymbol;
	}

	/**
	 * Gets the ClassType containing the referenced VariableSymbol.
	 * 
	 * @return the ClassType containing the referenced VariableSymbol
	 */
	public ClassType getClassType() {
		return classType;
	}

	/**
	 * Gets the fully qualified name of the AttributeReferenceSymbol.
	 * 
	 * @return the fully qualified name of the AttributeReferenceSymbol
	 */
	public String getFullyQualifiedName() {
		// For example, class "a.B" with attribute "x" gives "a.B:x".
		return getClassType().getFullyQualifiedName() + ":" + getVariableSymbol().getName();
	}

	/*
	 * Check if the given Object has equal content. In this case, if they both
	 * have the same data type and reference the same Variable symbol.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object) {
		boolean isEqual = false;

		if (object instanceof AttributeReferenceSymbol) {
			AttributeReferenceSymbol otherSymbol = (AttributeReferenceSymbol) object;
			// Both fields are compared by identity (==), not by equals. The ClassType is not part
			// of equality, so references to the same VariableSymbol with the same data type are
			// equal.
			isEqual = dataType == otherSymbol.dataType && variableSymbol == otherSymbol.variableSymbol;
		}

		return isEqual;
	}

	/*
	 * Get the internal representation of the symbol. Useful for debugging
	 * purposes.
	 * 
	 * @see com.garnerix.coxmo.language.data.Symbol#toString()
	 */
	public String toString() {
		// The output is the class name followed by the "Class:attribute" name in brackets.
		return getClass().getName() + "[" + getFullyQualifiedName() + "]";
	}
}
