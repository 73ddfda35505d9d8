/*
 * Handles the source symbol inside a SymbolEvaluation tag. When reading, a ReferenceSymbol or
 * ValueSymbol child is converted and passed to setSource on the evaluation. When writing, the
 * current source is given to the converter that matches its runtime type. The root type loader is
 * kept only to build these converters.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * SymbolEvaluationStructureManager manages others XML Tag converter in order to assure their conversion into 
 * specific objects. 
 *
 */
public class SymbolEvaluationStructureManager extends XMLStructureManager {
	protected CoxmoRootTypeLoader rootTypeLoader;
	/**
	 * Creates a SymbolEvaluationStructureManager.
	 */
	public SymbolEvaluationStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		
		this.rootTypeLoader=rootTypeLoader;
	}

	@Override
	public XMLStructureManager treatSubElement(XMLElementReader xmlElementReader) throws Exception {
		// The cast requires the parent object to be the SymbolEvaluation that
		// SymbolEvaluationConverter created.
		SymbolEvaluation tmpSymbolEvaluation=(SymbolEvaluation)this.getParentObject();
		XMLTagReader xmlTagReader=(XMLTagReader)xmlElementReader;
		
		if (xmlTagReader.getTag().equals(ReferenceSymbolConverter.REFERENCE_SYMBOL_TAG_NAME)) {
			ReferenceSymbolConverter tmpReferenceSymbolConverter=new ReferenceSymbolConverter(this.rootTypeLoader);
			
			tmpSymbolEvaluation.setSource((ReferenceSymbol)(tmpReferenceSymbolConverter.convertXMLElementIntoObject(xmlTagReader)));
			// Both child converters are built with the one-argument constructor, so the returned
			// manager is an EmptyStructureManager.
			return(tmpReferenceSymbolConverter.getStructureManager());
		}
		else if (xmlTagReader.getTag().equals(ValueSymbolConverter.VALUE_SYMBOL_TAG_NAME)) {
			ValueSymbolConverter tmpValueSymbolConverter=new ValueSymbolConverter(this.rootTypeLoader);
			
			tmpSymbolEvaluation.setSource((ValueSymbol)(tmpValueSymbolConverter.convertXMLElementIntoObject(xmlTagReader)));
			return(tmpValueSymbolConverter.getStructureManager());
		}
		else {
			// Any other child tag is ignored and leaves the source unchanged.
			return(null);
		}
	}

	@Override
	public void treatSubObjects() throws Exception {
		SymbolEvaluation tmpSymbolEvaluation=(SymbolEvaluation)this.getParentObject();
		// A null source or one of another type fails both tests, so nothing is written inside the
		// tag.
		if (tmpSymbolEvaluation.getSource() instanceof ReferenceSymbol) {
			this.treatSubObject(new ReferenceSymbolConverter(this.rootTypeLoader), tmpSymbolEvaluation.getSource());
		}
		else if (tmpSymbolEvaluation.getSource() instanceof ValueSymbol) {
			this.treatSubObject(new ValueSymbolConverter(this.rootTypeLoader), tmpSymbolEvaluation.getSource() );
		}
	}
}
