/*
 * Converts a named value list to and from its XML tag, with the list name, prototype name and row
 * mode carried as attributes. Child values and rows are handled by the structure manager, which by
 * default is a NamedValueListStructureManager built with the same type provider. Reading rebuilds
 * the prototype from its name and the shared prototype provider. Only rowMode "multiple" marks a
 * list as multiple.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class NamedValueListConverter extends XMLTagConverter {

	public static final String NAMED_VALUE_LIST_TAG_NAME = "NamedValueList";
	
	protected final String NAME_ARGUMENT = "name";
	protected final String PROTOTYPE_NAME_ARGUMENT = "prototypeName";
	protected final String ROW_MODE_ARGUMENT = "rowMode";
	protected final String MULTIPLE_MODE_VALUE = "multiple";

	private NamedValueListPrototypeProvider prototypeProvider;
	
	/**
	 * No type provider is given, so values nested in the list are read untyped.
	 */
	public NamedValueListConverter(NamedValueListPrototypeProvider prototypeProvider) {
		this(prototypeProvider, null);
	}
	
	public NamedValueListConverter(NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider dataTypeProvider) {
		this(new NamedValueListStructureManager(dataTypeProvider), prototypeProvider);

	}

	/**
	 * Lets callers supply their own child handling, since the given manager decides how nested
	 * values and rows are read and written.
	 */
	public NamedValueListConverter(XMLStructureManager structureManager, NamedValueListPrototypeProvider prototypeProvider) {
		super(structureManager, NAMED_VALUE_LIST_TAG_NAME);
		
		this.prototypeProvider = prototypeProvider;
	}

	
	
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String name = tagReader.getValueByName(NAME_ARGUMENT);

		String prototypeName = tagReader.getValueByName(PROTOTYPE_NAME_ARGUMENT);
		NamedValueListPrototype prototype = null;
		// A missing prototypeName attribute leaves the list without a prototype. Otherwise a new
		// prototype object is tied to the provider, rather than an existing one being looked up.
		if (prototypeName != null) {
			prototype = new NamedValueListPrototype(prototypeName, this.prototypeProvider);
		}
		
		String rowMode = tagReader.getValueByName(ROW_MODE_ARGUMENT);
		boolean isMultiple = false;
		// Calling equals on the constant also handles a missing attribute. Any value other than
		// exactly "multiple", such as "Multiple" or "single", yields false.
		if (MULTIPLE_MODE_VALUE.equals(rowMode)) {
			isMultiple = true;
		}


		return new NamedValueList(name, prototype, isMultiple);
	}


	


	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object dataObject) throws Exception {
		NamedValueList namedValueList = (NamedValueList) dataObject;
		if (namedValueList.getName() != null) {
			tagWriter.setValueForName(NAME_ARGUMENT, namedValueList.getName());
		}
		if (namedValueList.getPrototype() != null) {
			tagWriter.setValueForName(PROTOTYPE_NAME_ARGUMENT, namedValueList.getPrototype().getPrototypeName());
		}
		// A list that is not multiple omits rowMode entirely, and a missing rowMode reads back as
		// false.
		if (namedValueList.getIsMultiple()) {
			tagWriter.setValueForName(ROW_MODE_ARGUMENT, MULTIPLE_MODE_VALUE);
		}
	}
}
