package com.garnerix.coxmo.format;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;

public class FullyQualifiedNameStructureManager extends XMLStructureManager
{
	public FullyQualifiedNameStructureManager()
	{
	}

	@Override
	public XMLStructureManager treatSubElement(XMLElementReader inElementReader) throws Exception
	{
		// For name, nothing is required.
		return this;
	}

	@Override
	public void treatSubObjects() throws Exception
	{
		// For name, nothing is required.
	}
}
