/*
 * Handles the root tag of the tips file for reading only. It creates an empty EvoleonTips, which
 * EvoleonTipsStructureManager then fills from the Tip children. Writing throws.
 */
package com.garnerix.evoleon.format.help;

import com.garnerix.evoleon.help.EvoleonTips;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class EvoleonTipsConverter extends XMLTagConverter {

	public static final String TIPS_TAG_NAME = "EvoleonTips";

	public EvoleonTipsConverter() {
		this(new EvoleonTipsStructureManager());
	}

	public EvoleonTipsConverter(XMLStructureManager structureManager) {
		super(structureManager, TIPS_TAG_NAME);
	}

	protected Object buildObjectFromXMLTag(XMLTagReader reader)
			throws Exception {
		// Reads no attributes from the root tag; the tips come only from child tags.
		return new EvoleonTips();
	}

	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object)
			throws Exception {
		// Any attempt to save tips through this format fails here with an exception.
		throw new Exception("EvoleonTip write not supported");
	}
}
