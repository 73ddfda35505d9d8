/*
 * Exception whose message comes from a localization entry and carries the symbol that could not be
 * evaluated as the parameter "valueSymbol". The no-argument constructor passes null.
 */
package com.garnerix.coxmo.runtime.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.service.ValueSymbol;

public class SymbolEvaluationFailed extends CoxmoException
{
public SymbolEvaluationFailed(ValueSymbol p_valueSymbol)
{
super(CoxmoLocalization.getUniqueInstance().COXMO_RUNTIME_SYMBOL_EVALUATION_FAILURE_EXCEPTIION.getDefaultLocaleString());
setValueSymbol(p_valueSymbol);
}

public SymbolEvaluationFailed()
{
this(null);
}

public void setValueSymbol(ValueSymbol p_valueSymbol)
{
// The parameter joins the symbol's string representation and its data type with a space; a symbol
// shown as abc with data type T gives "abc T".
if(p_valueSymbol!=null)setSafeParameterValue("valueSymbol",p_valueSymbol.getStringRepresentation()+" "+p_valueSymbol.getDataType());
else setSafeParameterValue("valueSymbol",p_valueSymbol);
}
}
