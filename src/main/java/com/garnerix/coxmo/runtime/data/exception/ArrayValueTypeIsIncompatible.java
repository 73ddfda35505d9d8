/*
 * Builds an exception whose message is the default-locale string of a localization entry, and
 * records an array and a value as the named parameters "array" and "value". The no-argument
 * constructor passes two nulls, so either setter can fill a parameter later.
 */
package com.garnerix.coxmo.runtime.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.coxmo.runtime.data.Value;

public class ArrayValueTypeIsIncompatible extends CoxmoException
{
public ArrayValueTypeIsIncompatible(ArrayValue p_array,Value p_value)
{
super(CoxmoLocalization.getUniqueInstance().COXMO_RUNTIME_ARRAY_VARIABLE_AFFECTATION_EXCEPTION.getDefaultLocaleString());
setArray(p_array);
setValue(p_value);
}

public ArrayValueTypeIsIncompatible()
{
this(null,null);
}

public void setArray(ArrayValue p_array)
{
// A non-null array is stored by its string representation. A null is handed to
// setSafeParameterValue unchanged rather than dereferenced.
if(p_array!=null)setSafeParameterValue("array",p_array.getStringRepresentation());
else setSafeParameterValue("array",p_array);
}

public void setValue(Value p_value)
{
if(p_value!=null)setSafeParameterValue("value",p_value.getStringRepresentation());
else setSafeParameterValue("value",p_value);
}
}
