package com.garnerix.utilities.collection.named;

/**
 * Object offering storage of several {@link NamedValueList} instances
 */
public interface NamedValueListOwner {

	/**
	 * Returns the names of all lists recognized by the storage.
	 */
	public String[] getNamedValueListNames();
	
	/**
	 * Gets a list from the list store.
	 */
	public NamedValueList getNamedValueList(String listName);
	
	/**
	 * Sets a list in the list store.
	 */
	public void setNamedValueList(NamedValueList list, String listName);
}
