/*
 * Builds an exception whose message is the default-locale string of a localization entry, and
 * records a variable symbol and a value as the parameters "variable" and "value". The no-argument
 * constructor delegates with nulls, and the setters can fill the parameters afterwards.
 */
package com.garnerix.coxmo.runtime.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.runtime.data.Value;

public class VariableValueTypeIsIncompatible extends CoxmoException
{
public VariableValueTypeIsIncompatible(VariableSymbol p_variableSymbol,Value p_value)
{
super(CoxmoLocalization.getUniqueInstance().COXMO_RUNTIME_VARIABLE_AFFECTATION_EXCEPTION.getDefaultLocaleString());
setVariableSymbol(p_variableSymbol);
setValue(p_value);
}

public VariableValueTypeIsIncompatible()
{
this(null,null);
}

public void setVariableSymbol(VariableSymbol p_variableSymbol)
{
// The variable parameter records the symbol's name rather than a string representation. A null
// symbol is passed on unchanged instead of being dereferenced.
if(p_variableSymbol!=null)setSafeParameterValue("variable",p_variableSymbol.getName());
else setSafeParameterValue("variable",p_variableSymbol);
}

public void setValue(Value p_value)
{
if(p_value!=null)setSafeParameterValue("value",p_value.getStringRepresentation());
else setSafeParameterValue("value",p_value);
}
}
