package com.garnerix.utilities.collection.named.type;

/**
 * This interface describe an owner to an array of {@link NamedValueTypeComboLine},
 * usually for graphical composite handling (combo box popoup content) purpose.
 * 
 */
public interface NamedValueTypeComboLinesOwner {
    
    /**
     * Provides list of {@link NamedValueTypeComboLine}s to implement in client code
     * specific combo box.
     * @return The combo lines list
     */
    public NamedValueTypeComboLine[] getComboLines();

}
