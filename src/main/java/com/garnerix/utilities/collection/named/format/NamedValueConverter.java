/*
 * Converts one named value to and from an XML tag that carries name, type and value attributes.
 * Reading resolves the type attribute through an optional type provider and falls back to an
 * untyped value. Writing emits the type and value attributes only when they are present. A null
 * value or a missing type therefore round-trips as an absent attribute.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class NamedValueConverter extends XMLTagConverter {
	public static final String NAMED_VALUE_TAG_NAME = "NamedValue";
	
	protected final String NAME_ARGUMENT = "name";
	protected final String TYPE_ARGUMENT = "type";
	protected final String VALUE_ARGUMENT = "value";
	
	private NamedValueTypeProvider dataTypeProvider;
	
	/**
	 * Uses an EmptyStructureManager for child handling. If the provider passed here is null, every
	 * value is read back untyped.
	 */
	public NamedValueConverter(NamedValueTypeProvider dataTypeProvider) {
		this(new EmptyStructureManager());
		this.dataTypeProvider = dataTypeProvider;
	}
	
	
	/**
	 * This constructor leaves the type provider null, so every value read through it comes back
	 * untyped.
	 */
	public NamedValueConverter(XMLStructureManager structureManager) {
		super(structureManager, NAMED_VALUE_TAG_NAME);
	}
	

	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String name = tagReader.getValueByName(NAME_ARGUMENT);
		String typeName = tagReader.getValueByName(TYPE_ARGUMENT);
		String value = tagReader.getValueByName(VALUE_ARGUMENT);
		
		// Unknown or missing types fall back to an untyped value
		if (this.dataTypeProvider != null && typeName != null && !typeName.equals("")) {
			// A type name the provider does not know yields null here. The value is then kept as a
			// plain untyped NamedValue rather than rejected.
			NamedValueType type = this.dataTypeProvider.getTypeByName(typeName);
			if (type != null) {
				return new NamedValue(name, type, value);
			}
		} 
		
		return new NamedValue(name, value);
		
	}


	

	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object dataObject) throws Exception {
		// The cast is unchecked, so passing any other object type throws ClassCastException.
		NamedValue namedValue = (NamedValue) dataObject;
		tagWriter.setValueForName(NAME_ARGUMENT, namedValue.getName());
		// Both the type and its name must be non-null. Otherwise the attribute is omitted and the
		// value reads back untyped.
		if (namedValue.getType() != null && namedValue.getType().getName() != null) {
			tagWriter.setValueForName(TYPE_ARGUMENT, namedValue.getType().getName());
		}
		if (namedValue.getValue() != null) {
			tagWriter.setValueForName(VALUE_ARGUMENT, namedValue.getValue());
		}
	}

}
