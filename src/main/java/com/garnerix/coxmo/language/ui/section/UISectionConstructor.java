package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.service.Constructor;
import com.garnerix.coxmo.language.ui.section.exception.UISectionConstructorAlreadyHasSetup;

import java.util.ArrayList;

/**
 * This UISectionConstructor class represent the constructor for a Section class.
 * That means that an instance of this class holds a list composed of UIComponentSetup objects,
 * each one attached to a component symbol of its UISection's model class.
 */
public class UISectionConstructor extends Constructor implements CoxmoObject
{

	protected ArrayList uIComponentSetupList;
	
	public UISectionConstructor(UISectionModel aUISectionModel)
		throws CoxmoException
	{
		// The return type is the Void data type resolved from the root of the model's package, and
		// the section model is the constructed class.
		super(aUISectionModel.getParentPackage().getRoot().getDataTypeByFullyQualifiedName("coxmo.language.data.Void"),aUISectionModel);

		this.uIComponentSetupList = new ArrayList();
	}
	
	/**
	 * This method appends a new UIComponentSetup description to the UISection's model section description.
	 * The UIComponentSetup description will be attached to an UIComponentModel attribute
	 * into the UISection's model class.
	 * Only one UIComponentSetup description can be attached to a component (e.g. to a named variableSymbol)
	 * @param aUIComponentSetup
	 */
	public void addUIComponentSetup(UIComponentSetup aUIComponentSetup)
		throws CoxmoException
	{
		// Appending means inserting at index size, so the same one-setup-per-component rule
		// applies.
		this.addUIComponentSetup(aUIComponentSetup,this.uIComponentSetupList.size());
	}
	
	/**
	 * This method inserts a new UIComponentSetup description at the given index of the UISection's model constructor description.
	 * The UIComponentSetup description will be attached to an UIComponentModel attribute
	 * into the UISection's model class.
	 * Only one UIComponentSetup description can be attached to a component (e.g. disctincly to a named variableSymbol)
	 * @param aUIComponentSetup
	 */
	public void addUIComponentSetup(UIComponentSetup aUIComponentSetup, int index)
		throws CoxmoException
	{
		// The duplicate check runs before insertion, so on failure the list and listeners are
		// untouched. The cast assumes the constructed class is a UISectionModel.
		if(this.getUIComponentSetupBySymbol(aUIComponentSetup.getComponent())!=null)
			throw new UISectionConstructorAlreadyHasSetup((UISectionModel)this.getConstructedClass(), aUIComponentSetup);
		
		// The index must lie in 0..size, else IndexOutOfBoundsException is thrown after the
		// duplicate check has passed.
		this.uIComponentSetupList.add(index,aUIComponentSetup);
		aUIComponentSetup.addMutationListener(this);
		this.fireMutationOccured();
	}
	
	/**
	 * This method returns a given UIComponentSetup description for a VariableSymbol
	 * of the current UISection's model.
	 * @param aComponentSymbol
	 * @return a UIComponentSetup corresponding to the component param
	 * or null.
	 */
	public UIComponentSetup getUIComponentSetupBySymbol(VariableSymbol aComponentSymbol)
	{
		UIComponentSetup result = null;
		
		for(int i=0;i<this.uIComponentSetupList.size();i++)
		{
			UIComponentSetup tmpUIComponentSetup = this.getUIComponentSetupByIndex(i);
			
			// Matches by reference, not equals, so two distinct symbols with the same name count
			// as different components.
			if(tmpUIComponentSetup.getComponent()==aComponentSymbol)
			{
				result = tmpUIComponentSetup;
				break;
			}
		}
		
		return result;
	}

	/**
	 * This method returns the uIComponentSetup at the specified index
	 */
	public UIComponentSetup getUIComponentSetupByIndex(int index)
	{
		return (UIComponentSetup)uIComponentSetupList.get(index);
	}

	/**
	 * This method returns the index of the aUIComponentSetup in this classType's UIComponentSetups list.
	 * Return -1 if not constains.
	 */
	public int getIndexForUIComponentSetup(UIComponentSetup aUIComponentSetup)
	{
		// Uses equals, unlike the reference match in getUIComponentSetupBySymbol.
		return uIComponentSetupList.indexOf(aUIComponentSetup);
	}
	
	/**
	 * This method removes the given UIComponentSetup from the UIComponentSetup constructor list.
	 * @param aUIComponentSetup
	 */
	public void removeUIComponentSetup(UIComponentSetup aUIComponentSetup)
	{
		// Fires a mutation even when the setup was not in the list.
		int index = this.uIComponentSetupList.indexOf(aUIComponentSetup);
		if(index>=0)
			((UIComponentSetup)this.uIComponentSetupList.remove(index)).removeMutationListener(this);
		this.fireMutationOccured();
	}
	
	/**
	 * This method returns the UISection's model UIComponentSetup count
	 */
	public int getUIComponentSetupCount()
	{
		return this.uIComponentSetupList.size();
	}

	/**
	 * This method removes all UIComponentSetup from the UIComponentSetup constructor list.
	 * (returns current size to 0)
	 */
	public void removeAllUIComponentSetups()
	{
		// Fires even when the list is already empty.
		for(int i=0;i<this.uIComponentSetupList.size();i++)
			this.getUIComponentSetupByIndex(i).removeMutationListener(this);
		this.uIComponentSetupList.clear();
		this.fireMutationOccured();
	}
	
	public boolean containsUIComponentSetup(UIComponentSetup aUIComponentSetup)
	{
		return this.uIComponentSetupList.contains(aUIComponentSetup);
	}
}
