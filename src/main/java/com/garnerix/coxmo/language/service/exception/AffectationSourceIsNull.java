package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

/**
 * An exception to indicate that the source of an already existing affectation was set to null.
 */
public class AffectationSourceIsNull
												extends	CoxmoException
{
	public AffectationSourceIsNull()
	{
		// The message text comes from the default locale rather than the caller's.
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_AFFECTATION_SOURCE_IS_NULL.getDefaultLocaleString());
	}
}
