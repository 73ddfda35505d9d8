/*
 * Undoable command that changes the name stored in the controller's formatted text properties. The
 * constructor reads the current name, so the command has to be built before the name changes.
 * doAction writes the new name and undoAction writes the captured one back. Both selection getters
 * return null, and merging is always refused.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class FormattedTextModifyNameCommand extends SelectableCommand
{
    private FormattedTextModelController controller;
    private String oldName;
    private String newName;

    public FormattedTextModifyNameCommand(FormattedTextModelController controller, String newName)
    {
        this.controller = controller;
        this.newName = newName;
        // Captured here rather than in doAction, so undo restores the name as it was when the
        // command was built.
        this.oldName = this.controller.getFormattedTextProperties().getName();
    }

    public void doAction()
    {
        controller.getFormattedTextProperties().setName(newName);
    }

    public SelectableList getDoSelection()
    {
        return(null);
    }

    @Override
    public void undoAction()
    {
        controller.getFormattedTextProperties().setName(oldName);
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
