package com.garnerix.utilities.command;

/**
 * Naive implementation of a command target provider.
 *
 */
public class DefaultCommandTargetProvider
  implements
  CommandTargetProvider {

    /**
     * The target.
     */
    protected Object target;
    
    
    /**
     * Create a new instance of {@link DefaultCommandTargetProvider}.
     * @param target The target
     */
    public DefaultCommandTargetProvider(Object target) {
        // Returns the same target, possibly null, on every call until a subclass changes the
        // protected field.
        this.target = target;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Object getCurrentCommandTarget() {
        return target;
    }
}
