/*
 * Converts between a ReferenceSymbol tag and a ReferenceSymbol object through one attribute that
 * holds the referenced fully qualified name. Reading resolves that name through the root type
 * loader, and writing stores the symbol's own fully qualified name. With the one-argument
 * constructor the tag has no children, because it uses an EmptyStructureManager.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * ReferenceSymbolConverter converts ReferenceSymbol XML tag into a ReferenceSymbol object. 
 * 
 *
 */
public class ReferenceSymbolConverter extends XMLTagConverter {
	public static final String REFERENCE_SYMBOL_TAG_NAME="ReferenceSymbol";
	
	protected CoxmoRootTypeLoader rootTypeLoader;

	/**
	 * Creates a ReferenceSymbolConverter.
	 */
	public ReferenceSymbolConverter(CoxmoRootTypeLoader coxmoRootTypeLoader) {
		this(coxmoRootTypeLoader, new EmptyStructureManager());
	}
	
	/**
	 * Creates a ReferenceSymbolConverter.
	 */
	public ReferenceSymbolConverter(CoxmoRootTypeLoader coxmoRootTypeLoader, XMLStructureManager xmlStructureManager) {
		super(xmlStructureManager, REFERENCE_SYMBOL_TAG_NAME);
		this.rootTypeLoader=coxmoRootTypeLoader;
	}
	
	/**
	 * The REFERENCE_NAME_ARGUMENT constant represents the name of the referenced value.
	 */
	protected final String REFERENCE_NAME_ARGUMENT="referenceFullyQualifiedName";

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		// No new symbol is built here: the result is whatever loadReferenceSymbol returns for the
		// name in the tag.
		return(this.rootTypeLoader.loadReferenceSymbol(xmlTagReader.getValueByName(REFERENCE_NAME_ARGUMENT)));
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		ReferenceSymbol tmpReferenceSymbol=(ReferenceSymbol)object;
		// Writing the symbol's fully qualified name lets the reader resolve the same name again
		// when the tag is read back.
		xmlTagWriter.setValueForName(REFERENCE_NAME_ARGUMENT, tmpReferenceSymbol.getFullyQualifiedName());
	}
}
