/*
 * Parses and rebuilds a class reference given either as a display string like "Foo (de a.b)" or as
 * a dotted full name like "a.b.Foo". It keeps the simple name and the package apart, so
 * getFullName and toString can produce either form again. A null package means the name has no
 * package part.
 */
package com.garnerix.evoleon.modules.modeling.modeler.edition.info;

public class ClassTypeInfoEntryValue {

    private String className;
    private String classPackageName;

    public ClassTypeInfoEntryValue(String value) {
        // The display form is tried first. For example, "Foo (de a.b)" gives name "Foo" and
        // package "a.b", with the last character dropped as the closing parenthesis. A null value
        // throws a NullPointerException here.
        if (value.indexOf(" (de ") != -1) {
            int indexStartPackage = value.indexOf(" (de ");
            className = value.substring(0, indexStartPackage);
            classPackageName = value.substring(indexStartPackage + " (de ".length(), value
                    .length() - 1);
        } else {
            // Otherwise the value is split at the last dot, so "a.b.Foo" gives package "a.b" and
            // name "Foo". A value with no dot keeps the whole string as the name.
            int indexLastPoint = value.lastIndexOf(".");
            if (indexLastPoint != -1) {
                this.className = value.substring(indexLastPoint + 1);
                this.classPackageName = value.substring(0, indexLastPoint);
            } else {
                this.className = value;
                this.classPackageName = null;
            }
        }
    }

    public ClassTypeInfoEntryValue(String className, String classPackageName) {
        this.className = className;
        this.classPackageName = classPackageName;
    }

    public String getFullName() {
        if (classPackageName != null)
            return classPackageName + "." + className;
        return className;
    }

    @Override
    public String toString() {
        if (classPackageName != null)
            return className + " (de " + classPackageName + ")";
        return className;
    }
}
