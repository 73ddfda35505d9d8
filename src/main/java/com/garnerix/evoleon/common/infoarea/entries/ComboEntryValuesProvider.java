package com.garnerix.evoleon.common.infoarea.entries;

/**
 * Interface of the information areas content providers.
 * */
public interface ComboEntryValuesProvider {

	/**
	 * Returns the values on demand.
	 * */
	Object[] getValues();	
}
