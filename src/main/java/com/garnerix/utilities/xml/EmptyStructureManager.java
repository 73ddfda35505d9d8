/*
 * Manages an element that allows no children: any child tag finds no manager and fails, and
 * nothing is written below it.
 */
package com.garnerix.utilities.xml;

public class EmptyStructureManager extends XMLStructureManager {

	public EmptyStructureManager() {

		super();

	}

	@Override
	public XMLStructureManager treatSubElement(XMLElementReader a_subElement)
			throws Exception {

		return null; // no manager for sub elements
	}

	@Override
	public void treatSubObjects() throws Exception {

	}

}
