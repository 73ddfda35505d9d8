package com.garnerix.utilities.collection.named.type;

import com.garnerix.utilities.collection.named.NamedValue;

/**
 * A line of a type combo box : the displayed name, the stored named value and
 * an information text (HTML).
 * 
 */
public class NamedValueTypeComboLine {

    private String name;
    
    private NamedValue storedValue;
    
    private String info;
    
    /**
     * Virtual lines are not part of the type source (no value, missing value...).
     */
    private boolean virtual = false;
    
    public NamedValueTypeComboLine(String name, NamedValue storedValue, String info) {
        this.name = name;
        this.storedValue = storedValue;
        this.info = info;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Gets the value to store when this line is chosen.
     * @return The stored value, null if the line has none
     */
    public String getStorageValue() {
        return storedValue == null ? null : storedValue.getValue();
    }
    
    public String getInfo() {
        return info;
    }
    
    public boolean isVirtual() {
        return virtual;
    }
    
    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }
    
    public String toString() {
        return name;
    }
    
}
