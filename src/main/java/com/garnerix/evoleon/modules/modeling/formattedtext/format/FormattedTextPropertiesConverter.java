/*
 * Maps a FormattedTextProperties object to and from one XML tag named FormattedTextProperties,
 * carrying five named string values: Name, Author, CreationDate, LastModificationDate and Version.
 * Reading fetches all five from the tag and sets them on a new properties object built from the
 * prototype provider. Writing always emits Name and emits each of the other four only when it is
 * not null. Nested content is delegated to the structure manager passed to the superclass. The
 * two-provider constructor supplies a FormattedTextPropertiesStructureManager that shares the same
 * providers.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.format;

import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextProperties;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Convertisseur de propriétés du texte mis en forme vers l'XML et inversement.
 */
public class FormattedTextPropertiesConverter extends XMLTagConverter
{
    public static final String FORMATTED_TEXT_PROPERTIES_TAG_NAME = "FormattedTextProperties";
    /**
     * These names must match the ones used in documents already written; renaming one would leave
     * that value unread in older files.
     */
    protected final String FORMATTED_TEXT_PROPERTIES_NAME_ARGUMENT = "Name";
    protected final String FORMATTED_TEXT_PROPERTIES_AUTHOR_ARGUMENT = "Author";
    protected final String FORMATTED_TEXT_PROPERTIES_CREATION_DATE_ARGUMENT = "CreationDate";
    protected final String FORMATTED_TEXT_PROPERTIES_LAST_MODIFICATION_DATE_ARGUMENT = "LastModificationDate";
    protected final String FORMATTED_TEXT_PROPERTIES_VERSION_ARGUMENT = "Version";
    /**
     * Passed to every FormattedTextProperties created while reading.
     */
    protected NamedValueListPrototypeProvider prototypeProvider;
    /** fournisseur des types */
    protected EvoleonProjectNamedValueTypeProvider dataTypeProvider;

    public FormattedTextPropertiesConverter(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        // Builds the default structure manager from the same two providers, so nested lists are
        // read with the same prototypes and types as this tag.
        this(new FormattedTextPropertiesStructureManager(prototypeProvider, dataTypeProvider), prototypeProvider, dataTypeProvider);
    }

    /**
     * constructeur crée une instance.
     *
     * @param structureManager
     * @param prototypeProvider
     * @param dataTypeProvider
     */
    public FormattedTextPropertiesConverter(XMLStructureManager structureManager, NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        super(structureManager, FORMATTED_TEXT_PROPERTIES_TAG_NAME);
        this.prototypeProvider = prototypeProvider;
        this.dataTypeProvider = dataTypeProvider;
    }

    /**
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader xmlElementReader) throws Exception
    {
        // No check for absent values is made here; whatever the reader returns for a missing name
        // is passed unchanged to the setters below.
        final String name = xmlElementReader.getValueByName(FORMATTED_TEXT_PROPERTIES_NAME_ARGUMENT);
        final String author = xmlElementReader.getValueByName(FORMATTED_TEXT_PROPERTIES_AUTHOR_ARGUMENT);
        final String creationDate = xmlElementReader.getValueByName(FORMATTED_TEXT_PROPERTIES_CREATION_DATE_ARGUMENT);
        final String modificationDate = xmlElementReader.getValueByName(FORMATTED_TEXT_PROPERTIES_LAST_MODIFICATION_DATE_ARGUMENT);
        final String version = xmlElementReader.getValueByName(FORMATTED_TEXT_PROPERTIES_VERSION_ARGUMENT);
        // A new object per tag, so reading never modifies an existing properties instance.
        FormattedTextProperties formattedTextProperties = new FormattedTextProperties(prototypeProvider);
        formattedTextProperties.setName(name);
        formattedTextProperties.setAuthor(author);
        formattedTextProperties.setCreationDate(creationDate);
        formattedTextProperties.setModificationDate(modificationDate);
        formattedTextProperties.setVersion(version);
        return(formattedTextProperties);
    }

    /**
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildXMLTagFromObject(com.garnerix.utilities.xml.XMLTagWriter,
     *      java.lang.Object)
     */
    protected void buildXMLTagFromObject(XMLTagWriter xmlElementWriter, Object object) throws Exception
    {
        // An object of any other type fails here with a ClassCastException before anything is
        // written.
        final FormattedTextProperties formattedTextProperties = (FormattedTextProperties) object;
        final String author = formattedTextProperties.getAuthor();
        final String creationDate = formattedTextProperties.getCreationDate();
        final String lastModificationDate = formattedTextProperties.getModificationDate();
        final String version = formattedTextProperties.getVersion();
        // Name is written without a null check, unlike the four values below.
        xmlElementWriter.setValueForName(FORMATTED_TEXT_PROPERTIES_NAME_ARGUMENT, formattedTextProperties.getName());
        // For example, properties with author A, a null creation date, a null modification date
        // and version 2 produce Name, Author and Version values, with no date entries.
        if(author != null)
        {
            xmlElementWriter.setValueForName(FORMATTED_TEXT_PROPERTIES_AUTHOR_ARGUMENT, author);
        }
        if(creationDate != null)
        {
            xmlElementWriter.setValueForName(FORMATTED_TEXT_PROPERTIES_CREATION_DATE_ARGUMENT, creationDate);
        }
        if(lastModificationDate != null)
        {
            xmlElementWriter.setValueForName(FORMATTED_TEXT_PROPERTIES_LAST_MODIFICATION_DATE_ARGUMENT, lastModificationDate);
        }
        if(version != null)
        {
            xmlElementWriter.setValueForName(FORMATTED_TEXT_PROPERTIES_VERSION_ARGUMENT, version);
        }
    }
}
