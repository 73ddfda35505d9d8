package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This class manages the writing and loading of a set value symbol. 
 * 
 *
 */
public class SetValueSymbolConverter extends XMLTagConverter {
	public static final String SET_VALUE_SYMBOL_TAG_NAME = "SetValueSymbol";
	
	protected final String VALUE_REPRESENTATION = "valueRepresentation";
	
	protected CoxmoRootTypeLoader rootTypeLoader;
	/**
	 * The set that symbols built by this converter belong to. Both constructors require it.
	 */
	protected SetType parent;
		
	/**
	 * Constructor. 
	 * @param parent The set type the symbol belongs to. 
	 * @param rootTypeLoader The system root used to load datatypes. 
	 */
	public SetValueSymbolConverter(SetType parent, CoxmoRootTypeLoader rootTypeLoader) {
		this(parent, rootTypeLoader, new SetValueSymbolStructureManager(rootTypeLoader));
	}
	
	/**
	 * Constructor. 
	 * @param parent The set type the symbol belongs to. 
	 * @param rootTypeLoader The system root used to load datatypes. 
	 * @param structureManager The xml structure manager to use while reading the tags from the xml. 
	 */
	public SetValueSymbolConverter(SetType parent, CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager) {
		super(structureManager, SetValueSymbolConverter.SET_VALUE_SYMBOL_TAG_NAME);
		this.rootTypeLoader = rootTypeLoader;
		this.parent = parent;
	}
	
	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader reader) throws Exception {		
		// The symbol is built with its owning set, so one converter reads symbols for one set
		// only.
		SetValueSymbol symbol = new SetValueSymbol(this.parent);
		// The representation is the only attribute. The localized representation comes from a
		// nested tag read by SetValueSymbolStructureManager.
		symbol.setRepresentation(reader.getValueByName(this.VALUE_REPRESENTATION));
		return symbol;
	}

	/**
	 * Writes only the representation attribute, under the same name buildObjectFromXMLTag reads.
	 * The nested localized representation is written by SetValueSymbolStructureManager.
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter writer, Object object) throws Exception {
		// We retrieve the fields. 
		SetValueSymbol symbol = (SetValueSymbol)object;
		
		// Sets the name of the symbol. 
		writer.setValueForName(this.VALUE_REPRESENTATION, symbol.getRepresentation());
		
	}

}
