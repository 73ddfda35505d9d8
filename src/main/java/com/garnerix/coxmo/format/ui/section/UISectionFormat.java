package com.garnerix.coxmo.format.ui.section;

import com.garnerix.coxmo.format.CoxmoDescriptionEntityResolver1_0;
import com.garnerix.coxmo.format.CoxmoXMLFormatConverter;
import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.data.CoxmoDataEntityResolver1_0;
import com.garnerix.coxmo.format.service.CoxmoServiceEntityResolver1_0;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_0;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * @brief The XML Format manager for the UISection files.
 */
public class UISectionFormat extends CoxmoXMLFormatConverter
{
    /**
     * Every DTD version from 1.0 to 1.3 has an identifier pair here. The constructor registers a
     * resolver for each, so files that declare an older DOCTYPE can still be parsed.
     */
    public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD UISectionModel 1.0//EN";
    public static final String SYSTEM_IDENTIFIER_1_0 = "UISectionModel-1.0.dtd";
    public static final String PUBLIC_IDENTIFIER_1_1 = "-//Garnerix//DTD UISectionModel 1.1//EN";
    public static final String SYSTEM_IDENTIFIER_1_1 = "UISectionModel-1.1.dtd";
    public static final String PUBLIC_IDENTIFIER_1_2 = "-//Garnerix//DTD UISectionModel 1.2//EN";
    public static final String SYSTEM_IDENTIFIER_1_2 = "UISectionModel-1.2.dtd";
    public static final String PUBLIC_IDENTIFIER_1_3 = "-//Garnerix//DTD UISectionModel 1.3//EN";
    public static final String SYSTEM_IDENTIFIER_1_3 = "UISectionModel-1.3.dtd";


    /**
     * @brief Constructor.
     * @param a_oRootTypeLoader The root type loader to use to resolve "Type" tags when building
     * the Coxmo object from the XML file.
     * @param a_oErrorManager An option error manager to use to save the errors during XML file parsing.
     * @param a_oPrototypeProvider The provider to use to retreive all the NamedValueListPrototype
     * read in the xml file.
     */
    public UISectionFormat(CoxmoRootTypeLoader a_oRootTypeLoader, CoxmoXMLFormatErrorManager a_oErrorManager,
                           NamedValueListPrototypeProvider a_oPrototypeProvider)
    {
        // No data type provider is given here, so the superclass receives null for it.
        this(a_oRootTypeLoader, a_oErrorManager, a_oPrototypeProvider, null);
    }


    /**
     * @brief Constructor.
     * @param a_oRootTypeLoader The root type loader to use to resolve "Type" tags when building
     * the Coxmo object from the XML file.
     * @param a_oErrorManager An option error manager to use to save the errors during XML file parsing.
     * @param a_oPrototypeProvider The provider to use to retreive all the NamedValueListPrototype
     * read in the xml file.
     * @param a_oDataTypeProvider The provider to use to retreive all the DataTypes read in the xml file.
     */
    public UISectionFormat(CoxmoRootTypeLoader a_oRootTypeLoader, CoxmoXMLFormatErrorManager a_oErrorManager,
                         NamedValueListPrototypeProvider a_oPrototypeProvider,
                                              NamedValueTypeProvider a_oDataTypeProvider)
    {
        // The superclass constructor gets all four providers before any resolver is registered
        // below.
        super(a_oRootTypeLoader, a_oErrorManager, a_oPrototypeProvider, a_oDataTypeProvider);

        // Add the entity resolvers for the referenced DTDs:
        addEntityResolver(new NamedValueListEntityResolver1_0());
        // UISection DTDs reference the NamedValueList, service, data and description DTDs, so
        // their resolvers are registered alongside the section ones.
        addEntityResolver(new NamedValueListEntityResolver1_1());
        addEntityResolver(new NamedValueListEntityResolver1_2());
        addEntityResolver(new CoxmoServiceEntityResolver1_0());
        addEntityResolver(new CoxmoDataEntityResolver1_0());
        addEntityResolver(new CoxmoDescriptionEntityResolver1_0());
        // The resource path is the package folder plus the system identifier, for example
        // "com/garnerix/coxmo/format/ui/section/UISectionModel-1.0.dtd". Renaming a DTD file means
        // changing its constant.
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_0, "com/garnerix/coxmo/format/ui/section/" + SYSTEM_IDENTIFIER_1_0));
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_1, "com/garnerix/coxmo/format/ui/section/" + SYSTEM_IDENTIFIER_1_1));
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_2, "com/garnerix/coxmo/format/ui/section/" + SYSTEM_IDENTIFIER_1_2));
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_3, "com/garnerix/coxmo/format/ui/section/" + SYSTEM_IDENTIFIER_1_3));
    }


    /**
     * Builds the converter for the root element, passing on the same providers this format was
     * constructed with.
     */
    @Override
    protected XMLElementConverter createTopLevelCoxmoConverter(
                                            CoxmoRootTypeLoader a_oRootTypeLoader,
                                            CoxmoXMLFormatErrorManager a_oErrorManager,
                                            NamedValueListPrototypeProvider a_oPrototypeProvider,
                                            NamedValueTypeProvider a_oDataTypeProvider)
    {
        return new UISectionConverter(a_oRootTypeLoader, a_oErrorManager, a_oPrototypeProvider, a_oDataTypeProvider);
    }


    @Override
    protected String getDocumentTypePublicIdentifier()
    {
        // Written documents always declare the newest version, 1.3. A new version needs its
        // constants, a resolver in the constructor, and updates to both identifier getters.
        return PUBLIC_IDENTIFIER_1_3;
    }


    @Override
    protected String getDocumentTypeSystemIdentifier()
    {
        // Must stay paired with the public identifier returned above.
        return SYSTEM_IDENTIFIER_1_3;
    }
}
