/*
 * Base for writers that own an ordered list of child writers, which subclasses render inside their
 * own output.
 */
package com.garnerix.utilities.xml;

import java.util.ArrayList;

/**
 * XML compound element: an element containing sub-elements.
 * 
 */
public abstract class XMLCompoundElementWriter implements XMLElementWriter {

	protected ArrayList<XMLElementWriter> subElementList = new ArrayList<XMLElementWriter>();

	public void addXMLElementWriter(XMLElementWriter a_subElement) {

		subElementList.add(a_subElement);
	}
}
