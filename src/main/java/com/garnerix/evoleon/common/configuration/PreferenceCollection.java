/*
 * Ordered list of child preferences, and the base of both the root and each preference node.
 * Adding a child records this collection as its parent, which the child later uses to build its
 * global name. Name lookups and setPreferenceValue split a global name at the first separator and
 * recurse one level per call. setPreferenceValue creates missing nodes on the way, while the
 * getters return null instead.
 */
package com.garnerix.evoleon.common.configuration;

import java.util.ArrayList;

public abstract class PreferenceCollection {

    private ArrayList preferenceList;

    public PreferenceCollection() {
        super();
        preferenceList = new ArrayList();
    }

    public void addPreference(Preference pPreference) {
        // The contains check only refuses the same object twice; a distinct preference with an
        // existing local name is still appended.
        if (!preferenceList.contains(pPreference)) {
	    preferenceList.add(pPreference);
	    pPreference.setParent(this);
        }
    }

    public void addPreferenceAtIndex(Preference pPreference, int pIndex) {
	if (!preferenceList.contains(pPreference)) {
	    // pIndex must lie from 0 to the current count, or the list throws
	    // IndexOutOfBoundsException.
	    preferenceList.add(pIndex, pPreference);
	    pPreference.setParent(this);
	}
    }

    public void setPreferenceValue(String pLocalOrGlobalName, String pValue) {
	int index;
	
	if (pLocalOrGlobalName != null) {
	    Preference preference = null;
	    // A separator that is absent or at position 0 means a local name. For "a>b>c" the index is
	    // 1, so node "a" is fetched or created and "b>c" is passed down to it.
	    if ((index = pLocalOrGlobalName.indexOf(Preference.NAME_SEPARATOR)) > 0) {
		// This is a global name
		preference = getOrCreatePreferenceByLocalName(pLocalOrGlobalName.substring(0, index));
		preference.setPreferenceValue(pLocalOrGlobalName.substring(index+Preference.NAME_SEPARATOR.length()), pValue);
	    }
	    else {
		// This is a local name
		preference = getOrCreatePreferenceByLocalName(pLocalOrGlobalName);
		preference.setValue(pValue);
	    }
	}
    }
    
    public void removePreference(Preference pPreferenceToRemove) {
	if (pPreferenceToRemove != null) {
	    preferenceList.remove(pPreferenceToRemove);
	    pPreferenceToRemove.setParent(null);
	}
    }

    public void removePreferenceByGlobalName(String pPreferenceGlobalName) {
	removePreference(getPreferenceByGlobalName(pPreferenceGlobalName));
    }
    
    public int getPreferenceCount() {
        return preferenceList.size();
    }

    public Preference getPreferenceByIndex(int pIndex) {
	return (Preference) preferenceList.get(pIndex);
    }

    public Preference getPreferenceByGlobalName(String pGlobalName) {
	int index;
	Preference preference = null;

	// Returns null as soon as one path segment is not found, without creating anything.
	if ((index = pGlobalName.indexOf(Preference.NAME_SEPARATOR)) > 0) {
	    preference = getPreferenceByLocalName(pGlobalName.substring(0, index));
	    if (preference != null) {
		preference = preference.getPreferenceByGlobalName(pGlobalName.substring(index+Preference.NAME_SEPARATOR.length()));
	    }
	}
	else {
	    preference = getPreferenceByLocalName(pGlobalName);
	}
	
	return preference;
    }

    public Preference getPreferenceByLocalName(String pLocalName) {
    	Preference resultat = null;
	// XXX Find an algorithm more efficient than this linear scan
	for (int i = 0; i < getPreferenceCount(); i++) {
	    // Only the first of several same-named children is found, so a later duplicate cannot be
	    // reached through name lookups.
	    if (getPreferenceByIndex(i).getLocalName().equals(pLocalName)) {
		resultat = getPreferenceByIndex(i);
		break;
	    }
	}
    	return resultat;
    }

    public Preference[] getPreferencesByLocalName(String pLocalName) {
    	ArrayList preferenceSet = new ArrayList();
	// XXX Find an algorithm more efficient than this linear scan
	for (int i = 0; i < getPreferenceCount(); i++) {
	    if (getPreferenceByIndex(i).getLocalName().equals(pLocalName)) {
		preferenceSet.add(getPreferenceByIndex(i));
	    }
	}
	return (Preference []) preferenceSet.toArray(new Preference[0]);
    }

    public int getPreferencesCountByLocalName(String pLocalName) {
	int resultat = 0;
	// XXX Find an algorithm more efficient than this linear scan
	for (int i = 0; i < getPreferenceCount(); i++) {
	    if (getPreferenceByIndex(i).getLocalName().equals(pLocalName)) {
		resultat++;
	    }
	}
	return resultat;
    }
    
    public Preference getOrCreatePreferenceByLocalName(String pLocalName) {
	Preference preference = null;
	preference = getPreferenceByLocalName(pLocalName);
	if (preference == null) {
	    // New nodes get a null value and are appended after the existing children.
	    preference = new Preference(pLocalName, null);
	    addPreference(preference);
	}
	return preference;
    }
    
    public String toString(String pOffset) {
	String result;

        // Each level adds two spaces. The root line is empty because the base internalToString
        // returns an empty string, so a root with child a=1 holding b prints an empty line, then "
        // [a = 1]", then "    [b = null]".
        result = pOffset + internalToString() + "\n";
	for (int i = 0; i < getPreferenceCount(); i++) {
	    result += getPreferenceByIndex(i).toString(pOffset+"  ");
	}
	return result;
    }
    
    protected String internalToString() {
	return "";
    }

}
