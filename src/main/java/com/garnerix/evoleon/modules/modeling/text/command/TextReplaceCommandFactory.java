/*
 * Holds a controller and a replacement text and builds a TextReplaceCommand from them whenever the
 * framework calls createCommand; the source argument is ignored and the factory is not repeatable.
 */
package com.garnerix.evoleon.modules.modeling.text.command;

import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

public class TextReplaceCommandFactory extends CommandFactory
{
  // __________________________________________________________________________
  private TextModelController controler;
  private String modifiedText;

  // __________________________________________________________________________
  public TextReplaceCommandFactory(TextModelController controler, String modifiedText)
    throws CommandException
  {
    super(new DefaultCommandTargetProvider(null));

    this.modifiedText = modifiedText;
    this.controler = controler;
  }

  // --------------------------------------------------------------------------
  protected Command createCommand(Object source)
    throws CommandException
  {
    // The command takes its snapshot of the old text at this point, so undo returns to the content
    // as it was now, not as it was when the factory was made.
    return new TextReplaceCommand(controler, modifiedText);
  }

  // --------------------------------------------------------------------------
  public boolean isRepeatable()
  {
    return false;
  }
}
