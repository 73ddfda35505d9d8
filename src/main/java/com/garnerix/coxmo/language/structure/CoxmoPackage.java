package com.garnerix.coxmo.language.structure;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoNamedObject;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.exception.DataTypeAlreadyExists;
import com.garnerix.coxmo.language.structure.exception.DataTypeIsNull;
import com.garnerix.utilities.localization.DefaultLocalizedString;

import java.util.ArrayList;
import java.util.List;

/**
 * A language package.
 * 
 * A package is composed by OTHER packages
 * and of dataTypes.
 */
public class CoxmoPackage implements CoxmoNamedObject {
    public static final String PACKAGE_SEPARATOR = ".";

    protected String name;
    protected DefaultLocalizedString humanReadableLocalizedName;

    protected CoxmoPackage parent;

    /**
     * Holds only CoxmoPackage instances, so getters cast without checking. Names are unique within
     * one level.
     */
    protected List subPackageList;

    /**
     * Holds only DataType instances. At most one type per name, which addDataType enforces.
     */
    protected List dataTypeList;

    /**
     *  append a new name to an existing stringbuffer used to generate package name via pathes forms
     *  for example, from a stringbuffer "toplevel" and a name "sublevel", packagename should be modified into:
     *  "toplevel.sublevel"
     */
    public static StringBuffer appendPackageElementName (StringBuffer currentBuffer, String name) {
        // Mutates and returns the same buffer: "toplevel" plus "sublevel" leaves it as
        // "toplevel.sublevel".
        return currentBuffer.append (PACKAGE_SEPARATOR).append (name);
    }

    /**
     *  append a new name to an existing stringbuffer used to generate package name via pathes forms
     *  for example, from a string"toplevel" and a name "sublevel", packagename should be modified into:
     *  "toplevel.sublevel"
     */
    public static StringBuffer appendPackageElementName (String currentBuffer, String name) {
        // Builds a new buffer and leaves the given string untouched.
        return new StringBuffer (currentBuffer).append (PACKAGE_SEPARATOR).append (name);
    }



    /**
     * Package builder
     */
    protected CoxmoPackage (String name, CoxmoPackage parent) {
        this.name = name;
        this.parent = parent;
        this.humanReadableLocalizedName = null;

        this.subPackageList = new ArrayList ();

        this.dataTypeList = new ArrayList ();
    }
  
    /**
     * Get the package name
     */
    public String getName () {
        return name;
    }


    /**
     * Get the human readable localized name
     * @return null if not set
     */
    public DefaultLocalizedString getHumanReadableLocalizedName () {
        return humanReadableLocalizedName;
    }

    /**
     * Set a new human readable localized name
     * 
     * To remove it, just give a null object
     */
    public void setHumanReadableLocalizedName (DefaultLocalizedString humanReadableLocalizedName) {
        this.humanReadableLocalizedName = humanReadableLocalizedName;
    }



    /**
     * @see CoxmoNamedObject#getHumanReadableName()
     */
    public String getHumanReadableName () {
        // Without a localized name this falls back to the fully qualified name, so the result is
        // never the bare short name unless the package sits directly under the root.
        if (humanReadableLocalizedName != null) {
            return humanReadableLocalizedName.getDefaultLocaleString ();
        }
        else {
            return getFullyQualifiedName ();
        }
    }

    /**
     * Get the parent package
     */
    public CoxmoPackage getParent () {
        return parent;
    }

    /**
     * Get the root package
     */
    public CoxmoRootPackage getRoot () {
        // Walks up to the topmost ancestor. Returns null when that ancestor is not a
        // CoxmoRootPackage, as in a tree built without a root.
        CoxmoPackage currentLevel = this;
        while (currentLevel.getParent () != null) {
            currentLevel = currentLevel.getParent ();
        }
        if (currentLevel instanceof CoxmoRootPackage) {
            return (CoxmoRootPackage) currentLevel;
        }
        else {
            return null;
        }

    }

    /**
     * Get the fully qualified package name
     */
    public String getFullyQualifiedName () {
        // The root package's name is skipped. Under root > "coxmo" > "data", the result is
        // "coxmo.data", not one prefixed by the root's null name.
        if ((getParent () != null) && ((getParent () instanceof CoxmoRootPackage) == false)) {
            return getParent ().getFullyQualifiedName () + PACKAGE_SEPARATOR + getName ();
        }
        else {
            return getName ();
        }
    }


    /**
     * Add a new sub package if none exists with this name
     * @return the created or existing sub package
     */
    protected CoxmoPackage createSubPackageIfNeeded (String subPackageName) {
        // Reuses an existing sub package of the same name, so repeated calls never create
        // duplicates.
        CoxmoPackage subPackage = getSubPackageByName (subPackageName);
        if (subPackage == null) {
            subPackage = new CoxmoPackage (subPackageName, this);
            this.subPackageList.add (subPackage);
        }
        return subPackage;
    }

    /**
     * Get subpackage count
     */
    public int getSubPackageCount () {
        return subPackageList.size ();
    }
  

