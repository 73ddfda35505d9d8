/*
 * Exception for a type name that resolved to no data type; the raw name string is passed on
 * unchanged as the "type" parameter of the localized message.
 */
package com.garnerix.coxmo.language.structure.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

public class DataTypeNotFound
    extends CoxmoException {

    //INITIALIZATION METHODS

    public DataTypeNotFound() {

        super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_STRUCTURE_DATATYPE_NOT_FOUND.getDefaultLocaleString());
    }

    public DataTypeNotFound(String typeName) {

        this();

        setType(typeName);
    }

    public void setType(String type) {

        setSafeParameterValue("type", type);
    }

}
