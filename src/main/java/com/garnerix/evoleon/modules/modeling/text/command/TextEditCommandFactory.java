/*
 * Holds the parameters of one text edit and turns them into a TextEditCommand when the command
 * framework asks. Every createCommand call builds a fresh command with the same position, text,
 * operation and modeler, ignoring the source argument, and isRepeatable reports false.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.modeler.TextModeler;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

public class TextEditCommandFactory extends CommandFactory
{
  // __________________________________________________________________________
  private int position;
  private String modifiedText;
  private TextEditCommand.Operation operation;
  private TextModeler modeler;
  
  // __________________________________________________________________________
  public TextEditCommandFactory(int position, String modifiedText, TextEditCommand.Operation operation, TextModeler modeler)
    throws CommandException
  {
    super(new DefaultCommandTargetProvider(null));
    
    this.position = position;
    this.modifiedText = modifiedText;
    this.operation = operation;
    this.modeler = modeler;
  }

  // --------------------------------------------------------------------------
  protected Command createCommand(Object source)
    throws CommandException
  {
    // Each call returns a new command whose firstCall flag is set, so its first doAction again
    // leaves the document alone.
    return new TextEditCommand(position, modifiedText, operation, modeler);
  }

  // --------------------------------------------------------------------------
  public boolean isRepeatable()
  {
    return false;
  }
}
