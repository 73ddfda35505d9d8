/*
 * Undoable command that replaces the whole text held by the controller's file content. The
 * constructor keeps the current text, doAction sets the new text, and undoAction sets the kept
 * text back. Merging is always refused.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.command;

import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.utilities.command.Command;

public class FormattedTextReplaceCommand extends Command
{
    /** contrôleur du modèle */
    private FormattedTextModelController controller;
    /** nouveau contenu du modèle */
    private String newText;
    /** ancien contenu du modèle */
    private String oldText;

    public FormattedTextReplaceCommand(FormattedTextModelController controller, String newText)
    {
        this.controller = controller;
        this.newText = newText;
        // If the text already equals newText when the command is built, undo writes that same text
        // back and changes nothing.
        this.oldText = controller.getFormattedTextFileContent().getText();
    }

    public void doAction()
    {
        controller.getFormattedTextFileContent().setText(newText);
    }

    public void undoAction()
    {
        controller.getFormattedTextFileContent().setText(oldText);
    }

    public boolean tryToMergeWith(Command command)
    {
        return(false);
    }
}
