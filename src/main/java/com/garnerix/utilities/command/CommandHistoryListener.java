package com.garnerix.utilities.command;

/**
 * Provides interface for listener on {@link CommandHistory}.
 * 
 */
public interface CommandHistoryListener {
    
    /**
     * Performs actions when command is done.
     * @param commandDone The {@link Command} done.
     */
    public void commandDone(Command commandDone);
    
    /**
     * Performs actions when command is undoed.
     * @param commandUndone The {@link Command} undoed.
     */
    public void commandUndone(Command commandUndone);

}
