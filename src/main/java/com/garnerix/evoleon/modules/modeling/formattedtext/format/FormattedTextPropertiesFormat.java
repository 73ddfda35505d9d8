/*
 * Sets up the XML file format for formatted text properties. It registers entity resolvers so that
 * DTD references for three versions of this format, plus the named value list resolvers, can be
 * resolved. It names the 1.2 identifiers as this format's document type. Each time a top-level
 * converter is requested, it refreshes the data type provider and returns a new
 * FormattedTextPropertiesConverter built from the same two providers.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_0;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * format xml des propriétés des textes mis en forme.
 */
public class FormattedTextPropertiesFormat extends DefaultXMLFormatConverter
{
    /** DTD première version. */
    public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD Formatted Text Properties 1.0//EN";
    /**
     * Used as a file name, appended to the package resource path in the constructor.
     */
    public static final String SYSTEM_IDENTIFIER_1_0 = "FormattedTextProperties-1.0.dtd";
    /** DTD deuxième version. */
    public static final String PUBLIC_IDENTIFIER_1_1 = "-//Garnerix//DTD Formatted Text Properties 1.1//EN";
    public static final String SYSTEM_IDENTIFIER_1_1 = "FormattedTextProperties-1.1.dtd";
    /** dernière version de DTD pour les propriétés des textes. */
    public static final String PUBLIC_IDENTIFIER_1_2 = "-//Garnerix//DTD Formatted Text Properties 1.2//EN";
    public static final String SYSTEM_IDENTIFIER_1_2 = "FormattedTextProperties-1.2.dtd";
    /** fournisseur de prototypes de propriétés nommées */
    private NamedValueListPrototypeProvider prototypeProvider;
    /** fournisseur des types de données */
    private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

    public FormattedTextPropertiesFormat(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        this.prototypeProvider = prototypeProvider;
        this.dataTypeProvider = dataTypeProvider;
        // The three named value list resolvers are registered before this format's own three.
        // Together they cover documents whose properties contain nested NamedValueList elements.
        addEntityResolver(new NamedValueListEntityResolver1_0());
        addEntityResolver(new NamedValueListEntityResolver1_1());
        addEntityResolver(new NamedValueListEntityResolver1_2());
        // Example path: the 1.0 public identifier maps to
        // com/garnerix/evoleon/modules/modeling/formattedtext/format/FormattedTextProperties-1.0.dtd.
        // Keeping the 1.0 and 1.1 resolvers lets documents that declare older DTDs still find
        // them.
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_0, "com/garnerix/evoleon/modules/modeling/formattedtext/format/" + SYSTEM_IDENTIFIER_1_0));
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_1, "com/garnerix/evoleon/modules/modeling/formattedtext/format/" + SYSTEM_IDENTIFIER_1_1));
        addEntityResolver(new SystemResourceEntityResolver(PUBLIC_IDENTIFIER_1_2, "com/garnerix/evoleon/modules/modeling/formattedtext/format/" + SYSTEM_IDENTIFIER_1_2));
    }

    /**
     * @see com.garnerix.utilities.xml.DefaultXMLFormatConverter#createTopLevelConverter(boolean)
     */
    protected XMLElementConverter createTopLevelConverter(boolean isDTDPresent)
    {
        // A null type provider is allowed; the refresh is then skipped and the converter receives
        // null.
        if(dataTypeProvider != null)
        {
            try
            {
                // Refreshed on every call, so each conversion sees the provider's current types.
                dataTypeProvider.updateProvider();
            }
            catch(Exception exception)
            {
                // A failed refresh is only logged to the console; the converter is still built
                // with the provider in whatever state it is left.
                new Log.Console().log(exception);
            }
        }
        // The isDTDPresent flag is not consulted; the same converter type is returned whether or
        // not the document declares a DTD.
        return(new FormattedTextPropertiesConverter(prototypeProvider, dataTypeProvider));
    }

    /**
     * @see com.garnerix.utilities.xml.DefaultXMLFormatConverter#supportsDTD()
     */
    protected boolean supportsDTD()
    {
        return(true);
    }

    /**
     * @see com.garnerix.utilities.xml.DefaultXMLFormatConverter#getDocumentTypePublicIdentifier()
     */
    protected String getDocumentTypePublicIdentifier()
    {
        // 1.2 is the newest of the three registered versions; the matching system identifier comes
        // from the method below.
        return(PUBLIC_IDENTIFIER_1_2);
    }

    /**
     * @see com.garnerix.utilities.xml.DefaultXMLFormatConverter#getDocumentTypeSystemIdentifier()
     */
    protected String getDocumentTypeSystemIdentifier()
    {
        return(SYSTEM_IDENTIFIER_1_2);
    }
}
