package com.garnerix.utilities.collection.named.type;

/**
 * Type of a named value. The name is the key of the type (in the providers
 * and in the XML files), the display name is shown to the user.
 * Types are ordered by their display name.
 * 
 */
public abstract class NamedValueType implements Comparable<NamedValueType> {

    private String name;
    
    private String displayName;
    
    protected NamedValueType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
    
    /**
     * Gets the type name, under which the type is registered and stored.
     * @return The type name
     */
    public String getName() {
        return name;
    }
    
    /**
     * Gives the value to display for a stored value. By default, the stored
     * value itself.
     * @param storedValue The stored value
     * @return The value to display
     */
    public String getDisplayValueOf(String storedValue) {
        return storedValue;
    }
    
    /**
     * Gives the text shown in the type lists. By default, the display name.
     * @return The text of the type in the lists
     */
    public String getComboListDisplay() {
        return toString();
    }
    
    public int compareTo(NamedValueType otherType) {
        return String.CASE_INSENSITIVE_ORDER.compare(toString(), otherType.toString());
    }
    
    /**
     * @return The display name
     */
    public String toString() {
        return displayName;
    }
    
}
