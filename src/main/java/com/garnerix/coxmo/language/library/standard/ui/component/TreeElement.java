package com.garnerix.coxmo.language.library.standard.ui.component;

import java.util.ArrayList;

/**
 * A tree node holding a string value and an ordered list of sons. The add methods only ever store
 * non-null TreeElement objects.
 */
public class TreeElement {

	/***********************************************************************************************
	 * Variables
	 **********************************************************************************************/

	/**
	 * The value represented by this element.
	 */
	private String value;

	/**
	 * The sub-elements of this element.
	 */
	private ArrayList sons;

	/***********************************************************************************************
	 * Constructors
	 **********************************************************************************************/

	/**
	 * Creates an un-set element.
	 */
	public TreeElement() { this(null); }

	/**
	 * Creates an new element with the specified value and no sub-elements.
	 * @param pvalue the value of the element.
	 */
	public TreeElement(String pvalue) {

		value = pvalue;
		// A new element starts with an empty, mutable list of sons.
		sons = new ArrayList();
	}

	/***********************************************************************************************
	 * Methods
	 **********************************************************************************************/

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {

		// Deep copy of the structure, with value strings shared. The sons must not form a cycle,
		// or the recursion never ends. The result is always a plain TreeElement.
		TreeElement returnedElement = new TreeElement(value);

		for (int indexOfSon = 0; indexOfSon < getSonsCount(); indexOfSon++) {
			returnedElement.addSon((TreeElement) getSonByIndex(indexOfSon).clone());
		}
		return returnedElement;
	}

	/**
	 * Gets the value of the element.
	 * @return the value of the element.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the element.
	 * @param pvalue the new value of the element.
	 */
	public void setValue(String pvalue) {
		value = pvalue;
	}

	/**
	 * Gets the number of sons of the element.
	 */
	public int getSonsCount() {
		return sons.size();
	}

	/**
	 * Gets the son which is at the specified index.
	 * @param pindex the index of the son to found.
	 * @return the element which is located at the specified pindex.
	 */
	public TreeElement getSonByIndex(int pindex) {
		// An index outside 0 to getSonsCount() - 1 throws IndexOutOfBoundsException.
		return (TreeElement) sons.get(pindex);
	}

	/**
	 * Adds a son to this element.
	 * The son is added at the last index of the sons list.
	 * @param pelement the son to add.
	 */
	public void addSon(TreeElement pelement) {

		// Null is ignored without any error. The same element may be added more than once.
		if (pelement != null) { sons.add(pelement); }
	}

	/**
	 * Adds a son to this element.
	 * The son is added to the list with the specified pindex.
	 * @param pelement the son to add.
	 * @param pindex the index where the son is to be added.
	 * It is presumed that the son is added at this index.
	 */
	public void addSonAtIndex(TreeElement pelement, int pindex) {

		// A null element or an index outside 0 to getSonsCount() is ignored. An index equal to the
		// count appends.
		if ((pelement != null) && (pindex <= getSonsCount()) && (pindex >= 0)) { sons.add(pindex, pelement); }
	}

	/**
	 * Removes the specified sub-element of this element.
	 * If the element is not a son of this element, does nothing.
	 * @param pelement the element which is to be removed.
	 */
	public void removeSon(TreeElement pelement) {
		// Matches by equals, which TreeElement does not override, so only the first occurrence of
		// this same object is removed.
		sons.remove(pelement);
	}

	/**
	 * Gets the index of the specified son in the sons list.
	 * @param pelement the son the index of which is required.
	 * @return the index of the specified son,
	 * or -1 if the son is not a direct son of this element.
	 */
	public int getIndexForSon(TreeElement pelement) {
		// Matching uses object identity, because equals is not overridden.
		return sons.indexOf(pelement);
	}

	/**
	 * Says if this element is an ancestor of the element of parameter.
	 * @param pelement the element for which it is required to know if this element is an ancestor.
	 * @return true if this element is an ancestor of the element of parameter,
	 * false if it is not.
	 */
	public boolean isAncestorOfElement(TreeElement pelement) {

		// Checks direct sons first and then searches depth-first. An element is never its own
		// ancestor, and a cycle among sons makes the recursion endless.
		if (getIndexForSon(pelement) != -1) {
			return true;
		} else {
			// is it deeper ?
			for (int indexOfSon = 0; indexOfSon < getSonsCount(); indexOfSon++) {
				if (getSonByIndex(indexOfSon).isAncestorOfElement(pelement)) { return true; }
			}
			return false;
		}
	}
}
