/*
 * Maps a SymbolEvaluation tag to a new SymbolEvaluation and back. The tag itself carries no
 * attributes, so its content, the symbol being evaluated, is read and written by the
 * SymbolEvaluationStructureManager that the one-argument constructor attaches.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * SymbolEvaluationConverter converts SymbolEvaluation XML tag into a SymbolEvaluation object. 
 * 
 *
 */
public class SymbolEvaluationConverter extends XMLTagConverter {
	public static final String SYMBOL_EVALUATION_TAG_NAME="SymbolEvaluation";
	
	protected CoxmoRootTypeLoader rootTypeLoader;

	/**
	 * Creates a SymbolEvaluationConverter.
	 */
	public SymbolEvaluationConverter(CoxmoRootTypeLoader coxmoRootTypeLoader) {
		this(coxmoRootTypeLoader, new SymbolEvaluationStructureManager(coxmoRootTypeLoader));
	}
	
	/**
	 * Creates a SymbolEvaluationConverter.
	 */
	public SymbolEvaluationConverter(CoxmoRootTypeLoader coxmoRootTypeLoader, XMLStructureManager xmlStructureManager) {
		super(xmlStructureManager, SYMBOL_EVALUATION_TAG_NAME);
		this.rootTypeLoader=coxmoRootTypeLoader;
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader xmlTagReader) throws Exception {
		// The evaluation is created without a source; SymbolEvaluationStructureManager sets one
		// when it reads a ReferenceSymbol or ValueSymbol child.
		return(new SymbolEvaluation(this.rootTypeLoader));
	}

	/**
	 * Writes no attributes; the source is written as a child tag by the structure manager's
	 * treatSubObjects.
	 */
	@Override
	protected void buildXMLTagFromObject(XMLTagWriter xmlTagWriter, Object object) throws Exception {
		
	}
}
