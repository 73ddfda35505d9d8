package com.garnerix.coxmo.language.structure;

import com.garnerix.coxmo.language.data.DataType;

/**
 * The language root package.
 */
public class CoxmoRootPackage extends CoxmoPackage {

    /**
     * Create an empty and clean language definition
     */
    public CoxmoRootPackage () {
        // A null name and parent mark the root. getFullyQualifiedName leaves its name out of
        // children's names.
        super (null, null);
    }



    /**
     * Get a datatype depending on its fully qualified name
     * @return the datatype or null if not found
     */
    public DataType getDataTypeByFullyQualifiedName (String fullyQualifiedName) {
        // Splits at the last separator: "coxmo.data.Int" gives package "coxmo.data" and type
        // "Int".
        int index = fullyQualifiedName.lastIndexOf (PACKAGE_SEPARATOR);
    
        if (index == -1) {
            return getDataTypeByName (fullyQualifiedName);
        }
        else {
            // Goes through createPackageIfNeeded, so looking up a type in a missing package leaves
            // that empty package path in the tree even when null is returned.
            CoxmoPackage subPackage = createPackageIfNeeded (fullyQualifiedName.substring (0, index));
            return subPackage.getDataTypeByName (fullyQualifiedName.substring (index + 1));
        }
    }

    /**
     * Create a sub-package depending on the fully qualified
     * subpackage name
     * @return the created subpackage
     */
    public CoxmoPackage createPackageIfNeeded (String fullyQualifiedName) {
        // Creates each missing level from the root down: "a.b" ensures "a", then "b" inside it. A
        // null or empty name returns the root itself.
        CoxmoPackage currentPackage = this;
        String newPackageName = "";
        String restOfPackageName = fullyQualifiedName;
        while ((restOfPackageName != null) && (restOfPackageName.equals ("") == false)) {
            int indexOfSeparator = restOfPackageName.indexOf (CoxmoPackage.PACKAGE_SEPARATOR);
            if (indexOfSeparator == -1) {
                //this is the final package name
                newPackageName = restOfPackageName;
                restOfPackageName = null;
            }
            else {
                newPackageName = restOfPackageName.substring (0, indexOfSeparator);
                restOfPackageName = restOfPackageName.substring (indexOfSeparator + 1);
      
            }
            currentPackage = currentPackage.createSubPackageIfNeeded (newPackageName);
        }
        return currentPackage;
    }
}
