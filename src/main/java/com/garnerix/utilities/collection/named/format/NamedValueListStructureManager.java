/*
 * Reads and writes the children of a named value list tag: NamedValue tags become the list's own
 * values and NamedValueRow tags become rows. When reading, each child is converted by a fresh
 * converter built with the shared type provider. That converter's structure manager is returned so
 * the child's own children are handled next. When writing, the list's non-virtual values go out
 * first, then every row in index order.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class NamedValueListStructureManager extends XMLStructureManager {

    private NamedValueTypeProvider dataTypeProvider;

    public NamedValueListStructureManager(NamedValueTypeProvider dataTypeProvider) {
        this.dataTypeProvider = dataTypeProvider;
    }


    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception {
        // The parent object must be a NamedValueList, or this cast throws.
        NamedValueList actualNamedValueList = (NamedValueList) getParentObject();
        XMLTagReader actualElement = (XMLTagReader) element;

        if (actualElement.getTag().equals(NamedValueConverter.NAMED_VALUE_TAG_NAME)) {
            NamedValueConverter namedValueConverter = new NamedValueConverter(this.dataTypeProvider);
            // The value is appended to the list as soon as its tag is read, so values keep their
            // document order.
            actualNamedValueList.addNamedValue((NamedValue)namedValueConverter.convertXMLElementIntoObject(actualElement));
            return namedValueConverter.getStructureManager();
        } else if (actualElement.getTag().equals(NamedValueRowConverter.NAMED_VALUE_ROW_TAG_NAME)) {
            // Each row element appends a new row at the end of the list
            int newRowIndex = actualNamedValueList.getNamedValueRowCount();
            // The index equals the current row count, so with 2 rows present it is 2. That row
            // must exist before getNamedValueRowByIndex fetches it for the converter to fill.
            actualNamedValueList.ensureNamedValueRowExists(newRowIndex);
            NamedValueRowConverter namedValueRowConverter = new NamedValueRowConverter(this.dataTypeProvider, actualNamedValueList.getNamedValueRowByIndex(newRowIndex));
            namedValueRowConverter.convertXMLElementIntoObject(actualElement);
            return namedValueRowConverter.getStructureManager();
        }

        // Tags other than these two get a null structure manager back.
        return null;
    }

    public void treatSubObjects() throws Exception {
        NamedValueList actualNamedValueList = (NamedValueList) getParentObject();

        for (int index = 0; index < actualNamedValueList.getNamedValueCount(); index++) {
            // Virtual values are skipped, so they never appear in the written XML.
            if (!actualNamedValueList.getNamedValueByIndex(index).getIsVirtual()) {
                treatSubObject(new NamedValueConverter(this.dataTypeProvider),
                        actualNamedValueList.getNamedValueByIndex(index));
            }
        }

        for (int index = 0; index < actualNamedValueList.getNamedValueRowCount(); index++) {
            NamedValueList.Row aRow = actualNamedValueList.getNamedValueRowByIndex(index);
            // Each row gets a converter bound to that row, because the row converter returns its
            // bound row rather than building one.
            treatSubObject(new NamedValueRowConverter(this.dataTypeProvider, aRow), aRow);
        }

    }



}
