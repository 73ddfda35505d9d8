package com.garnerix.coxmo.language.structure;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.coxmo.language.structure.exception.VariableSymbolNotFound;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.util.ArrayList;

/**
 * All data types and symbols of the language. This language is divided into packages.
 */
public class CoxmoRootTypeLoader implements CoxmoObject {
    protected CoxmoRootPackage rootPackage;

    /**
     * Holds only CoxmoTypeLoader instances, in registration order, which is also query order.
     */
    protected ArrayList coxmoTypeLoaderList;

    protected CoxmoExternalResourceResolver resolver;


    /**
     * Create an empty and clean language definition
     */
    public CoxmoRootTypeLoader () {
        this (new CoxmoRootPackage ());
    }

    /**
     * Create an empty and clean language definition
     */
    public CoxmoRootTypeLoader (CoxmoRootPackage rootPackage) {
        // The fields are set before the standard libraries run, since those receive this loader
        // while it is still being constructed.
        this.rootPackage = rootPackage;
        this.coxmoTypeLoaderList = new ArrayList ();
        this.resolver = null;
      
        //create internal types using static definitions
        try {
            // The constructor declares no checked exception. A library failure is passed to
            // ThrowableHelper.rethrowAsRuntimeException instead.
            StandardTypeLibrary.createStandardTypeLibrary (this);
        }
        catch (Exception e) {
            ThrowableHelper.rethrowAsRuntimeException (e);
        }
        new StandardUIComponentLibrary (this);
    }

    /**
     * Set the external resource resolver
     */
    public void setExternalResourceResolver (CoxmoExternalResourceResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Get the root package
     */
    public CoxmoRootPackage getRootPackage () {
        return rootPackage;
    }

    /**
     * Add a new type loader
     */
    public void addCoxmoTypeLoader (CoxmoTypeLoader typeLoader) {
        // Null and already registered loaders are ignored.
        if ((typeLoader != null) && (coxmoTypeLoaderList.contains (typeLoader) == false)) {
            coxmoTypeLoaderList.add (typeLoader);
        }
    }

    /**
     * Remove a type loader
     */
    public void removeCoxmoTypeLoader (CoxmoTypeLoader typeLoader) {
        if ((typeLoader != null) && (coxmoTypeLoaderList.contains (typeLoader))) {
            coxmoTypeLoaderList.remove (typeLoader);
        }
    }


    /**
     * Load a symbol, using a reference of the form "type:attribute"
     * @throw CoxmoException if the symbol cannot be loaded
     */
    public ReferenceSymbol loadReferenceSymbol (String refreferenceName) throws CoxmoException {
        // Splits at the first ':': "Person:name" gives type "Person" and attribute "name". Without
        // ':', VariableSymbolNotFound is thrown.
        int separatorIndex = refreferenceName.indexOf (":");
        if (separatorIndex < 0) {
            throw new VariableSymbolNotFound (refreferenceName);
        }
        // A type that is not a ClassType throws ClassCastException here.
        ClassType parentClassType = (ClassType) loadDataType (refreferenceName.substring (0, separatorIndex));
        VariableSymbol variableSymbol = parentClassType.getAttributeByName (refreferenceName.substring (separatorIndex + ":".length ()));
        if (variableSymbol == null) {
            throw new VariableSymbolNotFound (refreferenceName);
        }
        return new AttributeReferenceSymbol (parentClassType, variableSymbol);
    }

    /**
     * Load a data type, using a name
     * @throw CoxmoException if the symbol cannot be loaded
     */
    public DataType loadDataType (String typeName) throws CoxmoException {
        String arrayFullyQualfiedName = typeName;
        int dimension = 0;
        // Each pass removes one trailing "[]" and counts a dimension: "Int[][]" gives element type
        // "Int" with dimension 2.
        while (ArrayType.isArrayTypeFullyQualifiedName (arrayFullyQualfiedName)) {
            dimension++;
            arrayFullyQualfiedName = arrayFullyQualfiedName.substring (0, arrayFullyQualfiedName.length () - "[]".length ());
        }
        if (dimension != 0) {
            //return an array type
            try {
                return new ArrayType (loadSimpleType (arrayFullyQualfiedName), dimension);
            }
            catch (DataTypeNotFound dataTypeNotFoundException) {
                //throw DataTypeNotFound for real fully qualified name
                throw new DataTypeNotFound (typeName);
            }
        }
        else {
            return loadSimpleType (arrayFullyQualfiedName);
        }
    }

    /**
     * Get a data type, using a name
     * @throw CoxmoException if the symbol cannot be loaded
     */
    private DataType loadSimpleType (String typeName) throws CoxmoException {
        DataType result = null;
    
        //try get data type
        result = rootPackage.getDataTypeByFullyQualifiedName (typeName);
        if (result != null) {
            return result;
        }

        //try get data type from type loaders
        for (int i=0; i<coxmoTypeLoaderList.size (); i++) {
            result = ((CoxmoTypeLoader) coxmoTypeLoaderList.get (i)).loadDataType (this, typeName);
            if (result != null) {
                return result;
            }
        }

        throw new DataTypeNotFound (typeName);
    }



    /**
     * Read content of an external resource, identified as a String object
     */
    public byte[] readExternalResourceContent (String externalResourceIdentifier) {
        if (resolver != null) {
            return resolver.getContentOfResolvedIdentifier (externalResourceIdentifier);
        }
        else {
            return null;
        }
    }


}
