/*
 * Models an enumerated type whose values are SetValueSymbol objects kept in insertion order. Each
 * constructor first runs DataType's checks and package registration, and only then creates the
 * value list. SetValueSymbol's constructor adds itself through addValueSymbol, which rejects a
 * duplicate representation. Values can then be read by index or found by representation.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.exception.SetValueIsAlreadyDefined;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

import java.util.ArrayList;

public class SetType extends DataType {

//	une liste de symboles qui détermine les valeurs
	private ArrayList		valueSymbols;

	public SetType (String name, String packageName, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		// Overwrite defaults to false here, so an existing entry with the same name in the package
		// makes construction throw.
		this(name, rootTypeLoader.getRootPackage().createPackageIfNeeded(packageName), rootTypeLoader, false);
	}

	public SetType(String name, String packageName, CoxmoRootTypeLoader rootTypeLoader, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		super(name, rootTypeLoader.getRootPackage().createPackageIfNeeded(packageName), rootTypeLoader, overwriteDataTypeIfExisting);
		initializeSetType();
	}

	public SetType (String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
		this(name, parentPackage, rootTypeLoader, false);
	}

	public SetType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		super(name, parentPackage, rootTypeLoader, overwriteDataTypeIfExisting);
		initializeSetType();
	}

	/**
	 * This runs after the super constructor, so the type is already in its package before its
	 * value list exists.
	 */
	protected void initializeSetType() {
		this.valueSymbols = new ArrayList();
	}

	/**
	 * The value is rejected when an equal representation string is already stored; the exception
	 * carries that representation and this type's fully qualified name.
	 */
	void addValueSymbol(SetValueSymbol valueSymbol) throws SetValueIsAlreadyDefined {
		if (valueSymbolExists(valueSymbol.getRepresentation())) {
			throw new SetValueIsAlreadyDefined(valueSymbol.getRepresentation(), this.getFullyQualifiedName());
		} else {
			valueSymbols.add(valueSymbol);
		}
	}

	public SetValueSymbol getValueSymbolByIndex(int index) {
		return (SetValueSymbol)valueSymbols.get(index);
	}

	/**
	 * This is a linear scan that returns the first symbol whose representation matches, or null
	 * when none does.
	 */
	public SetValueSymbol getValueSymbolByRepresentation(String representation) {
		for(int i=0; i<getValueSymbolCount(); i++) {
			if (getValueSymbolByIndex(i).getRepresentation().equals(representation)) {
				return getValueSymbolByIndex(i);
			}
		}

		return null;
	}

	public int getValueSymbolCount() {
		return valueSymbols.size();
	}

	/**
	 * The scan keeps going after a match, which does not change the result; with a null argument,
	 * String.equals gives false.
	 */
	boolean valueSymbolExists(String representation) {
		boolean returnValue = false;

		for(int i=0; i<getValueSymbolCount(); i++) {
			if (getValueSymbolByIndex(i).getRepresentation().equals(representation)) {
				returnValue = true;
			}
		}

		return returnValue;
	}
}
