package com.garnerix.utilities.command;

import java.util.ArrayList;

/**
 * A contextual {@link Command} list. It can handle several {@link CommandFactory}s and
 * commands history in order to provide undo-redo features for the application.<br>
 * Use of this class should be first considered when special history data must be
 * handled, like defining a limit to handled size of undo-redo history etc.
 * 
 */
public class CommandHistory {

    /**
     * the command list, sorted from 0 to commandCount-1.
     */
    private ArrayList<Command> commandList = new ArrayList<Command>();

    /**
     * The index corresponding to last command made. default value is -1, as none were
     * made (or once undone) at instanciation.
     */
    private int currentCommandIndex = -1;

    /**
     * The factory corresponding to the command to repeat. It is reset to null on each
     * undo.
     */
    private CommandFactory lastCommandFactory = null;
    
    /**
     * The listener list.
     */
    private ArrayList<CommandHistoryListener> listenerList = new ArrayList<CommandHistoryListener>();

    /**
     * Stores the maximum number of commands that this application will store in the
     * interface cancel-redo buffer type.
     */
    private int maxSizeLimit;

    /**
     * Creates a new {@link CommandHistory} with default parameters<br>
     * Note that this way of using {@link CommandHistory} should be considered only when
     * very simple undo-redo behavior needs to be included to the software and no special
     * behaviors should be added (a classic example would be a software acting only on
     * small data set).<br>
     * Otherwise, using {@link #CommandHistory(int)} should be advised to better control
     * of undo-redo data storing on the memory for software, or more complex usages.
     * 
     * @see {@link #CommandHistory(int)}
     */
    public CommandHistory() {
        // -1 means no limit. addToCommandList trims only when the limit is above zero, so 0
        // disables the limit too.
        this(-1);
    }

    /**
     * Creates a new {@link CommandHistory} which size will be limited by the given
     * limit.
     * @param sizeLimit The history size limit.
     */
    public CommandHistory(int sizeLimit) {
        // Not validated; any value of zero or below leaves the history unbounded.
        maxSizeLimit = sizeLimit;
    }

    /**
     * Register the given listener to the {@link CommandFactory} list.
     * @param newListener The listener to add to caller
     */
    public void addCommandHistoryListener(CommandHistoryListener newListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listenerList.add(newListener);
    }

    
    /**
     * Removes the given listener from caller {@link CommandFactory} list.
     * @param listener The listener to remove from caller
     */
    public void removeCommandHistoryListener(CommandHistoryListener listener) {
        // Removes only the first occurrence of a listener that was added more than once.
        listenerList.remove(listener);
    }

    /**
     * Calls listeners {@link CommandHistoryListener#commandDone(Command)} method.
     * @param executedCommand The {@link Command} executed
     */
    private void callListenersDone(Command executedCommand) {
        // The size is re-read on each pass, so a listener added during notification is notified as
        // well.
        for(int i = 0; i < listenerList.size(); i++) {
            listenerList.get(i).commandDone(executedCommand);
        }
    }


    /**
     * Calls listeners {@link CommandHistoryListener#commandUndone(Command)} method.
     * @param undoedCommand The {@link Command} undoed
     */
    private void callListenersUndone(Command undoedCommand) {
        for(int i = 0; i < listenerList.size(); i++) {
            listenerList.get(i).commandUndone(undoedCommand);
        }
    }


    /**
     * User-level method for registering a new command and perform it the first time
     * corresponding to the given {@link CommandFactory}.
     * @param commandFactory The command factory corresponding to the command to execute
     * @throws CommandException if problem occurs while getting a new {@link Command}
     */
    public void executeNewCommand(CommandFactory commandFactory)
            throws CommandException {

        // Stored even when null, so a null factory also disables repeatLastCommand until another
        // factory is executed.
        lastCommandFactory = commandFactory;

        if(lastCommandFactory != null) {

            executeCommand();
        }
    }

    /**
     * User-level method for repeating last command. If command was cancelled the
     * user-level modification has to be made at this level; hence, an exception can be
     * thrown.<br>
     * If last {@link CommandFactory} is null or not repeatable, do nothing.<br>
     * Note that {@link CommandFactory} is set to null at undo to ensure that
     * a cancelled command is not executed again.
     * @throws CommandException if problem occurs while accessing to last command data
     *  
     */
    public void repeatLastCommand()
            throws CommandException {

        // For the command to be executed, lastCommandFactory should be not null
        // and flagged as repeatable
        if(lastCommandFactory != null && lastCommandFactory.isRepeatable()) {
            // Builds a fresh Command from the factory against the current target instead of
            // running the stored one again.
            executeCommand();
        }
    }


