/*
 * Reads and writes the attributes of a StructureType, which is the parent object of this XML
 * structure manager. On reading, each VariableSymbol or ArrayVariableSymbol child tag is converted
 * by a fresh converter built on the shared root type loader. The result is added to the structure
 * as an attribute, and that converter's structure manager is returned so the child's own children
 * are handled next. On writing, each attribute is sent out through the converter that matches its
 * runtime class.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ArrayVariableSymbol;
import com.garnerix.coxmo.language.data.StructureType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class StructureTypeDefinitionStructureManager extends XMLStructureManager{

	/**
	 * Handed to every converter created here, so the data type names inside attribute tags resolve
	 * through the same loader.
	 */
	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public StructureTypeDefinitionStructureManager(CoxmoRootTypeLoader rt){
		rootTypeLoader = rt;
	}
	
	
	public XMLStructureManager treatSubElement(XMLElementReader subElement)throws Exception{
		
		StructureType st = (StructureType)this.getParentObject();
		if (((XMLTagReader) subElement).getTag().equals(VariableSymbolConverter.VARIABLE_SYMBOL_TAG_NAME)){
			VariableSymbolConverter conv = new VariableSymbolConverter(rootTypeLoader);
			VariableSymbol vs = (VariableSymbol)conv.convertXMLElementIntoObject(((XMLTagReader) subElement));
			st.addAttribute(vs);
			return conv.getStructureManager();
		}
		if (((XMLTagReader) subElement).getTag().equals("ArrayVariableSymbol")){
			ArrayVariableSymbolConverter conv = new ArrayVariableSymbolConverter(rootTypeLoader);
			VariableSymbol vs = (VariableSymbol)conv.convertXMLElementIntoObject(((XMLTagReader) subElement));
			st.addAttribute(vs);
			return conv.getStructureManager();
		}
		
		// Any other tag falls through to this null return, and the structure gains no attribute
		// from it.
		return null;
	}
	
	public void treatSubObjects()throws Exception{
		StructureType st = (StructureType)this.getParentObject();
		for (int i=0; i<st.getAttributeCount(); i++){
			VariableSymbol vs = st.getAttributeByIndex(i);
			// Array attributes go through ArrayVariableSymbolConverter, the same converter
			// treatSubElement uses for them when reading. Every other attribute goes through
			// VariableSymbolConverter.
			if (vs instanceof ArrayVariableSymbol){
				ArrayVariableSymbolConverter conv = new ArrayVariableSymbolConverter(rootTypeLoader);
				this.treatSubObject(conv, (ArrayVariableSymbol)vs);
			}
			else{
				VariableSymbolConverter conv = new VariableSymbolConverter(rootTypeLoader);
				this.treatSubObject(conv, vs);
			}
		}
	}

}
