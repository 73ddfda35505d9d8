/*
 * Signals that an affectation's source evaluation and target reference do not match, with both
 * attached as parameters.
 */
package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.ReferenceSymbol;

public class AffectationTargetAndSourceDoNotMatch
														extends	CoxmoException
{
	public AffectationTargetAndSourceDoNotMatch(EvaluableInstruction source, ReferenceSymbol target)
	{
		// The localized message is set by the no-argument constructor, then source and target are
		// stored under "source" and "target".
		this();
		
		setSource(source);
		setTarget(target);
	}
	
	public AffectationTargetAndSourceDoNotMatch()
	{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_AFFECTATION_TARGET_AND_SOURCE_DO_NOT_MATCH.getDefaultLocaleString());
	}
	
	public void setTarget(ReferenceSymbol target)
	{
		setSafeParameterValue("target", target);
	}
	
	public void setSource(EvaluableInstruction source)
	{
		setSafeParameterValue("source", source);
	}
}