    /**
     * Method for executing command. This method is intended to be used only by
     * {@link #executeNewCommand(CommandFactory)} and {@link #repeatLastCommand()} methods.
     *
     * @throws CommandException if problem occurs while executing {@link Command}
     */
    private void executeCommand()
            throws CommandException {

        // If this throws, the list and the index are unchanged, but lastCommandFactory stays set.
        Command commandToDo = lastCommandFactory.getNewCommand();

        // A null command is not an error: nothing runs, nothing is recorded and no listener is
        // notified.
        if(commandToDo != null) {
        
            // Do action
            commandToDo.doAction();

            // If index is greater than -1, then history can be merged; if not,
            // a new (first or new change after undoing all) command must be registered
            if(currentCommandIndex >= 0) {
                // Undone commands above the current one are replaced by the new change
                commandList.subList(currentCommandIndex + 1, commandList.size()).clear();
                // Merging command with the current command data
                if(!commandList.get(currentCommandIndex).tryToMergeWith(commandToDo)) {
                    // Command was not merged, the command should be added to history
                    addToCommandList(commandToDo);
                }
            } else {
                // Current index is -1, then this is the first command registered
                // (or all has been cancelled). Then, this command is added to history
                addToCommandList(commandToDo);
            }

            // Notify listeners that a new done command was added
            callListenersDone(commandToDo);
        }
    }

    /**
     * Adds given {@link Command} to the command list, managing surnumerary commands,
     * max capacity, replacing eventually undone commands and so on.
     * @param newCommandToAdd The new {@link Command} to add to the list.
     */
    private void addToCommandList(Command newCommandToAdd) {

        // Increment index now to point on the new command
        currentCommandIndex++;

        // While commands have more size than current command index it means that 
        // some undo has been done; these commands must be replaced by the new one
        while(commandList.size() > currentCommandIndex) {
            // Drops the undone entries above the new index. For example, with 5 entries and 2
            // undone, the index goes from 2 to 3 and entries 4 and 3 are removed.
            commandList.remove(commandList.size()-1);
        }
        
        // For example, with a limit of 3 and 3 entries, the index becomes 3, entry 0 is dropped,
        // the index returns to 2 and the new command lands last.
        if(maxSizeLimit > 0
            && currentCommandIndex > maxSizeLimit-1) {
            // Then undo buffer is full; remove the first {@link Command} to free space
            commandList.remove(0);
            currentCommandIndex--;
        }

        // Finally, adding the new command
        commandList.add(currentCommandIndex, newCommandToAdd);
    }


    /**
     * User-level method for undoing last undoable action.<br>
     * If there is no more possible action to undo, do nothing.
     */
    public void undoPreviousCommand() {
        // Testing if there is registered modifications
        if(currentCommandIndex > -1) {

            // Undo keeps the entry in the list. redoNextCommand can run it again until a new
            // command truncates the list.
            Command commandToUndo = commandList.get(currentCommandIndex);

            // Doing undoing action
            commandToUndo.undoAction();

            // Decrement current command index in order to allow next undo
            currentCommandIndex--;

            // Reset the last factory so that an undone command cannot be repeated
            lastCommandFactory = null;

            // Notify listeners that a command was undone
            callListenersUndone(commandToUndo);
        }
    }

    
    /**
     * Empties the command list.
     */
    public void clearCommandList() {

        
        // Reset current command index to a value to indicate there is no command
        currentCommandIndex = -1;
        
        // Removing all data
        commandList.clear();

    }

    /**
     * User-level method for redoing last undone action.<br>
     * If there is no more possible action to redo (like none was made to redo, or last
     * modification wasn't an undo), do nothing.
     */
    public void redoNextCommand() {
        
        // First thing is to check if there is remaining command to do
        if(currentCommandIndex < commandList.size()-1) {
            
            // Re-doing next earlier undone {@link Command}
            currentCommandIndex++;
            // Redo runs the same stored instance without merging. lastCommandFactory is not
            // restored, so repeat stays disabled after an undo.
            Command commandToRedo = commandList.get(currentCommandIndex);
            
            // Doing command
            commandToRedo.doAction();
            
            // Notify listeners that a new done command was added
            callListenersDone(commandToRedo);
        }
    }

    /**
     * @return Returns the command list count.
     */
    public int getCommandCount() {
        // Undone entries are counted too, so this can exceed getCurrentCommandIndex() + 1.
        return commandList.size();
    }


    /**
     * @return Returns the index of the current command, -1 if none.
     */
    public int getCurrentCommandIndex() {
        return currentCommandIndex;
    }

}
