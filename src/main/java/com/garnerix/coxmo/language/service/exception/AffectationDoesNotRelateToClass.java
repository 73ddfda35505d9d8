/*
 * Signals an affectation that does not relate to a given class, carrying both as named parameters
 * on the exception.
 */
package com.garnerix.coxmo.language.service.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.service.Affectation;

/**
 * This exception should be thrown when the affectation does not relate to a class.
 */
public class AffectationDoesNotRelateToClass
													extends	CoxmoException
{
	public AffectationDoesNotRelateToClass(Affectation affectation, ClassType classType)
	{
		// The no-argument constructor sets the localized default message first; the affectation
		// and class are then stored under the keys "affectation" and "class".
		this();
		
		setAffectation(affectation);
		setClassType(classType);
	}
	
	public AffectationDoesNotRelateToClass()
	{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SERVICE_AFFECTATION_DOES_NOT_RELATE_TO_CLASS.getDefaultLocaleString());
	}
	
	public void setAffectation(Affectation affectation)
	{
		setSafeParameterValue("affectation", affectation);
	}
	
	public void setClassType(ClassType classType)
	{
		setSafeParameterValue("class", classType);
	}
}
