/*
 * Models an array of an element type with a fixed number of dimensions. The name and parent
 * package are read from the element type, and renaming or moving the array throws
 * ArrayTypeChangeIsNotSupported. The fully qualified name is the element's name followed by one
 * "[]" per dimension. Two array types are equal when their loader, element type and dimension
 * count all match.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.exception.ArrayTypeChangeIsNotSupported;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.utilities.text.TextHelper;

public final class ArrayType extends DataType {
	protected DataType type;
	protected int dimensionCount;
	
	public static final String DIMENSION_STRING="[]";
	
	/**
	 * Only the trailing "[]" suffix is checked, so "Net.Client[][]" gives true; a null name gives
	 * false.
	 */
	public static boolean isArrayTypeFullyQualifiedName(String fullyQualifiedName) {
		boolean returnValue = false;
		
		if (fullyQualifiedName != null) {
			returnValue = fullyQualifiedName.endsWith(ArrayType.DIMENSION_STRING);
		}
		
		return returnValue;
	}
	
	/**
	 * dt must not be null because its loader is read first; unlike DataType's public constructors,
	 * nothing here validates a name or registers the type in a package.
	 */
	public ArrayType(DataType dt, int dimensionCount) {
		setRootTypeLoader(dt.getRootTypeLoader());
		setDimensionCount(dimensionCount);
		setDataType(dt);
	}
	
	public void setDimensionCount(int dimensionCount) {
		this.dimensionCount = dimensionCount;
	}
	
	public int getDimensionCount() {
		return this.dimensionCount;
	}
	
	public void setDataType(DataType type) {
		this.type = type;
	}
	
	public DataType getDataType() {
		return this.type;
	}
	
	public void setName(String newName) throws CoxmoException {
		throw new ArrayTypeChangeIsNotSupported(this);
	}

	public String getName() {
		return getDataType().getName();
	}
	
	public void setParentPackage(CoxmoPackage newParentPackage) throws CoxmoException {
		throw new ArrayTypeChangeIsNotSupported(this);
	}
	
	public void setParentPackage(CoxmoPackage newParentPackage, boolean overwriteDataTypeIfExisting) throws CoxmoException {
		throw new ArrayTypeChangeIsNotSupported(this);
	}

	public CoxmoPackage getParentPackage() {
		return getDataType().getParentPackage();
	}

	/**
	 * For an element named "Net.Client" with dimensionCount 2, this builds "Net.Client[][]".
	 */
	public String getFullyQualifiedName() {
		StringBuffer sb = new StringBuffer(getDataType().getFullyQualifiedName());
		sb.append(TextHelper.repeatPattern(DIMENSION_STRING,getDimensionCount()));
		return sb.toString();
	}
	
	/**
	 * This overloads equals(DataType) and does not override Object.equals; element types are
	 * compared through their own equals(DataType).
	 */
	public boolean equals(DataType dt) {
		boolean returnValue = false;
		if (dt != null && dt instanceof ArrayType) {
			ArrayType adt = (ArrayType)dt;
			if (adt.getRootTypeLoader().equals(this.getRootTypeLoader()) &&
				adt.getDataType().equals(this.getDataType()) &&
				adt.getDimensionCount() == this.getDimensionCount()) {
				returnValue = true;
			}
		}
		
		return returnValue;
	}
}
