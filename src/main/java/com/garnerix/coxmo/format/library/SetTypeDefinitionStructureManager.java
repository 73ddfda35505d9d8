package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class manages the set type definition: it reads and writes the value symbols of an already declared set type. 
 * 
 *
 */
public class SetTypeDefinitionStructureManager extends XMLStructureManager {
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	/**
	 * Constructor. 
	 * @param rootTypeLoader The system root from which datatypes can be loaded. 
	 */
	public SetTypeDefinitionStructureManager(CoxmoRootTypeLoader rootTypeLoader) {
		super();
		this.rootTypeLoader = rootTypeLoader;
	}

	/**
	 * Recognizes value symbol elements and converts them for the parent set type. 
	 * @param element The element to analyze. 
	 * @return The newly created structure manager. 
	 */
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
		// parent object
		SetType parent = (SetType)this.getParentObject();
		
		XMLTagReader tagElement = (XMLTagReader)element;
		// Only SetValueSymbol tags are recognized; other tags get no structure manager.
		if (tagElement.getTag().equals(SetValueSymbolConverter.SET_VALUE_SYMBOL_TAG_NAME)) {
			// The converter is given parent, so every symbol read from this tag is built against
			// this set type.
			SetValueSymbolConverter converter = new SetValueSymbolConverter(parent, this.rootTypeLoader);
			converter.convertXMLElementIntoObject(tagElement);
			return converter.getStructureManager();
		}
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
		// parent object
		SetType parent = (SetType)this.getParentObject();
		
		// We cycle over every symbol
		for (int i = 0; i < parent.getValueSymbolCount(); i++) {
			// Symbols are written in index order. A fresh converter bound to parent is built for
			// each one.
			SetValueSymbol sym = parent.getValueSymbolByIndex(i);
			this.treatSubObject(new SetValueSymbolConverter(parent, this.rootTypeLoader), sym);
		}
	}

}
