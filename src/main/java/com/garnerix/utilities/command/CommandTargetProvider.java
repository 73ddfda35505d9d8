package com.garnerix.utilities.command;

/**
 * Provides {@link CommandFactory}s a target for {@link Command}s.
  * 
 */
public interface CommandTargetProvider {

    /**
     * Provides the target object on which to perform the command.
     * @return The target object for command, or null if none
     */
    public Object getCurrentCommandTarget();
    
    
}
