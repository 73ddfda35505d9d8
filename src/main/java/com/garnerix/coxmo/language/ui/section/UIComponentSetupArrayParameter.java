/*
 * Holds a named array parameter: its sizes per dimension and a sparse map from coordinates to
 * value symbols. Values are set one coordinate at a time, and each change, including clearing,
 * notifies listeners through a DefaultMutableManager; this is how a UIComponentSetup that
 * registered itself hears of edits.
 */
package com.garnerix.coxmo.language.ui.section;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class UIComponentSetupArrayParameter implements CoxmoObject,Mutable{
	private String name;
	private MultiDimensionalCoordinate sizes;
	/**
	 * Keyed by coordinate; nothing ties a coordinate to the sizes, putting the same coordinate
	 * again replaces the earlier value, and a null coordinate or value makes Hashtable.put throw
	 * NullPointerException.
	 */
	private Hashtable valueSymbols;
    protected DefaultMutableManager mutationManager = new DefaultMutableManager(this);

	public UIComponentSetupArrayParameter(String name, MultiDimensionalCoordinate sizes){
		this.name = name;
		this.sizes = new MultiDimensionalCoordinate(sizes);
		this.valueSymbols = new Hashtable();
	}

	public String getParameterName(){
		return name;
	}

	public MultiDimensionalCoordinate getArraySizes(){
		return sizes;
	}
	
	public void addValueSymbol(MultiDimensionalCoordinate coordinate, ValueSymbol value){
		valueSymbols.put(coordinate, value);
		fireMutationOccured();
	}
	
	public ValueSymbol getValueSymbol(MultiDimensionalCoordinate coordinate){
		return (ValueSymbol)valueSymbols.get(coordinate);
	}
	
	public int getCoordinateValueSymbolPairCount(){
		return valueSymbols.size();
	}
	
	/**
	 * Returns one row per entry as coordinate then value; row order follows the Hashtable's
	 * iteration, not coordinate order.
	 */
	public Object[][] getCoordinateValueSymbolPairs(){
		Set entrySet = valueSymbols.entrySet();
		Object[][] result = new Object[entrySet.size()][2];
		int i = 0;
		for (Object entryO : entrySet){
			Map.Entry entry = (Map.Entry)entryO;
			result[i][0] = entry.getKey();
			result[i][1] = entry.getValue();
			i++;
		}
		return result;
	}
	
	public void removeAllValueSymbols(){
		valueSymbols.clear();
		fireMutationOccured();
	}

    /**
     * {@inheritDoc}
     */
    public void addMutationListener(MutationListener listener) {
        mutationManager.addMutationListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeMutationListener(MutationListener listener) {
        mutationManager.removeMutationListener(listener);
    }
    
    /**
     * Fire a mutation occured event
     */
    protected void fireMutationOccured(){
        // Passes a null descriptor, so listeners learn only that this parameter changed.
        mutationManager.informListenersOfMutation(null);
    }

}
