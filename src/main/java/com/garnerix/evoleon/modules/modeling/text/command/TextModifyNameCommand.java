/*
 * Renames a text project file as an undoable command. doAction sets the file's resource identifier
 * to the new name, and undo sets it back to the name the file had when the command was built.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.project.TextProjectFile;
import com.garnerix.utilities.command.Command;

//===========================================================================

//===========================================================================
public class TextModifyNameCommand extends Command
{
  // __________________________________________________________________________
  private TextProjectFile textFile;
  private String newName;
  private String oldName;

  // __________________________________________________________________________
  public TextModifyNameCommand(TextProjectFile textFile, String newName)
  {
    super();

    this.textFile = textFile;
    this.newName = newName;

    // Captured at construction rather than in doAction, so undo restores the identifier that was
    // current when the command was created, even if it changed before doAction ran.
    oldName = this.textFile.getResourceIdentifier();
  }

  // --------------------------------------------------------------------------
  public void doAction()
  {
    textFile.setResourceIdentifier(newName);
  }

  // --------------------------------------------------------------------------
  public boolean tryToMergeWith(Command command)
  {
    return false;
  }

  // --------------------------------------------------------------------------
  public void undoAction()
  {
    textFile.setResourceIdentifier(oldName);
  }
}
