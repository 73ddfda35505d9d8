/*
 * An abstract symbol whose subclasses must produce a VariableSymbol rebuilt for another root type
 * loader.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

public abstract class DeclarationSymbol extends Symbol {

		public DeclarationSymbol (DataType type) {
			super(type);
		}

		public abstract VariableSymbol cloneForContext(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException;
}
