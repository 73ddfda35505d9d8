/*
 * Handles nested NamedValueList elements inside a FormattedTextProperties tag, in both directions.
 * While reading, treatSubElement converts each such sub-element into a list and stores it on the
 * parent properties under the list's name. It then returns the list converter's structure manager,
 * which processes the list's own children. While writing, treatSubObjects walks the parent's list
 * names and hands each list to treatSubObject with its own converter. Both methods cast
 * getParentObject to FormattedTextProperties, so this manager is only usable under that converter.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.format;

import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextProperties;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * gestionnaire de structure pour les propriétés de textes mis en forme.
 */
public class FormattedTextPropertiesStructureManager extends XMLStructureManager
{
    /** fournisseur de prototypes des listes de propriétés */
    private NamedValueListPrototypeProvider prototypeProvider;
    /** fournisseur des types de données */
    private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

    /**
     * constructeur crée une instance.
     *
     * @param prototypeProvider fournisseur de prototypes
     * @param dataTypeProvider  fournisseur des types
     */
    public FormattedTextPropertiesStructureManager(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        this.prototypeProvider = prototypeProvider;
        this.dataTypeProvider = dataTypeProvider;
    }

    /**
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubElement(com.garnerix.utilities.xml.XMLElementReader)
     */
    public XMLStructureManager treatSubElement(XMLElementReader reader) throws Exception
    {
        final FormattedTextProperties parentFormattedTextProperties = (FormattedTextProperties) getParentObject();
        // Assumes the reader is an XMLTagReader; any other reader type fails with a
        // ClassCastException.
        final String tagName = ((XMLTagReader) reader).getTag();
        // Exact, case-sensitive match; any other tag falls through to the null return below.
        if(tagName.equals("NamedValueList"))
        {
            final NamedValueListConverter namedValueListConverter = new NamedValueListConverter(prototypeProvider, dataTypeProvider);
            final NamedValueList namedValueList = (NamedValueList) namedValueListConverter.convertXMLElementIntoObject(reader);
            // A list read without a name gets the fixed prototype TexteMisEnForme.Autres, built
            // from the same prototype provider.
            if(namedValueList.getName() == null)
            {
                namedValueList.setPrototype(new NamedValueListPrototype("TexteMisEnForme.Autres", prototypeProvider));
            }
            // getName is read again after the possible setPrototype call, so the key is whatever
            // the list reports at this point; a second list reporting the same name is handed to
            // the same setter under that key.
            parentFormattedTextProperties.setNamedValueList(namedValueList, namedValueList.getName());
            // Returning the list converter's manager hands the list's own sub-elements to it
            // instead of this manager.
            return(namedValueListConverter.getStructureManager());
        }
        return(null);
    }

    /**
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubObjects()
     */
    public void treatSubObjects() throws Exception
    {
        final FormattedTextProperties parentFormattedTextProperties = (FormattedTextProperties) getParentObject();
        final String[] namedValueListNames = parentFormattedTextProperties.getNamedValueListNames();
        // When the parent has no lists, the names array is empty and nothing is written.
        for(int i = 0; i < namedValueListNames.length; i++)
        {
            // A fresh converter per list, so no converter state carries over from one list to the
            // next.
            final NamedValueListConverter namedValueListConverter = new NamedValueListConverter(prototypeProvider, dataTypeProvider);
            final NamedValueList namedValueList = parentFormattedTextProperties.getNamedValueList(namedValueListNames[i]);
            treatSubObject(namedValueListConverter, namedValueList);
        }
    }
}
