/*
 * Drives the children of a UIComponentSetup tag in both directions. On reading, treatSubElement
 * dispatches on the child's tag name to one of five converters: named value list, affectation,
 * plain, class and array parameter. It attaches the converted object to the setup obtained from
 * getParentObject and returns that converter's structure manager for the child's own content. On
 * writing, treatSubObjects walks the setup's collections and passes each element, with a fresh
 * converter, to treatSubObject. Both methods cast the parent object to UIComponentSetup, so this
 * manager must only be used with a setup as its parent.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.format.service.AffectationConverter;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupClassParameter;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class UIComponentSetupStructureManager extends CoxmoXMLStructureManager
{

    /**
     * All four collaborators go straight to the shared base; the child converters below draw on
     * them through its getters.
     */
    public UIComponentSetupStructureManager(CoxmoRootTypeLoader rootTypeLoader, 
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider dataTypeProvider) {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider);
    }
    
    @Override
    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception 
    {
        // The parent object is the setup being built; every branch below attaches its result to
        // it.
        UIComponentSetup uICS = (UIComponentSetup)getParentObject();
        // The cast assumes every element passed here is a tag reader.
        XMLTagReader tagReader = (XMLTagReader)element;
            
        if ( tagReader.getTag().equals("NamedValueList"))
        {
            // A new converter is made for each child, so no converter state carries over between
            // named value lists.
            NamedValueListConverter namedValueListConverter = new NamedValueListConverter(getPrototypeProvider(), getDataTypeProvider());
            NamedValueList namedValueList = (NamedValueList)namedValueListConverter.convertXMLElementIntoObject(element);
            // A list read without a name gets a prototype with the fixed name
            // Section.Composant.Autres before it is stored; the list is then filed under whatever
            // getName returns after that.
            if ( namedValueList.getName() == null )
            {
                NamedValueListPrototype namedValueListPrototype = new NamedValueListPrototype("Section.Composant.Autres", getPrototypeProvider());
                namedValueList.setPrototype(namedValueListPrototype);
            }
            uICS.setNamedValueList(namedValueList, namedValueList.getName());
            // Returning the child converter's structure manager lets that list's own sub-elements
            // be processed by it.
            return namedValueListConverter.getStructureManager();
        }
        else if ( tagReader.getTag().equals("Affectation") )
        {
            AffectationConverter affectationConverter = new AffectationConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider());
            Affectation affectation = (Affectation)affectationConverter.convertXMLElementIntoObject(tagReader);
            uICS.addAffectation(affectation);
            return affectationConverter.getStructureManager();
        }
        else if ( tagReader.getTag().equals(UIComponentSetupParameterConverter.UICOMPONENT_SETUP_PARAMETER_TAG_NAME) )
        {
            // Unlike the class-parameter converter, this one is given the setup itself, because
            // parameter values get their type through the setup's component model.
            UIComponentSetupParameterConverter uIComponentSetupParameterConverter = new UIComponentSetupParameterConverter(uICS, getRootTypeLoader());
            UIComponentSetupParameter uICSP = (UIComponentSetupParameter)uIComponentSetupParameterConverter.convertXMLElementIntoObject(tagReader);
            uICS.addParameter(uICSP);
            return uIComponentSetupParameterConverter.getStructureManager();
        }
        else if ( tagReader.getTag().equals("UIComponentSetupClassParameter") )
        {
            // Class parameters are converted with the root type loader alone; the setup is not
            // passed in.
            UIComponentSetupClassParameterConverter uIComponentSetupClassParameterConverter = 
                new UIComponentSetupClassParameterConverter(getRootTypeLoader());
            UIComponentSetupClassParameter uICSCP = (UIComponentSetupClassParameter)uIComponentSetupClassParameterConverter.convertXMLElementIntoObject(tagReader);
            uICS.addClassParameter(uICSCP);
            return uIComponentSetupClassParameterConverter.getStructureManager();
        }
        else if ( tagReader.getTag().equals("UIComponentSetupArrayParameter"))
        {
            // The array-parameter converter, like the plain parameter one, is handed the setup.
            UIComponentSetupArrayParameterConverter uIComponentSetupArrayParameterConverter = 
                new UIComponentSetupArrayParameterConverter(uICS, getRootTypeLoader());
            UIComponentSetupArrayParameter uICSAP = (UIComponentSetupArrayParameter)uIComponentSetupArrayParameterConverter.convertXMLElementIntoObject(tagReader);
            uICS.addArrayParameter(uICSAP);
            return uIComponentSetupArrayParameterConverter.getStructureManager();
        }
        // Any other tag name is not handled here and yields null.
        return null;
    }
    
    @Override
    public void treatSubObjects() throws Exception 
    {
        // Children are written grouped by kind, in the fixed order named value lists,
        // affectations, parameters, class parameters, array parameters, whatever order they had
        // when read.
        UIComponentSetup uICS = (UIComponentSetup)getParentObject();
        // Named value lists are looked up by name, so their output follows the order of the names
        // array the setup returns.
        String namedValueListNames[] = uICS.getNamedValueListNames();
        for ( int i = 0 ; i < namedValueListNames.length ; i++ )
        {
            NamedValueListConverter namedValueListConverter = new NamedValueListConverter(getPrototypeProvider(), getDataTypeProvider());
            NamedValueList namedValueList = uICS.getNamedValueList(namedValueListNames[i]);
            treatSubObject(namedValueListConverter, namedValueList);
        }
        
        for ( int i = 0 ; i < uICS.getAffectationCount() ; i++ )
        {
            AffectationConverter affectationConverter = new AffectationConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider());
            Affectation affectation = uICS.getAffectationByIndex(i);
            treatSubObject(affectationConverter, affectation);
        }
        
        // Each count is re-read on every pass; an empty collection writes nothing for that kind.
        for ( int i = 0 ; i < uICS.getParametersCount() ; i++ )
        {
            UIComponentSetupParameterConverter uIComponentSetupParameterConverter = new UIComponentSetupParameterConverter(uICS, getRootTypeLoader());
            UIComponentSetupParameter uICSP = uICS.getParameterByIndex(i);
            treatSubObject(uIComponentSetupParameterConverter, uICSP);
        }
        
        for ( int i = 0 ; i < uICS.getClassParametersCount() ; i++ )
        {
            UIComponentSetupClassParameterConverter uIComponentSetupClassParameterConverter = 
                new UIComponentSetupClassParameterConverter(getRootTypeLoader());
            UIComponentSetupClassParameter uICSCP = uICS.getClassParameterByIndex(i);
            treatSubObject(uIComponentSetupClassParameterConverter, uICSCP);
        }
            
        for ( int i = 0 ; i < uICS.getArrayParametersCount() ; i++ )
        {
            UIComponentSetupArrayParameterConverter uIComponentSetupArrayParameterConverter = 
                new UIComponentSetupArrayParameterConverter(uICS, getRootTypeLoader());
            UIComponentSetupArrayParameter uICSAP = uICS.getArrayParameterByIndex(i);
            treatSubObject(uIComponentSetupArrayParameterConverter, uICSAP);
        }
    }
}
