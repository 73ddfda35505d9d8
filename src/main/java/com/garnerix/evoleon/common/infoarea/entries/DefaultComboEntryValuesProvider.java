package com.garnerix.evoleon.common.infoarea.entries;

import java.util.ArrayList;

/**
 * Simple implementation of the combo entry values provider.
 * */
public class DefaultComboEntryValuesProvider implements ComboEntryValuesProvider {
	
	/** The returned values. */
	private Object[] values;
	
	/**
	 * Constructs the provider with some values.
	 * */
	public DefaultComboEntryValuesProvider(Object[] values) {
		// The array is kept as given, so later changes to it appear in the next getValues call.
		this.values = values;
	}
	
	/**
	 * Constructs the provider from a list of values.
	 * */
	public DefaultComboEntryValuesProvider(ArrayList values) {
		// A null list gives an empty array rather than a null one.
		this(values!=null ? values.toArray() : new Object[0]);
	}

	public Object[] getValues() {
		return values;
	}

}
