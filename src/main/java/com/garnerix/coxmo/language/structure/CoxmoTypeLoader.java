package com.garnerix.coxmo.language.structure;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.DataType;

/**
 * This interface is used to describe a type generator
 * which can generate virtually any type of data
 * at any time
 */
public interface CoxmoTypeLoader extends CoxmoObject {
    /**
     * Try to load a data type
     * @return null if not matching
     */
    DataType loadDataType (CoxmoRootTypeLoader context, String dataTypeName);
}
