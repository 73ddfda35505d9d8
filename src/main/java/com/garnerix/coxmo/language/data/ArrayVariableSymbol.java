/*
 * A variable symbol that also carries a dimension count, set at construction and changeable
 * afterwards.
 */
package com.garnerix.coxmo.language.data;

public class ArrayVariableSymbol extends VariableSymbol {

	protected int dimensionCount;

	public ArrayVariableSymbol(DataType type, String name, int dimensionCount) {
		super(type,name);
		this.dimensionCount = dimensionCount;
	}
	
	public void setDimensionCount(int dimensionCount) {
		this.dimensionCount = dimensionCount;
	}

	public int getDimensionCount() {
		return this.dimensionCount;
	}

}
