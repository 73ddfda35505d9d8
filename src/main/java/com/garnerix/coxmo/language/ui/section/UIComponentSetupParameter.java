package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationListener;

/**
 * This class represent a named parameter of a UIComponentSetup description.
 * The parameter describes :
 * - The name of the parameter
 * - The value symbol affected to it
 */
public class UIComponentSetupParameter implements CoxmoObject, Mutable
{

	private String name;
	
	private ValueSymbol valueSymbol;
	
	protected DefaultMutableManager mutationManager = new DefaultMutableManager(this);
	
	/**
	 * Unlike the setter, construction fires no mutation, since no listener could be registered
	 * yet.
	 */
	public UIComponentSetupParameter(String aName, ValueSymbol aValueSymbol)
	{
		name = aName;
		valueSymbol = aValueSymbol;
	}
	
	public String getParameterName()
	{
		return name;
	}
	
	public ValueSymbol getParameterValueSymbol()
	{
		return valueSymbol;
	}
	
	/**
	 * Fires even when the same symbol is set again.
	 */
	public void setValueSymbol(ValueSymbol aValueSymbol)
	{
		this.valueSymbol = aValueSymbol;
		fireMutationOccured();
	}
	
	public void addMutationListener(MutationListener aListener)
	{
		mutationManager.addMutationListener(aListener);
	}
	
	public void removeMutationListener(MutationListener aListener)
	{
		mutationManager.removeMutationListener(aListener);
	}
	
	protected void fireMutationOccured()
	{
		// Listeners get a null descriptor, so they learn only that something changed.
		mutationManager.informListenersOfMutation(null); //No descriptor for now
	}
	
}
