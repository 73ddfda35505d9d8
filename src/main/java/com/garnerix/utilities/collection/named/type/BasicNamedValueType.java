package com.garnerix.utilities.collection.named.type;

/**
 * A basic named value type, linked to a non-custom type.
 * 
 */
public abstract class BasicNamedValueType extends NamedValueType {

    /**
     * Basic types pass their own name constants up; the provider keys its table by that name.
     */
    private static final String NAME = null;

    /**
     * Constructor. Should not be used by client code, except for new basic types
     * creations.
     */
    protected BasicNamedValueType(String name, String displayName) {
        super(name, displayName);
    }
    
    
}
