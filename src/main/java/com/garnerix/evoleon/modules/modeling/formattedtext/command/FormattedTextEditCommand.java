package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;

import javax.swing.undo.UndoableEdit;

/**
 * Replays a batch of text edits as one undoable step. The edits must already be applied to the
 * text when the command is built.
 */
public class FormattedTextEditCommand extends Command
{
    /** flag indiquant si c'est le premier appel à la méthode doAction() */
    private boolean firstCall;
    /** liste d'actions de modification du texte du modèle */
    private UndoableEdit[] editList;

    public FormattedTextEditCommand(UndoableEdit[] editList)
    {
        this.editList = editList;
        this.firstCall = true;
    }

    public void doAction()
    {
        /* au premier appel, les modifications sont déjà appliquées :
           rien n'est refait. */
        if(firstCall)
        {
            firstCall = false;
            return;
        }

        try
        {
            for(int i = 0; i < editList.length; i++)
            {
                editList[i].redo();
            }
        }
        catch(Exception exception)
        {
            // If one edit fails, the edits before it stay applied. The failure is passed on
            // unchecked.
            ThrowableHelper.rethrowAsRuntimeException(exception);
        }
    }

    public void undoAction()
    {
        try
        {
            // Undone from last to first, so each edit is reversed on the text state it produced.
            // Redo runs from first to last.
            for(int i = editList.length - 1; i >= 0; i--)
            {
                editList[i].undo();
            }
        }
        catch(Exception exception)
        {
            ThrowableHelper.rethrowAsRuntimeException(exception);
        }
    }

    public boolean tryToMergeWith(Command command)
    {
        return(false);
    }
}
