/*
 * Marks the ClassConstructorParameter tag as a leaf: each sub-element gets a null manager and
 * writing adds no nested tags.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;

public class ClassConstructorParameterStructureManager extends XMLStructureManager {

	@Override
	public XMLStructureManager treatSubElement( XMLElementReader subElementReader ) throws Exception {
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
	}

}
