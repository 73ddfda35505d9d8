package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

/**
 * This exception class shall be used when attempting to set the source of an
 * evaluation to null.
 */
public class EvaluationSourceIsNull
										extends	CoxmoException
{
	/**
	 * Thrown by SymbolEvaluation.setSource when it is given null.
	 */
	public EvaluationSourceIsNull()
	{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_EVALUATION_SOURCE_IS_NULL.getDefaultLocaleString());
	}
}
