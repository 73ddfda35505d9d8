/*
 * Handles the VariableSymbol children of a UIComponents tag for one UISectionModel. On reading,
 * each VariableSymbol tag is converted and, when the converter returns a symbol, added to the
 * model's sub-component symbols. On writing, every sub-component symbol except the one named
 * UISectionModel.TOP_COMPONENT_SYMBOL is passed to treatSubObject with a fresh converter. The
 * model is held in a field rather than taken from the parent object.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.format.service.VariableSymbolConverter;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UIComponentsStructureManager extends CoxmoXMLStructureManager
{
    protected UISectionModel uISectionModel;
    
    // Constructors
    public UIComponentsStructureManager(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader, 
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider) {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider);
        this.uISectionModel = uISectionModel;
    }
    
    @Override
    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception 
    {
        XMLTagReader tagReader = (XMLTagReader)element;
        if ( tagReader.getTag().equals("VariableSymbol") )
        {
            VariableSymbolConverter variableSymbolConverter = new VariableSymbolConverter(getRootTypeLoader());
            VariableSymbol variableSymbol = (VariableSymbol)variableSymbolConverter.convertXMLElementIntoObject(tagReader);
            // A null result from the converter is skipped, so no null entry reaches the model's
            // symbol list; the converter's structure manager is still returned.
            if ( variableSymbol != null )
                uISectionModel.addSubComponentSymbol(variableSymbol);
            return variableSymbolConverter.getStructureManager();
        }
        // Tags other than VariableSymbol yield null.
        return null;
    }
    
    @Override
    public void treatSubObjects() throws Exception 
    {
        for ( int i = 0 ; i < uISectionModel.getSubComponentSymbolCount() ; i++ )
        {
            VariableSymbol variableSymbol = uISectionModel.getSubComponentSymbolByIndex(i);
            // The top component symbol is left out of the output, so reading the written tag back
            // yields only the other symbols.
            if ( !variableSymbol.getName().equals(UISectionModel.TOP_COMPONENT_SYMBOL) )
            {
                VariableSymbolConverter variableSymbolConverter = new VariableSymbolConverter(getRootTypeLoader());
                treatSubObject(variableSymbolConverter, variableSymbol);
            }
        }
    }
}
