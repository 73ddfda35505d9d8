/*
 * Wraps a fixed array of undoable text edits in commands: createCommand ignores its target and
 * returns a new FormattedTextEditCommand over that same array on every call. The factory reports
 * itself as not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

import javax.swing.undo.UndoableEdit;

public class FormattedTextEditCommandFactory extends CommandFactory
{
    private UndoableEdit[] editList;

    public FormattedTextEditCommandFactory(UndoableEdit[] editList) throws CommandException
    {
        // The target provider is built from null, and createCommand never reads the target it
        // yields.
        super(new DefaultCommandTargetProvider(null));
        this.editList = editList;
    }

    protected Command createCommand(Object target) throws CommandException
    {
        return(new FormattedTextEditCommand(editList));
    }

    public boolean isRepeatable()
    {
        return(false);
    }
}
