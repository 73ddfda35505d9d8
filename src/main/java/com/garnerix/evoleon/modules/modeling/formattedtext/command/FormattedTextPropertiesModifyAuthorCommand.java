/*
 * Undoable command that sets the author in the controller's formatted text properties. The
 * constructor records the author present at that time, doAction writes the new value, and
 * undoAction writes the recorded one back. The command exposes no selection, since both getters
 * return null, and it refuses every merge.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class FormattedTextPropertiesModifyAuthorCommand extends SelectableCommand
{
    private FormattedTextModelController controller;
    private String oldAuthor;
    private String newAuthor;

    public FormattedTextPropertiesModifyAuthorCommand(FormattedTextModelController controller, String newAuthor)
    {
        this.controller = controller;
        this.newAuthor = newAuthor;
        // Read at construction rather than in doAction, so undo always restores the author as it
        // stood when the command was created, even if it changed afterwards.
        this.oldAuthor = this.controller.getFormattedTextProperties().getAuthor();
    }

    public void doAction()
    {
        controller.getFormattedTextProperties().setAuthor(newAuthor);
    }

    public SelectableList getDoSelection()
    {
        return(null);
    }

    @Override
    public void undoAction()
    {
        controller.getFormattedTextProperties().setAuthor(oldAuthor);
    }

    public SelectableList getUndoSelection()
    {
        return(null);
    }

    public boolean tryToMergeWith(Command command)
    {
        return(false);
    }
}
