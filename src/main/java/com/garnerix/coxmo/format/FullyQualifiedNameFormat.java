/*
 * Parses a lone CoxmoClass reference, with an EmptyEntityResolver registered at construction.
 */
package com.garnerix.coxmo.format;

import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.EmptyEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class FullyQualifiedNameFormat extends DefaultXMLFormatConverter
{
	public FullyQualifiedNameFormat()
	{
		addEntityResolver(new EmptyEntityResolver());
	}

	@Override
	protected XMLElementConverter createTopLevelConverter(boolean isFullyValidating)
	{
		// isFullyValidating is ignored, and each call returns a new converter.
		return new FullyQualifiedNameConverter();
	}
}
