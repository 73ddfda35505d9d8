package com.garnerix.utilities.collection.named.type;

/**
 * A custom named value type. See {@link BasicNamedValueType} for differences
 * between custom and basic types.
 * 
 * @see BasicNamedValueType
 */
public class CustomNamedValueType
    extends
    NamedValueType {

    /**
     * Unlike basic types, instances can be made freely; add them through
     * NamedValueTypeProvider.registerType.
     */
    public CustomNamedValueType(String name, String displayName) {
        super(name, displayName);
        
    }

}
