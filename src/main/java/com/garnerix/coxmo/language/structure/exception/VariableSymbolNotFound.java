/*
 * Exception for a variable symbol that could not be found; its localized default-locale message
 * gets the variable name as the "symbol" parameter.
 */
package com.garnerix.coxmo.language.structure.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

public class VariableSymbolNotFound
    extends CoxmoException {

    public VariableSymbolNotFound() {

        super(CoxmoLocalization.getUniqueInstance()
              .COXMO_LANGUAGE_STRUCTURE_VARIABLE_SYMBOL_NOT_FOUND.getDefaultLocaleString());

    }

    /**
     * Delegates to the no-argument constructor first so the message text exists before the
     * parameter is set on it.
     */
    public VariableSymbolNotFound(String variableName) {

        this();

        setSymbolName(variableName);

    }

    public void setSymbolName(String variableName) {

        setSafeParameterValue("symbol", variableName);

    }

}
