package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;

/**
 * <p>Titre : ImplicitSelectionMultipleCommandFactory</p>
 * <p>Description : an implicit multiple command target selection command factory</p>
 */

public abstract class ImplicitSelectionMultipleCommandFactory
    extends SelectionMultipleCommandFactory {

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
  public ImplicitSelectionMultipleCommandFactory(CommandTargetProvider provider, ModelController controller)
      throws CommandException {
    super(provider, controller);
  }

//------------------------------------------------------------------------------------------
// ImplicitSelectionMultipleCommandFactory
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
      // Implicit targets are added before ordering so they get ordered with the rest. The context
      // is built after both steps so it sees the final target set.
      target = addImplicitsCommandTargets(target);
      target = orderCommandTargets(target);
      CommandCreationContext context = createCreationContext(target);
      SelectableCompoundCommand selectableCommand = new SelectableCompoundCommand();
      // Targets for which the subclass returns null are skipped.
      for(int i = 0; i < target.getCommandTargetCount(); i++) {
        SelectableCommand command = createSelectableCommand(target.getCommandTargetByIndex(i), context);
        if(command != null) {
          selectableCommand.addCommand(command);
        }
      }
      // When every target was skipped, the method returns null rather than an empty command.
      if(selectableCommand.getCommandCount() > 0) {
        return(new SelectionCommand(selectableCommand, controller));
      }
      return(null);
    } else {
      // A single target is wrapped in a compound so implicit targets can be added. Unlike the
      // parent factory, the result is then always a compound command.
      CompoundCommandTarget target = new CompoundCommandTarget();
      target.addCommandTarget(commandTarget);
      target = addImplicitsCommandTargets(target);
      target = orderCommandTargets(target);
      CommandCreationContext context = createCreationContext(target);
      SelectableCompoundCommand selectableCommand = new SelectableCompoundCommand();
      for(int i = 0; i < target.getCommandTargetCount(); i++) {
        SelectableCommand command = createSelectableCommand(target.getCommandTargetByIndex(i), context);
        if(command != null) {
          selectableCommand.addCommand(command);
        }
      }
      if(selectableCommand.getCommandCount() > 0) {
        return(new SelectionCommand(selectableCommand, controller));
      }
      return(null);
    }
  }

  /**
   * add the implicits command targets to the command target
   *
   * @param commandTarget the command target
   * @return the resulting expanded command target
   */
  protected abstract CompoundCommandTarget addImplicitsCommandTargets(CompoundCommandTarget commandTarget);

  /**
   * order the command targets
   * 
   * @param commandTarget the command target
   * @return the resulting ordered command target
   */
  protected abstract CompoundCommandTarget orderCommandTargets(CompoundCommandTarget commandTarget);

}
