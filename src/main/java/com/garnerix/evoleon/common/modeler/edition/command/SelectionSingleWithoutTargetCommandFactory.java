package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandTargetProvider;

/**
 * <p>Titre : SelectionSingleWithoutTargetCommandFactory</p>
 * <p>Description : a single command target selection without target command factory</p>
 */

public abstract class SelectionSingleWithoutTargetCommandFactory
    extends SelectionSingleCommandFactory {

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
  public SelectionSingleWithoutTargetCommandFactory(CommandTargetProvider provider, ModelController controller)
      throws CommandException {
    super(provider, controller);
  }

//------------------------------------------------------------------------------------------
// SelectionSingleCommandFactory
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  protected Command createCommand(Object commandTarget)
      throws CommandException {
    // There is no null check, unlike the parent. The subclass is called even when there is no
    // target and must accept null.
    SelectableCommand command = createSelectableCommand(commandTarget);
    if(command != null) {
      // A null command from the subclass means nothing to do, and null is returned.
      return(new SelectionCommand(command, controller));
    }
    return(null);
  }

}
