/*
 * Converts a single component-setup parameter between a UIComponentSetupParameter and an XML tag
 * with name and value attributes. Reading needs the owning UIComponentSetup, because the textual
 * value gets its type only through the matching attribute of that setup's component model. The
 * root type loader is passed on to the value-symbol factory. Writing emits the parameter name and
 * the value symbol's string representation, so a written tag can be read back through the same
 * lookup.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.service.ValueSymbolFactory;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UIComponentSetupParameterConverter extends XMLTagConverter
{
    /**
     * Tag name shared with UIComponentSetupStructureManager, which compares incoming child tags
     * against it to choose this converter.
     */
    public final static String UICOMPONENT_SETUP_PARAMETER_TAG_NAME = "UIComponentSetupParameter";
    protected final String NAME_ARGUMENT = "name";
    protected final String VALUE_ARGUMENT = "value";
    /**
     * Setup that owns the parameter being read; its component model supplies the data type for
     * each parameter name.
     */
    protected UIComponentSetup uIComponentSetup;
    protected CoxmoRootTypeLoader rootTypeLoader;
    
    public UIComponentSetupParameterConverter(UIComponentSetup uIComponentSetup, CoxmoRootTypeLoader rootTypeLoader)
    {
        // The default wiring uses a structure manager that handles no child elements, since a
        // parameter tag has no nested content.
        super(new UIComponentSetupParameterStructureManager(), UICOMPONENT_SETUP_PARAMETER_TAG_NAME);
        this.uIComponentSetup = uIComponentSetup;
        this.rootTypeLoader = rootTypeLoader;
    }
    
    /**
     * Variant that lets a caller supply its own structure manager instead of the default one.
     */
    public UIComponentSetupParameterConverter(UIComponentSetup uIComponentSetup, 
            CoxmoRootTypeLoader rootTypeLoader, XMLStructureManager structureManager)
    {
        super(structureManager, UICOMPONENT_SETUP_PARAMETER_TAG_NAME);
        this.uIComponentSetup = uIComponentSetup;
        this.rootTypeLoader = rootTypeLoader;
    }
    
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception 
    {
        UIComponentSetupParameter uICSP = null;
        String parameterName = tagReader.getValueByName(NAME_ARGUMENT);
        String parameterValue = tagReader.getValueByName(VALUE_ARGUMENT);
        // The parameter's data type comes from the matching attribute of the component model
        DataType dataType = uIComponentSetup.getUIComponentModel().getAttributeByName(parameterName).getDataType();
        // Example: name="width" value="120" yields a parameter named width whose value symbol is
        // built from the text 120 according to the data type of the model's width attribute.
        uICSP = new UIComponentSetupParameter(parameterName, 
                ValueSymbolFactory.getUniqueValueSymbolFactory().createValueSymbol(dataType, parameterValue, rootTypeLoader));
        return uICSP;
    }

    @Override
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object parentObject) throws Exception 
    {
        UIComponentSetupParameter uICSP = (UIComponentSetupParameter)parentObject;
        tagWriter.setValueForName(NAME_ARGUMENT, uICSP.getParameterName());
        // The string representation written here is the same text that buildObjectFromXMLTag hands
        // to the value-symbol factory on reading.
        tagWriter.setValueForName(VALUE_ARGUMENT, uICSP.getParameterValueSymbol().getStringRepresentation());
    }
}
