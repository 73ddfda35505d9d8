package com.garnerix.coxmo;

import com.garnerix.utilities.execution.ParameteredException;

/**
 * This class is the ancestor of every exception raised by the Coxmo language and its runtime. Its
 * message is a parametered text whose parameters are set by the subclasses.
 */
public class CoxmoException extends ParameteredException
{
    public CoxmoException(String message)
    {
        super(message);
    }
}
