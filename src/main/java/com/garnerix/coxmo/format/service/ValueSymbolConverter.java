/*
 * Converts value symbols through two attributes: the fully qualified type name and the text of the
 * value. Reading compares the type name with the standard integer, boolean, string and float names
 * and builds the matching value symbol from the text. Any other name is loaded through the root
 * type loader, and if it is a set type, the value is looked up among that set's symbols by its
 * representation. Writing stores the symbol's data type name and string representation, which
 * reading passes back in.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.service.BooleanValueSymbol;
import com.garnerix.coxmo.language.service.FloatValueSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * ValueSymbolConverter converts ValueSymbol XML tag into a ValueSymbol object. 
 * 
 *
 */
public class ValueSymbolConverter extends XMLTagConverter {
	public static final String VALUE_SYMBOL_TAG_NAME="ValueSymbol";
	
	protected CoxmoRootTypeLoader rootTypeLoader;

	/**
	 * Creates a ValueSymbolConverter.
	 */
	public ValueSymbolConverter(CoxmoRootTypeLoader coxmoRootTypeLoader) {
		this(coxmoRootTypeLoader, new EmptyStructureManager());
	}
	
	/**
	 * Creates a ValueSymbolConverter.
	 */
	public ValueSymbolConverter(CoxmoRootTypeLoader coxmoRootTypeLoader, XMLStructureManager xmlStructureManager) {
		super(xmlStructureManager, VALUE_SYMBOL_TAG_NAME);
		this.rootTypeLoader=coxmoRootTypeLoader;
	}

	
	/**
	 * The VALUE_TYPE_ARGUMENT constant represents the full type name represented by the value symbol.
	 */
	protected final String VALUE_TYPE_ARGUMENT="valueType";

	
	/**
	 * The VALUE_DEFINITION_ARGUMENT constant represents the text definition of the value of the value symbol.
	 */
	protected final String VALUE_DEFINITION_ARGUMENT="valueDefinition";

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		// The type attribute is read first because it decides how the value text is interpreted.
		String valueTypeName=xmlTagReader.getValueByName(VALUE_TYPE_ARGUMENT);
		
		// Standard types are matched by name before any loading, so these four never reach
		// loadDataType; the raw text goes straight to the symbol constructor.
		if (valueTypeName.equals(StandardTypeLibrary.getIntegerFullyQualifiedName()))
			return(new IntegerValueSymbol(xmlTagReader.getValueByName(VALUE_DEFINITION_ARGUMENT), rootTypeLoader));
		else if (valueTypeName.equals(StandardTypeLibrary.getBooleanFullyQualifiedName()))
			return(new BooleanValueSymbol(xmlTagReader.getValueByName(VALUE_DEFINITION_ARGUMENT), rootTypeLoader));
		else if (valueTypeName.equals(StandardTypeLibrary.getStringFullyQualifiedName()))
			return(new StringValueSymbol(xmlTagReader.getValueByName(VALUE_DEFINITION_ARGUMENT), rootTypeLoader));
		else if (valueTypeName.equals(StandardTypeLibrary.getFloatFullyQualifiedName()))
			return(new FloatValueSymbol(xmlTagReader.getValueByName(VALUE_DEFINITION_ARGUMENT), rootTypeLoader));
		else {
			// Only names that are not one of the four standard types reach the loader.
			DataType dataType=rootTypeLoader.loadDataType(valueTypeName);
			if (dataType instanceof SetType) {
					// The set type returns the symbol whose representation equals the tag's text,
					// which is the text getStringRepresentation produced when the tag was written.
					return(((SetType)(dataType)).getValueSymbolByRepresentation(xmlTagReader.getValueByName(VALUE_DEFINITION_ARGUMENT)));
			}
			else {
				// A loaded type that is not a set yields null instead of an exception, so the
				// caller receives a null object for this tag.
				return(null);
			}
		}
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		ValueSymbol valueSymbol=(ValueSymbol)object;
		
		xmlTagWriter.setValueForName(VALUE_TYPE_ARGUMENT, valueSymbol.getDataType().getFullyQualifiedName());
		// The string representation is written as the value definition, so reading it back
		// rebuilds the symbol from the same text.
		xmlTagWriter.setValueForName(VALUE_DEFINITION_ARGUMENT, valueSymbol.getStringRepresentation());
	}
}
