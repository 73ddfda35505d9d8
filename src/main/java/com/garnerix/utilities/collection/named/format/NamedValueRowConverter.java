/*
 * Converts a NamedValueRow tag for a row that already sits in a list. Reading hands back the bound
 * row for the row structure manager to fill with values. Writing adds no attributes.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class NamedValueRowConverter extends XMLTagConverter {
	public static final String NAMED_VALUE_ROW_TAG_NAME = "NamedValueRow";
	
	private NamedValueTypeProvider dataTypeProvider;
	/**
	 * Bound at construction and returned unchanged by every read, so one converter instance serves
	 * exactly one row.
	 */
	private NamedValueList.Row actualRow;
	
	public NamedValueRowConverter(NamedValueTypeProvider dataTypeProvider, NamedValueList.Row actualRow) {
		// Row children are named values read with this same type provider.
		this(new NamedValueRowStructureManager(dataTypeProvider), actualRow);
	}
	
	public NamedValueRowConverter(XMLStructureManager structureManager, NamedValueList.Row actualRow) {
		super(structureManager, NAMED_VALUE_ROW_TAG_NAME);
		this.actualRow = actualRow;
	}

	
	
	// The row already exists in its parent list; it is only filled here
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		return actualRow;
	}


	

	// A row tag carries no attributes of its own
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object dataObject) throws Exception {
	}

}
