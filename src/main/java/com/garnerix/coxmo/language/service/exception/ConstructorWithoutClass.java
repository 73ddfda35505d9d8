package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

/**
 * This class represents the exception that is thrown when a
 * constructor instruction is created and its class is not
 * set.
 */
public class ConstructorWithoutClass
												extends	CoxmoException
{
	public ConstructorWithoutClass()
	{
		// The message text comes from the default locale rather than the caller's locale.
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_CONSTRUCTORS_WITHOUT_CLASSES.getDefaultLocaleString());
	}
}
