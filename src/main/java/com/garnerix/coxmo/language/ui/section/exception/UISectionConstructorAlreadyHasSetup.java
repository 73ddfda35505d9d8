/*
 * Builds the error raised when a UI section's constructor already has a setup for a component. It
 * names the section by its fully qualified name and the component by its symbol name, in the
 * "section" and "symbol" message parameters. The no-argument constructor delegates with two nulls,
 * so both setters must accept null.
 */
package com.garnerix.coxmo.language.ui.section.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;

public class UISectionConstructorAlreadyHasSetup extends CoxmoException
{
	/**********
	// Constructor
	/**********/
	
	public UISectionConstructorAlreadyHasSetup()
		{
		this(null, null);
		}
	
	
	public UISectionConstructorAlreadyHasSetup(
									UISectionModel originalSection, 
									UIComponentSetup originalComponent)
		{
		super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_CONSTRUCTOR_ALREADY_HAS_SETUP.getDefaultLocaleString());

		setSection(originalSection);
		setComponentSetup(originalComponent);
		}
	

	/**********
	// Accessing
    /**********/
	
	public void setSection(UISectionModel originalSection)
		{
		if (originalSection != null)
			setSafeParameterValue("section", originalSection.getFullyQualifiedName());
		else
			setSafeParameterValue("section", originalSection);
		}

	
	public void setComponentSetup(UIComponentSetup originalComponent)
		{
		// The stored name comes from the setup's component symbol, two calls deep, not from the
		// setup object itself.
		if (originalComponent != null)
			setSafeParameterValue("symbol", originalComponent.getComponent().getName());
		else
			setSafeParameterValue("symbol", originalComponent);
		}
	}
