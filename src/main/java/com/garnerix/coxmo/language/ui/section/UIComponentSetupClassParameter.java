package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

/**
 * This UIComponentSetupClassParameter class represent a class parameter for a UIComponentModel
 * setup description.
 * It is simply an abstract datatype which describes a class parameter.
 * The class parameter can only refer to a class and not to a primitive type.
 * The class parameter has several data related to it:
 * - A name
 * - A reference class type
 * - An array of constructor parameters
 */
public class UIComponentSetupClassParameter implements CoxmoObject, Mutable, MutationListener
{

	private String name;
	
	private ClassType classType;
	
	private ArrayList classConstructorParameters;
	
	protected DefaultMutableManager mutationManager = new DefaultMutableManager(this);
	
	public UIComponentSetupClassParameter(String name)
	{
		this(name,null);
	}
	
	public UIComponentSetupClassParameter(String aName, ClassType aType)
	{
		name = aName;
		classConstructorParameters = new ArrayList();
		// Field initializers have already run, so the mutation manager exists. No listener can be
		// registered yet, so this first notification reaches nobody.
		setClassType(aType);
	}
	
	public void setClassType(ClassType aType)
	{
		classType = aType;
		fireMutationOccured();
	}
	
	public String getParameterName()
	{
		return name;
	}
	
	public ClassType getClassType()
	{
		return classType;
	}
	
	public void addClassConstructorParameter(UIComponentSetupParameter aParameter)
	{
		classConstructorParameters.add(aParameter);
		// Both add paths register this object as a listener; without it, nested changes would not
		// propagate.
		aParameter.addMutationListener(this);
		fireMutationOccured();
	}
	
	public UIComponentSetupParameter getClassConstructorParameterByIndex(int i)
	{
		return (UIComponentSetupParameter) classConstructorParameters.get(i);
	}
	
	public int getClassConstructorParameterCount()
	{
		return classConstructorParameters.size();
	}
	
	public UIComponentSetupParameter getClassConstructorParameterByName(String aName)
	{
		// The first parameter with a matching name wins; the result is null when none matches.
		UIComponentSetupParameter result = null;
		for(int i = 0 ; i<classConstructorParameters.size() ; i++)
		{
			if(getClassConstructorParameterByIndex(i).getParameterName().equals(aName))
			{
				result = getClassConstructorParameterByIndex(i);
				break;
			}
		}

		return result;
	}
		
	public void setClassConstructorParameters(UIComponentSetupParameter[] aParameterArray)
	{
		// Replaces the whole list and fires once after all elements are added. An empty array
		// leaves the list empty and still fires.
		for(int i = 0 ; i<classConstructorParameters.size() ; i++)
		{
			getClassConstructorParameterByIndex(i).removeMutationListener(this);
		}
		classConstructorParameters.clear();
		for(int i = 0 ; i< aParameterArray.length ; i++)
		{
			classConstructorParameters.add(aParameterArray[i]);
			aParameterArray[i].addMutationListener(this);
		}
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

	/**
	 * Forwards every mutation of a constructor parameter as a mutation of this class parameter.
	 * Listeners here see nested changes, but not which parameter changed.
	 */
	public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor)
	{
		fireMutationOccured();
	}
	
	protected void fireMutationOccured()
	{
		mutationManager.informListenersOfMutation(null); //No descriptor for now
	}
	
}
