/*
 * Handles the child elements of a UISectionModel. When reading, treatSubElement matches each child
 * tag to a converter and returns that converter's structure manager so that parsing goes on inside
 * the child; it returns null for unknown tags. treatSubObjects hands the custom property list, the
 * components and the constructor to treatSubObject, in that order. Both methods cast the parent
 * object to UISectionModel.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UISectionStructureManager extends CoxmoXMLStructureManager
{

    public UISectionStructureManager(CoxmoRootTypeLoader a_oRootTypeLoader,
                                         CoxmoXMLFormatErrorManager a_oErrorManager,
                                         NamedValueListPrototypeProvider a_oPrototypeProvider,
                                         NamedValueTypeProvider a_oDataTypeProvider)
    {
        super(a_oRootTypeLoader, a_oErrorManager, a_oPrototypeProvider, a_oDataTypeProvider);
    }


    @Override
    public XMLStructureManager treatSubElement(XMLElementReader a_oReader) throws Exception
    {
        // Fails with a ClassCastException if this manager was attached to any other parent object.
        UISectionModel oUISectionModel = (UISectionModel)getParentObject();

        // Assumes each child reader is a tag reader, since only tag names pick the converter.
        XMLTagReader oTagReader = (XMLTagReader)a_oReader;

        // The converted list gets a fresh prototype named "Section.Autres", built from the same
        // prototype provider, before it is stored as the section's other custom properties.
        if(oTagReader.getTag().equals("NamedValueList"))
        {
            NamedValueListConverter oNamedValueListConverter = new NamedValueListConverter(getPrototypeProvider(), getDataTypeProvider());
            NamedValueList oCustomProperties = (NamedValueList)oNamedValueListConverter.convertXMLElementIntoObject(a_oReader);
            NamedValueListPrototype oNamedValueListPrototype = new NamedValueListPrototype("Section.Autres", getPrototypeProvider());
            oCustomProperties.setPrototype(oNamedValueListPrototype);

            oUISectionModel.setOtherCustomProperties(oCustomProperties);
            // Return the structure manager to the converter so it build the object
            return oNamedValueListConverter.getStructureManager();
        }
        // The components converter is given the section model itself, so it does not return a new
        // object to store here.
        if(oTagReader.getTag().equals("UIComponents"))
            return
                new UIComponentsConverter(oUISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider()).getStructureManager();

        if(oTagReader.getTag().equals("UISectionConstructor"))
            return new UISectionConstructorConverter(oUISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider()).getStructureManager();


        // Any other tag gets no structure manager.
        return null;
    }


    @Override
    public void treatSubObjects() throws Exception
    {
        UISectionModel oUISectionModel = (UISectionModel)getParentObject();

        NamedValueListConverter oNamedValueListConverter = new NamedValueListConverter(getPrototypeProvider(), getDataTypeProvider());

        // The three calls run in a fixed order: custom properties, then components, then
        // constructor.
        treatSubObject(oNamedValueListConverter, oUISectionModel.getOtherCustomProperties());

        UIComponentsConverter oUIComponentsConverter = new UIComponentsConverter(oUISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider());

        // Null is passed because the converter already holds the section model and reads the
        // components from it.
        treatSubObject(oUIComponentsConverter, null);

        UISectionConstructorConverter oUISectionConstructorConverter = new UISectionConstructorConverter(oUISectionModel, getRootTypeLoader(), getErrorManager(), getPrototypeProvider(), getDataTypeProvider());

        treatSubObject(oUISectionConstructorConverter, oUISectionModel.getUISectionConstructor());
    }

}
