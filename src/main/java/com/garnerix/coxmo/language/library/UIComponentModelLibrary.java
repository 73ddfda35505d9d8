/*
 * Holds a named library's UI component models in a raw list in the order they were added, with
 * add, remove, index lookup and a count for walking it by index.
 */
package com.garnerix.coxmo.language.library;

import com.garnerix.coxmo.language.ui.component.UIComponentModel;

import java.util.ArrayList;

public class UIComponentModelLibrary extends Library{

	//Data structure :
	protected ArrayList uIComponentModelList = new ArrayList();

	public UIComponentModelLibrary(String _libraryName){
		super(_libraryName);
	}

	public void addUIComponentModel(UIComponentModel aUIComponentModel){
		uIComponentModelList.add(aUIComponentModel);		
	}
	
	/**
	 * Removes only the first entry equal to the argument; a model that is not in the list leaves
	 * the list unchanged.
	 */
	public void removeUIComponentModel(UIComponentModel aUIComponentModel){
		uIComponentModelList.remove(aUIComponentModel);
	}

	public UIComponentModel getUIComponentModelByIndex(int i){
		return (UIComponentModel)uIComponentModelList.get(i);
	}

	public int getUIComponentModelCount(){
		return uIComponentModelList.size();
	}
}
