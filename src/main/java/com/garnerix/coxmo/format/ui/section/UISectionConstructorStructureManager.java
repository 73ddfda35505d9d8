/*
 * Reads and writes the UIComponentSetup children of a section constructor. treatSubElement
 * converts each UIComponentSetup tag with a converter that knows the section model, then appends
 * the result to the model's UISectionConstructor. treatSubObjects walks that constructor's setups
 * by index and hands each to treatSubObject with a fresh converter. Both methods call
 * getUISectionConstructor on the stored model rather than using the parent object, so the model
 * must already return a constructor.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UISectionConstructorStructureManager extends CoxmoXMLStructureManager
{
    protected UISectionModel uISectionModel;
    
    public UISectionConstructorStructureManager(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader, 
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider) {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider);
        this.uISectionModel = uISectionModel;
    }
    
    @Override
    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception 
    {
        XMLTagReader tagReader = (XMLTagReader)element;
        if ( tagReader.getTag().equals("UIComponentSetup") )
        {
            // The setup converter needs the section model as well as the four shared providers.
            UIComponentSetupConverter uIComponentSetupConverter = new UIComponentSetupConverter(uISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider());
            // Setups are appended in the order their tags appear, which is the index order
            // treatSubObjects later writes them in.
            uISectionModel.getUISectionConstructor().addUIComponentSetup((UIComponentSetup)uIComponentSetupConverter.convertXMLElementIntoObject(tagReader));
            return uIComponentSetupConverter.getStructureManager();
        }
        // Only UIComponentSetup tags are handled; anything else yields null.
        return null;
    }
    
    @Override
    public void treatSubObjects() throws Exception 
    {
        for ( int i = 0 ; i < uISectionModel.getUISectionConstructor().getUIComponentSetupCount() ; i++ )
        {
            UIComponentSetupConverter uIComponentSetupConverter = new UIComponentSetupConverter(uISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider());
            treatSubObject(uIComponentSetupConverter, uISectionModel.getUISectionConstructor().getUIComponentSetupByIndex(i));
        }
    }
}
