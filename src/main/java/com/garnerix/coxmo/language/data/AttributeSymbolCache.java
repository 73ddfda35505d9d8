/*
 * Holds an attribute symbol, looked up by name in a class type on first use and then reused to
 * read or write that attribute's variable on any class instance.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.data.exception.VariableValueTypeIsIncompatible;

/**
 * conserve le symbole d'un attribut, recherché par son nom dans la classe au
 * premier accès.
 */
public class AttributeSymbolCache {

	private VariableSymbol cachedSymbol;

	private ClassType classType;

	private String symbolName;

	public AttributeSymbolCache(ClassType classType, String symbolName) {
		this.classType = classType;
		this.symbolName = symbolName;
	}

	public AttributeSymbolCache(VariableSymbol variableSymbol) {
		this.cachedSymbol = variableSymbol;
	}

	/**
	 * The lookup goes through ClassType.getAttributeByName, which searches ancestor attributes
	 * before this class's own; a null result is not kept, so the search repeats on the next call.
	 */
	public VariableSymbol getCachedSymbol() {
		if (this.cachedSymbol == null) {
			this.cachedSymbol = this.classType.getAttributeByName(this.symbolName);
		}
		return this.cachedSymbol;
	}

	/**
	 * The instance must hold a variable for the resolved symbol; the value is read from that
	 * variable.
	 */
	public Value getInstanceValue(ClassInstance instance) {
		return instance.getVariableBySymbol(getCachedSymbol()).getValue();
	}

	public void setInstanceValue(ClassInstance instance, Value newValue) throws VariableValueTypeIsIncompatible {
		instance.getVariableBySymbol(getCachedSymbol()).setValue(newValue);
	}

}
