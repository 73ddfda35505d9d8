/*
 * Describes a method by its name, return data type, ordered parameter list and instruction body,
 * and reports every change to them as a mutation. Each setter and parameter operation stores the
 * new state and then notifies listeners through a DefaultMutableManager. The method also registers
 * itself as a listener on each parameter it is given, so a change inside a parameter is passed on
 * to whoever listens to the method.
 */
package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

/**
 * This class defines a method.
 */
public class Method
					implements	CoxmoObject,
								Mutable,
								MutationListener
{
	private String						name;
	private DataType					returnDataType;
	/**
	 * Raw list of VariableSymbol entries kept free of duplicates by the contains checks in
	 * addParameter; getParameterByIndex casts entries back to VariableSymbol.
	 */
	protected ArrayList					parameterList;
	protected InstructionBlock			body;
	
	protected DefaultMutableManager		mutationManager;
	
	public Method(String name, DataType returnDataType)
	{
		this.returnDataType		= returnDataType;
		this.name				= name;
		this.parameterList		= new ArrayList();
		this.body				= null;
		
		// All listener registration and notification is delegated to this manager, which is built
		// around this method.
		this.mutationManager	= new DefaultMutableManager(this);
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
		
		fireMutationOccured();
	}
	
	public void setReturnDataType(DataType returnDataType)
	{
		this.returnDataType = returnDataType;
		
		fireMutationOccured();
	}
	
	public DataType getReturnDataType()
	{
		return this.returnDataType;
	}
	
	public void setBody(InstructionBlock body)
	{
		this.body = body;
		
		fireMutationOccured();
	}
	
	public InstructionBlock getBody()
	{
		return this.body;
	}
	
	public void addParameter(VariableSymbol parameter)
	{
		// The listener is registered even when the parameter is already in the list, while the
		// list keeps only one entry for it.
		parameter.addMutationListener(this);
		
		if(!this.parameterList.contains(parameter)) this.parameterList.add(parameter);
		
		fireMutationOccured();
	}
	
	public void addParameter(int index, VariableSymbol parameter)
	{
		parameter.addMutationListener(this);
		
		// An index outside 0 to the current size makes ArrayList throw IndexOutOfBoundsException,
		// after the listener has been added and before any notification.
		if(!this.parameterList.contains(parameter)) this.parameterList.add(index, parameter);
		
		fireMutationOccured();
	}
	
	public void removeParameter(VariableSymbol parameter)
	{
		parameter.removeMutationListener(this);
		
		// Listeners are notified even when the parameter was not in the list.
		if(this.parameterList.contains(parameter)) this.parameterList.remove(parameter);
		
		fireMutationOccured();
	}
	
	public VariableSymbol getParameterByIndex(int index)
	{
		return (VariableSymbol)this.parameterList.get(index);
	}
	
	public int getParameterCount()
	{
		return this.parameterList.size();
	}
	
	// ======================================================
	// METHODS OF INTERFACE Mutable
	// ======================================================
	public void addMutationListener(MutationListener oneMutationListener)
	{
		this.mutationManager.addMutationListener(oneMutationListener);
	}
	
	public void removeMutationListener(MutationListener oneMutationListener)
	{
		this.mutationManager.removeMutationListener(oneMutationListener);
	}
	
	// ======================================================
	// METHODS OF INTERFACE MutationListener
	// ======================================================
	public void hasMutated(Mutable modifiedObject, MutationDescriptor mutationDescriptor)
	{
		// A mutation of any parameter is passed on as a mutation of this method, without the
		// parameter's own descriptor.
		fireMutationOccured();
	}
	
	// ======================================================
	// HELPER METHODS
	// ======================================================
	protected void fireMutationOccured()
	{
		// A null descriptor tells listeners only that something changed, not what.
		this.mutationManager.informListenersOfMutation(null);
	}
	
}
