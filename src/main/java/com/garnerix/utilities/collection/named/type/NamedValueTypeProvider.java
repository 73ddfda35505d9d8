package com.garnerix.utilities.collection.named.type;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Provides {@link NamedValueType}s for {@link NamedValue}s. This provider handles both
 * predefined types (see list below) and custom types.<br>
 * Provided predefined types are :<br>
 *  - All those defined in this package.
 * 
 */
public abstract class NamedValueTypeProvider {

    /**
     * The internal table for handled types.
     */
    protected Hashtable<String, NamedValueType> namedValueTypeTable = new Hashtable<String, NamedValueType>();
    
    /**
     * Constructor, initializes data. See {@link NamedValueTypeProvider} for list
     * of initial data.
     */
    public NamedValueTypeProvider() {
        // Predefined types are put in the table first, so registerType can never replace them with
        // a custom type of the same name.
        registerPredefinedTypes();
    }

    /**
     * Register predefined {@link NamedValueType}s.
     */
    private void registerPredefinedTypes() {
        // Add all predefined types here.
        namedValueTypeTable.put(StringNamedValueType.NAME, StringNamedValueType.getInstance());
        namedValueTypeTable.put(HTMLStringNamedValueType.NAME, HTMLStringNamedValueType.getInstance());
    }
    
    /**
     * Register a new type in the provider table.<br>
     * If given type is already handled, nothing will happen.<br>
     * If given type name is corresponding to predefined type name, nothing will happen.
     * @param newType The {@link NamedValueType} to add
     */
    public void registerType(NamedValueType newType) {
        // The first registration of a name wins: a later type with that name is ignored without
        // notice. A null name throws NullPointerException, since Hashtable takes no null keys.
        if(newType != null
           && !namedValueTypeTable.keySet().contains(newType.getName())) {
            namedValueTypeTable.put(newType.getName(), newType);
        }
    }
    
    /**
     * Gets the known {@link NamedValueType} names, alphabetically sorted.
     * @return The known {@link NamedValueType} names
     */
    public String[] getKnownTypeNames() {
        String[] toReturn = namedValueTypeTable.keySet().toArray(new String[0]);
        // Case-insensitive, so custom names sort among predefined ones regardless of case, e.g.
        // "HTMLString", "myType", "String".
        Arrays.sort(toReturn, String.CASE_INSENSITIVE_ORDER);
        return toReturn;
    }
    
    /**
     * Gets the known {@link NamedValueType}s, sorted by their natural order.
     * @return The known {@link NamedValueType}s
     */
    public NamedValueType[] getKnownTypes() {
        NamedValueType[] toReturn = namedValueTypeTable.values().toArray(new NamedValueType[0]);
        // Requires NamedValueType to be Comparable; otherwise Arrays.sort throws
        // ClassCastException.
        Arrays.sort(toReturn);
        return toReturn;
    }
    
    /**
     * Gets the known {@link NamedValueType} with given name.
     * @param typeName The type name seeked
     * @return The eventually found {@link NamedValueType}
     */
    public NamedValueType getTypeByName(String typeName) {
        // Returns null for an unknown name; a null name throws NullPointerException.
        return namedValueTypeTable.get(typeName);
    }
    
    /**
     * Updates the provider content.
     */
    public abstract void updateProvider();
}
