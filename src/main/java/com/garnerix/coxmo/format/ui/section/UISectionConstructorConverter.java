/*
 * Converter for the UISectionConstructor tag of a section model. It handles no attributes in
 * either direction: reading returns null instead of an object, and writing adds nothing to the
 * tag. The work is done in UISectionConstructorStructureManager, which is built over the same
 * UISectionModel. That manager puts each nested UIComponentSetup into the model's section
 * constructor.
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

public class UISectionConstructorConverter extends CoxmoXMLTagConverter
{
    public final static String UISECTIONCONSTRUCTOR_TAG_NAME = "UISectionConstructor";
    /**
     * Held only to be handed to the default structure manager; the two conversion methods here do
     * not use it.
     */
    protected UISectionModel uISectionModel;
    
    // Constructors
    public UISectionConstructorConverter(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader,
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider)
    {
        this(uISectionModel, rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
                new UISectionConstructorStructureManager(uISectionModel, rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider));
    }
    /**
     * Variant that accepts a structure manager supplied by the caller.
     */
    public UISectionConstructorConverter(UISectionModel uISectionModel, CoxmoRootTypeLoader rootTypeLoader,
            CoxmoXMLFormatErrorManager xmlFormatErrorManager, NamedValueListPrototypeProvider prototypeProvider, 
            NamedValueTypeProvider dataTypeProvider, XMLStructureManager structureManager)
    {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
              structureManager, UISECTIONCONSTRUCTOR_TAG_NAME);
        this.uISectionModel = uISectionModel;
    }
    
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception 
    {
        // No object is produced; component setups are added to the model's existing section
        // constructor by the structure manager instead.
        return null;
    }

    @Override
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object parentObject) throws Exception 
    {
    }
}
