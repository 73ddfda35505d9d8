/*
 * Reads and writes the named values inside a NamedValueRow tag. Reading converts each NamedValue
 * child with the shared type provider and adds it to the row. Writing walks the parent list's
 * values by index and, for each name, writes the row's value with that name if the row has one.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class NamedValueRowStructureManager extends XMLStructureManager {

    private NamedValueTypeProvider dataTypeProvider;

    public NamedValueRowStructureManager(NamedValueTypeProvider dataTypeProvider) {
        this.dataTypeProvider = dataTypeProvider;
    }


    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
        // The parent object must be a NamedValueList.Row, or this cast throws.
        NamedValueList.Row actualNamedValueRow = (NamedValueList.Row) getParentObject();
        XMLTagReader actualElement = (XMLTagReader) element;

        if (actualElement.getTag().equals(NamedValueConverter.NAMED_VALUE_TAG_NAME)) {
            NamedValueConverter namedValueConverter = new NamedValueConverter(this.dataTypeProvider);
            actualNamedValueRow.addNamedValue((NamedValue)namedValueConverter.convertXMLElementIntoObject(actualElement));
            return namedValueConverter.getStructureManager();
        }

        // Children other than NamedValue tags get a null structure manager back.
        return null;
    }

    public void treatSubObjects() throws Exception {
        NamedValueList.Row actualNamedValueRow = (NamedValueList.Row) getParentObject();

        // Row values are written in the order of the parent list's values
        NamedValue aValue;
        // If the list holds values a, b and c and the row holds c and a, the output is a then c.
        // Row values whose names are not in the parent list are never written. Virtual parent
        // values are not filtered out here.
        for (int index = 0; index < actualNamedValueRow.getParentNamedValueList().getNamedValueCount(); index++) {
            aValue = actualNamedValueRow.getNamedValueByName(
                    actualNamedValueRow.getParentNamedValueList().getNamedValueByIndex(index).getName());
            if (aValue != null) {
                treatSubObject(new NamedValueConverter(this.dataTypeProvider), aValue);
            }
        }

    }
}
