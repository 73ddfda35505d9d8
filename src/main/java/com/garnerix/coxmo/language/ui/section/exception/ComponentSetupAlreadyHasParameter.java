/*
 * Builds the error raised when a UI component setup already holds a given parameter, filling a
 * localized default-locale message with two named parameters, "component" and "parameter". Each of
 * the three constructors takes the component's variable symbol plus one of three parameter kinds.
 * It routes them through setComponent and the setParameter overload that Java picks from the
 * argument's declared type. Every setter reduces its object to a name string before storing it,
 * and forwards null unchanged so that a missing symbol or parameter is never dereferenced.
 */
package com.garnerix.coxmo.language.ui.section.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;

public class ComponentSetupAlreadyHasParameter extends CoxmoException
{
	/**********
	// Constructor
	/**********/
	
	public ComponentSetupAlreadyHasParameter(
										VariableSymbol componentSymbol,
										UIComponentSetupParameter originalParameter)
		{
		// The message text is fetched once at construction, in the default locale; the setters
		// below only fill its named slots.
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_UI_COMPONENT_SETUP_ALREADY_EXISTS_FOR_PARAMETER.getDefaultLocaleString());

		setComponent(componentSymbol);
		setParameter(originalParameter);
		}
	

	public ComponentSetupAlreadyHasParameter(
										VariableSymbol componentSymbol,
										UIComponentSetupClassParameter originalParameter)
		{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_UI_COMPONENT_SETUP_ALREADY_EXISTS_FOR_PARAMETER.getDefaultLocaleString());

		setComponent(componentSymbol);
		setParameter(originalParameter);
		}
	

	public ComponentSetupAlreadyHasParameter(
			VariableSymbol componentSymbol,
			UIComponentSetupArrayParameter originalParameter)
		{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_UI_COMPONENT_SETUP_ALREADY_EXISTS_FOR_PARAMETER.getDefaultLocaleString());
		
		setComponent(componentSymbol);
		setParameter(originalParameter);
		}
	
	
	/**********
	// Accessing
    /**********/
	
	public void setComponent(VariableSymbol originalComponent)
		{
		// Stores the symbol's name rather than the symbol itself; the null branch hands null
		// straight to setSafeParameterValue instead of calling getName on it.
		if (originalComponent != null)
			setSafeParameterValue("component", originalComponent.getName());
		else
			setSafeParameterValue("component", originalComponent);
		}

	
	public void setParameter(UIComponentSetupParameter originalParameter)
		{
		if (originalParameter != null)
			setSafeParameterValue("parameter", originalParameter.getParameterName());
		else
			setSafeParameterValue("parameter", originalParameter);
		}


	public void setParameter(UIComponentSetupClassParameter originalParameter)
		{
		if (originalParameter != null)
			setSafeParameterValue("parameter", originalParameter.getParameterName());
		else
			setSafeParameterValue("parameter", originalParameter);
		}


	public void setParameter(UIComponentSetupArrayParameter originalParameter)
		{
		if (originalParameter != null)
			setSafeParameterValue("parameter", originalParameter.getParameterName());
		else
			setSafeParameterValue("parameter", originalParameter);
		}
	}
