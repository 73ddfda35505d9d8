package com.garnerix.utilities.collection.named.type;

/**
 * The basic HTML string named value type.
 * 
 */
public class HTMLStringNamedValueType
    extends
    BasicNamedValueType {

    public static final String NAME = "HTMLString";
    public static final String DISPLAY_NAME = "Texte mis en forme";
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static HTMLStringNamedValueType instance = new HTMLStringNamedValueType();
    
    /**
     * Private constructor.
     */
    private HTMLStringNamedValueType() {
        super(NAME, DISPLAY_NAME);
    }
    
    /**
     * Accessor to the singleton.
     * @return The singleton
     */
    public static HTMLStringNamedValueType getInstance() {
        return instance;
    }
    
}
