package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

/**
 * <p>Titre : SelectionMultipleCommandFactory</p>
 * <p>Description : a multiple command target selection command factory</p>
 */

public abstract class SelectionMultipleCommandFactory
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
  public SelectionMultipleCommandFactory(CommandTargetProvider provider, ModelController controller)
      throws CommandException {
    super(provider);
    this.controller = controller;
  }

//------------------------------------------------------------------------------------------
// SelectionMultipleCommandFactory
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  protected Command createCommand(Object commandTarget)
      throws CommandException {
    // A null target produces no command.
    if(commandTarget == null) {
      return(null);
    } else if(commandTarget instanceof CompoundCommandTarget) {
      CompoundCommandTarget target = (CompoundCommandTarget)commandTarget;
      // The context is built once from the whole target set before any per-target command, so each
      // command can see all targets.
      CommandCreationContext context = createCreationContext(target);
      SelectableCompoundCommand selectableCommand = new SelectableCompoundCommand();
      for(int i = 0; i < target.getCommandTargetCount(); i++) {
        SelectableCommand command = createSelectableCommand(target.getCommandTargetByIndex(i), context);
        // Targets for which the subclass returns null are skipped.
        if(command != null) {
          selectableCommand.addCommand(command);
        }
      }
      // When every target was skipped, the method returns null rather than an empty compound.
      if(selectableCommand.getCommandCount() > 0) {
        return(new SelectionCommand(selectableCommand, controller));
      }
      return(null);
    } else {
      // A single target is wrapped in a compound only to build the context. The command itself is
      // not put in a SelectableCompoundCommand.
      CompoundCommandTarget target = new CompoundCommandTarget();
      target.addCommandTarget(commandTarget);
      CommandCreationContext context = createCreationContext(target);
      // The original target is passed here, not the temporary compound.
      SelectableCommand command = createSelectableCommand(commandTarget, context);
      if(command != null) {
        return(new SelectionCommand(command, controller));
      } else {
        return(null);
      }
    }
  }

  /**
   * create a command creation context based on the specified command target
   * 
   * @param commandTarget the command target
   * @return the command creation context corresponding to the command target
   */
  protected abstract CommandCreationContext createCreationContext(CompoundCommandTarget commandTarget);

  /**
   * create a selectable command based on the specified command target
   *
   * @param commandTarget  the command target
   * @param context the command creation context
   */
  protected abstract SelectableCommand createSelectableCommand(Object commandTarget, CommandCreationContext context)
      throws CommandException;

//------------------------------------------------------------------------------------------
// internal class
//------------------------------------------------------------------------------------------
  /**
   * <p>Titre : CommandCreationContext</p>
   * <p>Description : the command creation context class</p>
   */
  
  protected static abstract class CommandCreationContext {

  }

}