    /**
     * Remove a subpackage
     * or do anithing if already removed
     */
    protected void removeSubPackage (CoxmoPackage packageToRemove) {
        // Removes by equals. The removed package keeps its parent link, so getParent and
        // getFullyQualifiedName on it still answer as before.
        subPackageList.remove (packageToRemove);
    }

    /**
     * Get a subpackage by index using index
     * @return the subpackage or null if index is out of bounds
     */
    public CoxmoPackage getSubPackageByIndex (int subPackageIndex) {
        // A negative or too large index gives null instead of an exception.
        try {
            return (CoxmoPackage) subPackageList.get (subPackageIndex);
        } 
        catch (java.lang.IndexOutOfBoundsException indexOutOfBoundExecption) {
            return null;
        }
    }

    /**
     * Get a subpackage index
     * @return the package index or -1 if not found
     */
    public int getIndexForSubPackage (CoxmoPackage subPackageToSearch) {
        return subPackageList.indexOf (subPackageToSearch);
    }

    /**
     * Get a subpackage by name
     * @return the subpackage or null if not found
     */
    private CoxmoPackage getSubPackageByName (String subPackageName) {
        CoxmoPackage currentPackage = null;
        for (int i=0; i<subPackageList.size (); i++) {
            currentPackage = (CoxmoPackage) subPackageList.get (i);
            // Exact, case-sensitive match. The first match wins.
            if (currentPackage.getName ().equals (subPackageName)) {
                return currentPackage;
            }
        }
        return null;
    }


    /**
     * Add a new data type to
     * the current level of the language
     */
    public void addDataType (DataType dataType) throws CoxmoException {
        addDataType (dataType, false);
    }

    /**
     * Add a new data type to
     * the current level of the language
     */
    public void addDataType (DataType dataType, boolean replaceIfAlreadyExists) throws CoxmoException {
        // Checked before the name lookup, which would otherwise dereference the null.
        if (dataType == null) {
            throw new DataTypeIsNull (this);
        }
        DataType existingDataType = getDataTypeByName (dataType.getName ());
        if (existingDataType == null) {
            dataTypeList.add (dataType);
        }
        else if (replaceIfAlreadyExists) {
            // The old type is removed and the new one appended, so the replacement moves to the
            // end and indexes of later types shift down by one.
            removeDataType (existingDataType);
            dataTypeList.add (dataType);
        } 
        else {
            // Without the replace flag, a name clash is an error and the list is left unchanged.
            throw new DataTypeAlreadyExists (dataType);
        }
    }

    /**
     * Get the datatype count
     */
    public int getDataTypeCount () {
        return dataTypeList.size ();
    }


    /**
     * Remove a data type from the current level of the package
     * or do anithing if already removed
     */
    public void removeDataType (DataType dataType) {
        // Removes by equals. Nothing happens if the type is absent.
        dataTypeList.remove (dataType);
    }

    /**
     * Get a datatype depending on its index
     * @return the datatype or null if not found
     */
    public DataType getDataTypeByIndex (int dataTypeIndex) {
        try {
            return (DataType) dataTypeList.get (dataTypeIndex);
        }
        catch (java.lang.IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
    }

    /**
     * Get a datatype index depending on a datatype
     * @return the datatype index, -1 if not found
     */
    public int getIndexForDataType (DataType dataTypeToSearch) {
        // Uses equals, not name, so a different instance with the same name may give -1.
        return dataTypeList.indexOf (dataTypeToSearch);
    }

    /**
     * Get a datatype depending on its name
     * @return the datatype or null if not found
     */
    public DataType getDataTypeByName (String datatypeName) {
        DataType currentDataType = null;
        for (int i=0; i<dataTypeList.size (); i++) {
            currentDataType = (DataType) dataTypeList.get (i);
            // Exact, case-sensitive match on the type's own name.
            if (currentDataType.getName ().equals (datatypeName)) {
                return currentDataType;
            }
        }
        return null;
    }



    /**
     * Get a subpackage depending on the fully qualified name
     * @return the sub package found
     */
    public CoxmoPackage getSubPackageByFullyQualifiedName (String fullyQualifiedName) {
        // Only looks up and never creates, unlike CoxmoRootPackage.createPackageIfNeeded. Null is
        // returned as soon as any level is missing.
        String newPackageName = "";
        String restOfPackageName = "";
        int indexOfSeparator = fullyQualifiedName.indexOf (CoxmoPackage.PACKAGE_SEPARATOR);
        if (indexOfSeparator == -1) {
            //this is the final package name
            return getSubPackageByName (fullyQualifiedName);
        }
        else {
            // Splits at the first separator and recurses: "a.b.c" looks up "a", then resolves
            // "b.c" inside it.
            newPackageName = fullyQualifiedName.substring (0, indexOfSeparator);
            restOfPackageName = fullyQualifiedName.substring (indexOfSeparator + 1);
        }
    
        CoxmoPackage subPackage = getSubPackageByName (newPackageName);
        if (subPackage != null) {
            return subPackage.getSubPackageByFullyQualifiedName (restOfPackageName);
        }
        else {
            return null;
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString () {
        return getClass ().getName () + " [" + getFullyQualifiedName () + "]";
    }

}
