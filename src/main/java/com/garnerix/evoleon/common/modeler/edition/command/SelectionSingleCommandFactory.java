package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * <p>Titre : SelectionSingleCommandFactory</p>
 * <p>Description : a single command target selection command factory</p>
 */

public abstract class SelectionSingleCommandFactory
    extends CommandFactory {

//------------------------------------------------------------------------------------------
// attributes
//------------------------------------------------------------------------------------------
  /** the model controller */
  protected ModelController controller;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param provider the command target provider
   * @param controller the model controller
   * @throws CommandException if an error occurs
   */
  public SelectionSingleCommandFactory(CommandTargetProvider provider, ModelController controller)
      throws CommandException {
    super(provider);
    this.controller = controller;
  }

//------------------------------------------------------------------------------------------
// SelectionSingleCommandFactory
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  protected Command createCommand(Object commandTarget)
      throws CommandException {
    // A null target is stopped here, before the subclass is called. Any other value, a compound
    // included, is passed through unchanged.
    if(commandTarget == null) {
      return(null);
    }
    SelectableCommand command = createSelectableCommand(commandTarget);
    // A null command from the subclass means nothing to do, and null is returned.
    if(command != null) {
      return(new SelectionCommand(command, controller));
    }
    return(null);
  }

  /**
   * create a selectable command based on the specified command target
   *
   * @param commandTarget the command target
   */
  protected abstract SelectableCommand createSelectableCommand(Object commandTarget)
      throws CommandException;

}
