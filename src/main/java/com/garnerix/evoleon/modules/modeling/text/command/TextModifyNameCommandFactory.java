/*
 * Carries a target file and a new name and produces a TextModifyNameCommand for them on each
 * createCommand call, ignoring the source argument and reporting itself as not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.project.TextProjectFile;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

public class TextModifyNameCommandFactory extends CommandFactory
{
  // __________________________________________________________________________
  private TextProjectFile textFile;
  private String newName;

  // __________________________________________________________________________
  public TextModifyNameCommandFactory(TextProjectFile textFile, String newName)
    throws CommandException
  {
    super(new DefaultCommandTargetProvider(null));

    this.textFile = textFile;
    this.newName = newName;
  }

  // --------------------------------------------------------------------------
  protected Command createCommand(Object source)
    throws CommandException
  {
    // The command reads the old name in its constructor, so the name restored on undo is the one
    // the file had when this method ran, not when the factory was built.
    return new TextModifyNameCommand(textFile, newName);
  }

  // --------------------------------------------------------------------------
  public boolean isRepeatable()
  {
    return false;
  }
}
