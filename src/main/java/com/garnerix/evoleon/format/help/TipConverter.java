/*
 * Reads a Tip tag into the String value of its text attribute, so no separate tip object exists.
 * Writing throws.
 */
package com.garnerix.evoleon.format.help;

import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class TipConverter extends XMLTagConverter {

	public static final String TIP_TAG_NAME = "Tip";
	
	protected final String TEXT_ARGUMENT = "text";
	
	public TipConverter() {
		// The default structure manager is an EmptyStructureManager.
		this(new EmptyStructureManager());
	}
	
	public TipConverter(XMLStructureManager structureManager) {
		super(structureManager, TIP_TAG_NAME);
	}

	protected Object buildObjectFromXMLTag(XMLTagReader reader)
			throws Exception {
		// This String is what EvoleonTipsStructureManager casts and adds to the tips.
		return reader.getValueByName(TEXT_ARGUMENT);
	}

	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object)
			throws Exception {
		throw new Exception("EvoleonTip write not supported");
	}
}
