/*
 * Replaces the whole text of the controller's current file content as one undoable step. doAction
 * writes the new text, and undoAction writes back the full text that was read when the command was
 * built.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;
import com.garnerix.utilities.command.Command;

//===========================================================================

//===========================================================================
public class TextReplaceCommand extends Command
{
  // __________________________________________________________________________
  private TextModelController controller;
  private String newText;
  private String oldText;

  // __________________________________________________________________________
  public TextReplaceCommand(TextModelController controler, String newText)
  {
    super();

    this.controller = controler;
    this.newText = newText;

    // The controller must already show a file, because getTextFileContent returns null without
    // one; the snapshot covers the entire text rather than only the changed part.
    oldText = controler.getTextFileContent().getText();
  }

  // --------------------------------------------------------------------------
  public void doAction()
  {
    controller.getTextFileContent().setText(newText);
  }

  // --------------------------------------------------------------------------
  public boolean tryToMergeWith(Command command)
  {
    return false;
  }

  // --------------------------------------------------------------------------
  public void undoAction()
  {
    controller.getTextFileContent().setText(oldText);
  }
}
