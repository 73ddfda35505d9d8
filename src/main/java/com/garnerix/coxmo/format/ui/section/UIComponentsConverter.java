/*
 * Maps the UIComponents tag onto an existing UISectionModel rather than creating a new object.
 * Reading returns the model supplied at construction. The UIComponentsStructureManager built over
 * that same model adds each nested variable symbol to it. Writing adds no attributes to the tag
 * and leaves its content to the structure manager.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UIComponentsConverter extends CoxmoXMLTagConverter
{
    public final static String UICOMPONENTS_TAG_NAME = "UIComponents";
    /**
     * Section model the tag stands for; it is shared with the default structure manager, so both
     * work on the same instance.
     */
    protected UISectionModel uISectionModel;
    
    // Constructors
    public UIComponentsConverter(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader,
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider)
    {
        // The default structure manager is built over the same section model and providers passed
        // to this converter.
        this(uISectionModel, rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
                new UIComponentsStructureManager(uISectionModel, rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider));
    }
    public UIComponentsConverter(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader,
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider, XMLStructureManager structureManager)
    {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
              structureManager, UICOMPONENTS_TAG_NAME);
        this.uISectionModel = uISectionModel;
    }
    
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception 
    {
        // No attributes are read; returning the model passed in means the sub-component symbols
        // read by the structure manager land in that model.
        return uISectionModel;
    }

    @Override
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object parentObject) throws Exception 
    {
    }
}
