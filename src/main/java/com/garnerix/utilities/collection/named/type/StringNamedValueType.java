package com.garnerix.utilities.collection.named.type;

/**
 * The basic string named value type.
 * 
 */
public class StringNamedValueType
    extends
    BasicNamedValueType {

    public static final String NAME = "String";
    public static final String DISPLAY_NAME = "Texte";
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * gets this same instance.
     */
    private static StringNamedValueType instance = new StringNamedValueType();
    
    /**
     * Private constructor.
     */
    private StringNamedValueType() {
        super(NAME, DISPLAY_NAME);
    }
    
    /**
     * Accessor to the singleton.
     * @return The singleton
     */
    public static StringNamedValueType getInstance() {
        return instance;
    }
    
}
