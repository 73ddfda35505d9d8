package com.garnerix.utilities.command;

/**
 * A simple undoable {@link Command}.
 * 
 */
public abstract class Command {

    /**
     * Abstract method to implement to describe the action to execute.
     */
    public abstract void doAction();


    /**
     * Abstract method to implement to describe the action to execute to undo this
     * command.
     */
    public abstract void undoAction();


    /**
     * Returns true if caller command tries to merge with given one. Note that, in 
     * doing this, other command shouldn't be modified to ensure consistency of
     * {@link CommandHistory} data.
     * @param otherCommand The other command
     * @return True if merged
     */
    public abstract boolean tryToMergeWith(Command otherCommand);

}
