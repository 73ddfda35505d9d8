package com.garnerix.evoleon.common.modeler;

import java.util.ArrayList;

/**
 * A composite item is an element that has several objects as its subelements.
 */
public abstract class CompositeModelerItem extends ModelerItem {

	// The list of subelements. The list is empty if there is no subelement.
	private ArrayList subElements;

	/**
	 * Builds a new CompositeModelerItem with no subelements.
	 */
	public CompositeModelerItem() {
		super();
		// The list is never null. Subelements keep insertion order, and the ArrayList accepts
		// duplicates and null.
		subElements = new ArrayList();
	}

	/**
	 * Gets the count of subelements.
	 * 
	 * @return The count of subelements (0 if none).
	 */
	public int getSubElementCount() {
		return subElements.size();
	}

	/**
	 * Gets a subelement.
	 * 
	 * @param index
	 *            The zero based index of sub element.
	 * @return The subelement at the given index in the array of subelements.
	 */
	public ModelerItem getSubElementByIndex(int index) {
		// An index outside 0 to getSubElementCount() - 1 makes the list throw
		// IndexOutOfBoundsException.
		return (ModelerItem) subElements.get(index);
	}

	/**
	 * Adds a new subelement to this composite element.
	 * 
	 * @param subElement
	 *            The new subelement of this composite element.
	 */
	public void addSubElement(ModelerItem subElement) {
		subElements.add(subElement);
	}

	/**
	 * Removes all subelements from this composite element. After calling this method, getSubElementCount() returns 0.
	 */
	public void removeAllSubElementsList() {
		subElements.clear();
	}

}
