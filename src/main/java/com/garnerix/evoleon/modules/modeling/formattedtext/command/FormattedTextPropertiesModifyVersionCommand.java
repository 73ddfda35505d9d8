/*
 * Undoable command that sets the version string in the controller's formatted text properties. The
 * old version is read in the constructor, doAction writes the new one, and undoAction restores the
 * old one. Both selection getters return null, and tryToMergeWith always answers false.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class FormattedTextPropertiesModifyVersionCommand extends SelectableCommand
{
    private FormattedTextModelController controller;
    private String oldVersion;
    private String newVersion;

    public FormattedTextPropertiesModifyVersionCommand(FormattedTextModelController controller, String newVersion)
    {
        this.controller = controller;
        this.newVersion = newVersion;
        // Taken at construction, not at doAction, so a command built after the version was already
        // changed would make undo write back that changed value.
        this.oldVersion = this.controller.getFormattedTextProperties().getVersion();
    }

    public void doAction()
    {
        controller.getFormattedTextProperties().setVersion(newVersion);
    }

    public SelectableList getDoSelection()
    {
        return(null);
    }

    @Override
    public void undoAction()
    {
        controller.getFormattedTextProperties().setVersion(oldVersion);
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
