/*
 * Exception for a data type that is already defined. Its message is the localized default-locale
 * text, and its "name" parameter holds the type's fully qualified name.
 */
package com.garnerix.coxmo.language.structure.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.DataType;

public class DataTypeAlreadyExists
    extends CoxmoException {

    //INITIALIZATION METHODS

    public DataTypeAlreadyExists() {

        super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_STRUCTURE_DATATYPE_ALREADY_EXISTS.getDefaultLocaleString());
    }

    public DataTypeAlreadyExists(DataType dataType) {

        this();

        setDataTypeName(dataType);
    }

    public void setDataTypeName(DataType dataType) {

        // A null type has no qualified name, so the null itself becomes the "name" value instead
        // of being dereferenced.
        if (dataType != null) {

            setSafeParameterValue("name", dataType.getFullyQualifiedName());
        }
        else {

            setSafeParameterValue("name", dataType);
        }
    }

}
