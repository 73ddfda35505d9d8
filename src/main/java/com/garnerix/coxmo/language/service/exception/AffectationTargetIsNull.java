/*
 * Signals an affectation whose target is null, using a localized default message.
 */
package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

public class AffectationTargetIsNull
										extends	CoxmoException
{
	public AffectationTargetIsNull()
	{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_IS_NULL.getDefaultLocaleString());
	}
}
