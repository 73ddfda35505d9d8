/*
 * Ends nesting under a Service tag: it handles no child elements and writes no sub-objects.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;

/**
 * Stucture manager : service, which has no sub elements
 *
 **/
public class ServiceStructureManager extends XMLStructureManager {

	/**
	 * Returns null for every child element, whatever its tag.
	 */
	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		return null;
	}

	public void treatSubObjects() throws Exception {

	}

}
