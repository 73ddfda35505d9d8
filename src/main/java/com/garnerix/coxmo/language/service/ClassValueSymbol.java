package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupParameter;

/**
 * A value symbol of a class type that can be described by constructor parameters for UI setup.
 */
public abstract class ClassValueSymbol extends ValueSymbol {

    /** Instanciates the ClassValueSymbol from a given class type */
    public ClassValueSymbol(DataType classType) {
        super(classType);
    }

    /** Get all parameters used to setup this ClassValueSymbol */
    public abstract UIComponentSetupParameter[] getClassConstructorParameters();
}
