/*
 * Exception for a missing data type in a package. Its message is the localized default-locale
 * text, and its "package" parameter holds the package's fully qualified name when one is given.
 */
package com.garnerix.coxmo.language.structure.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.structure.CoxmoPackage;

public class DataTypeIsNull
    extends CoxmoException {

    //INITIALIZATION METHODS

    public DataTypeIsNull() {

        super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_STRUCTURE_DATATYPE_IS_NULL.getDefaultLocaleString());

    }

    public DataTypeIsNull(CoxmoPackage coxmoPackage) {

        this();

        setPackage(coxmoPackage);

    }

    public void setPackage(CoxmoPackage coxmoPackage) {

        // A null package has no qualified name, so the null itself becomes the "package" value
        // instead of being dereferenced.
        if (coxmoPackage != null) {

            setSafeParameterValue("package", coxmoPackage.getFullyQualifiedName());
        }
        else {

            setSafeParameterValue("package", coxmoPackage);
        }
    }

}
