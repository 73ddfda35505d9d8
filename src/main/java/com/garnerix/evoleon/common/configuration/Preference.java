/*
 * A named string value that can itself hold child preferences, so preferences form a tree. The
 * collection that adds or removes a preference sets its parent link. The global name joins the
 * ancestors' local names with the separator.
 */
package com.garnerix.evoleon.common.configuration;

public class Preference
	extends PreferenceCollection {
    
    private String name;
    private String value;
    private PreferenceCollection parent;

    public static final String NAME_SEPARATOR = ">";

    /**
     * With a null parent name the local name comes back unchanged: (null, "b") gives "b", while
     * ("a", "b") gives "a>b".
     */
    public static String buildGlobalName(String pParentGlobalName, String pPreferenceLocalName) {
	if (pParentGlobalName != null) {
	    return pParentGlobalName + NAME_SEPARATOR + pPreferenceLocalName;
	}
	else {
	    return pPreferenceLocalName;
	}
    }

    public Preference(String pName, String pValue) {
	super();
	this.name = pName;
	this.value = pValue;
	this.parent = null;
    }
    
    public String getLocalName() {
	return this.name;
    }
    
    public String getGlobalName() {
	String parentName;
	// The walk stops at a parent that is not a Preference, such as the Configuration root, so
	// top-level entries have no prefix.
	if (parent != null && parent instanceof Preference) {
	    parentName = ((Preference) parent).getGlobalName();
	    return buildGlobalName(parentName, getLocalName());
	}
	else {
	    return getLocalName();
	}
    }

    public String getValue() {
	return this.value;
    }
    
    public void setValue(String pNewValue) {
	this.value = pNewValue;
    }
    
    public void setParent(PreferenceCollection pNewParent) {
	this.parent = pNewParent;
    }
    
    protected String internalToString() {
	return "["+getLocalName()+" = "+getValue()+"]";
    }
    
}
