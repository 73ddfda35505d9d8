/*
 * Reads and writes the attributes of a class type definition. When reading, each VariableSymbol or
 * ArrayVariableSymbol child is converted and appended to the parent ClassType's attributes in
 * document order. When writing, every attribute is visited by index and emitted with the converter
 * that matches its runtime class. Each child gets a fresh converter that shares this manager's
 * root type loader.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.ArrayVariableSymbol;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class ClassTypeDefinitionStructureManager extends XMLStructureManager {

	protected CoxmoRootTypeLoader rootTypeLoader;
	
	public ClassTypeDefinitionStructureManager(CoxmoRootTypeLoader pRootTypeLoader)
	{
		rootTypeLoader = pRootTypeLoader;
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader pElementReader) throws Exception 
	{
		ClassType cls = (ClassType) getParentObject();
		XMLTagReader xmlTagReader = (XMLTagReader) pElementReader;
		
		// Child tags other than these two symbol tags yield null and add nothing to the class.
		if (xmlTagReader.getTag().equals("VariableSymbol"))
		{
			VariableSymbolConverter variableSymbolConverter = new VariableSymbolConverter(rootTypeLoader);
			cls.addAttribute((VariableSymbol) variableSymbolConverter.convertXMLElementIntoObject(xmlTagReader));
			return variableSymbolConverter.getStructureManager();
		}
		else if (xmlTagReader.getTag().equals(ArrayVariableSymbolConverter.ARRAY_VARIABLE_SYMBOL_TAG_NAME))
		{
			ArrayVariableSymbolConverter arrayVariableSymbolConverter = new ArrayVariableSymbolConverter(rootTypeLoader);
			// The array symbol is stored through the same addAttribute call as plain symbols, so
			// one attribute list holds both kinds.
			cls.addAttribute((VariableSymbol) arrayVariableSymbolConverter.convertXMLElementIntoObject(xmlTagReader));
			return arrayVariableSymbolConverter.getStructureManager();			
		}
		
		return null;
	}
	
	@Override
	public void treatSubObjects() throws Exception
	{
		ClassType cls = (ClassType) getParentObject();
		for (int i = 0; i < cls.getAttributeCount(); ++i)
		{
			VariableSymbol attr = cls.getAttributeByIndex(i);
			// Array attributes must go through the array converter so their dimension count is
			// written; all other attributes use the plain variable symbol converter.
			if (attr instanceof ArrayVariableSymbol)
				treatSubObject(new ArrayVariableSymbolConverter(rootTypeLoader), (ArrayVariableSymbol) attr);
			else
				treatSubObject(new VariableSymbolConverter(rootTypeLoader), attr);
		}
	}
}
