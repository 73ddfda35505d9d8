package com.garnerix.coxmo;

/**
 * This interface represents an object that has a name. Note that this name is the
 * object's internal name and NOT its human readable name.
 */
public interface CoxmoNamedObject extends CoxmoObject
{
    /**
     * This method must return the object's name. Note the name is the actual internal name.
     * It is NOT the human readable name, although this name could serve as a valid human readable name.
     * @return The name of the Model object
     */
    String getName();
    
    
    /**
     * This method must return the fully qualified name of the object.
     * @return Implementations must return the object's fully qualified name.
     */
    String getFullyQualifiedName();
    
    
    /**
     * This method must return a human readable name which describes the object. Implementations must return a valid
     * human readable name, which may be the same as the regular name.
     *
     * @return The human readable name of the Model object.
     */
    String getHumanReadableName();
    
}
