package com.garnerix.utilities.collection.named.type;

/**
 * This class describe the source owner for a {@link NamedValueType}.
 *
 */
public interface NamedValueTypeSourceOwner {

    /**
     * Constant display text shared by all implementers, for the case where getSource returns null.
     */
    public static final String SOURCE_UNDEFINED_STRING = "Aucune source reliée";
    
    /**
     * Provides source object for the method implementer.
     * @return The source object for a {@link NamedValueType}, or null if non-existent
     */
    public Object getSource();
}
