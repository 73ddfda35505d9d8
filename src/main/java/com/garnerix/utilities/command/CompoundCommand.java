package com.garnerix.utilities.command;

import java.util.ArrayList;

/**
 * A {@link Command} composed of other {@link Command}s. Enable building of
 * transactions and compute original {@link Command}s management.
 */
public class CompoundCommand
    extends
    Command {

    /**
     * The list of constituting {@link Command}s.
     */
    private ArrayList commandList = new ArrayList();

    /**
     * Constructor.
     */
    public CompoundCommand() {
    }

    /**
     * Adds given {@link Command} to the compound one.
     * @param command The compound's {@link Command}
     */
    public void addCommand(Command command) {
        // The order of adding is the order doAction runs in; undoAction uses the reverse.
        commandList.add(command);
    }

    /**
     * Returns the count of {@link Command}s composing this compound one.
     * @return The count of {@link Command}s composing this compound one
     */
    public int getCommandCount() {
        return commandList.size();
    }

    /**
     * Accessor to {@link Command}s, sorted by adding order.
     * @param index The index of the seeked {@link Command}
     * @return The {@link Command}
     */
    public Command getCommandByIndex(int index) {
        return (Command)commandList.get(index);
    }

    /**
     * {@inheritDoc}
     */
    public void doAction() {
        // Do all commands.
        for(int i = 0; i < commandList.size(); i++) {
            // No rollback: if one command throws, earlier ones stay done and later ones are not
            // run.
            getCommandByIndex(i).doAction();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void undoAction() {
        // Undo all commands.
        // Note that they must be undone ins their reverse order, to respect
        // the relations between them when 2 commands operate with same source,
        // for instance.
        for(int i = commandList.size() - 1; i >= 0; i--) {
            // For example, with A, B and C added, undo runs C, then B, then A.
            getCommandByIndex(i).undoAction();
        }
    }

    /**
     * Compound commands are never merged.
     * 
     * @return Always false
     */
    public boolean tryToMergeWith(Command commandToMerge) {
        // Each compound therefore keeps its own CommandHistory entry and never absorbs a following
        // command.
        return false;
    }

}
