/*
 * Converts a UISectionModel to and from its root tag, whose attributes hold the section name,
 * package, ancestor class and an optional comment. Reading creates a new section model from these
 * attributes and resolves the ancestor through the root type loader. Writing emits the same
 * attributes from the model's name, parent package, ancestor class and comment, so the values read
 * back match those written. Nested content is left to the structure manager passed in or, by
 * default, a new UISectionStructureManager.
 */
package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLTagConverter;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class UISectionConverter extends CoxmoXMLTagConverter
{
    public final static String UISECTION_TAG_NAME = "UISectionModel";
    protected final String UISECTION_NAME_ATTRIBUTE = "name";
    protected final String UISECTION_PACKAGE_ATTRIBUTE = "package";
    protected final String UISECTION_ANCESTOR_ATTRIBUTE = "ancestorClassFullName";
    protected final String UISECTION_COMMENT_ATTRIBUTE = "comment";
    
    // Constructors
    public UISectionConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager xmlFormatErrorManager, 
            NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider dataTypeProvider)
    {
        // The default constructor builds a UISectionStructureManager over the same four
        // collaborators.
        this(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
             new UISectionStructureManager(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider));
    }
    /**
     * This overload takes no data type provider and passes the shorter argument list to the base.
     */
    public UISectionConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager xmlFormatErrorManager, 
            NamedValueListPrototypeProvider prototypeProvider, XMLStructureManager structureManager)
    {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, 
                structureManager, UISECTION_TAG_NAME);
    }
    public UISectionConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager xmlFormatErrorManager, 
            NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider dataTypeProvider, 
            XMLStructureManager structureManager)
    {
        super(rootTypeLoader, xmlFormatErrorManager, prototypeProvider, dataTypeProvider,
                structureManager, UISECTION_TAG_NAME);
    }
    
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception 
    {
        UISectionModel uISectionModel = null;
        String sectionName = tagReader.getValueByName(UISECTION_NAME_ATTRIBUTE);
        String sectionPackage = tagReader.getValueByName(UISECTION_PACKAGE_ATTRIBUTE);
        // The ancestor is stored by fully qualified name; the loaded type is cast to ClassType
        // below, so this attribute must name a class type or the cast throws.
        String ancestorClassFullName = tagReader.getValueByName(UISECTION_ANCESTOR_ATTRIBUTE);
        
        // The comment is read on every load, even though buildXMLTagFromObject writes it only when
        // the model has one.
        String comment = tagReader.getValueByName(UISECTION_COMMENT_ATTRIBUTE);
        // Create the UI Section
        uISectionModel = new UISectionModel(sectionName, sectionPackage, getRootTypeLoader(), 
                (ClassType)getRootTypeLoader().loadDataType(ancestorClassFullName), getPrototypeProvider(), true);
        // Setup the comment
        uISectionModel.setComment(comment);
        return uISectionModel;
    }

    @Override
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object parentObject) throws Exception 
    {
        UISectionModel uISectionModel = (UISectionModel)parentObject;
        tagWriter.setValueForName(UISECTION_NAME_ATTRIBUTE, uISectionModel.getName());
        // Package and ancestor are written as fully qualified names, the same forms that reading
        // takes from the package attribute and passes to loadDataType.
        tagWriter.setValueForName(UISECTION_PACKAGE_ATTRIBUTE, uISectionModel.getParentPackage().getFullyQualifiedName());
        tagWriter.setValueForName(UISECTION_ANCESTOR_ATTRIBUTE, uISectionModel.getAncestorClass().getFullyQualifiedName());
        // A null comment is left out rather than written as an attribute.
        if ( uISectionModel.getComment() != null )
            tagWriter.setValueForName(UISECTION_COMMENT_ATTRIBUTE, uISectionModel.getComment());
    }
}
