package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.utilities.command.CommandException;

/**
 * <p>Titre : SelectableCommandFactory</p>
 * <p>Description : selectable command factory interface</p>
 */

public interface SelectableCommandFactory {

  /**
   * Create a selectable command
   *
   * @param commandTarget the command target
   * @return the selectable command or null
   * @throws CommandException if an error occurs
   */
  public SelectableCommand createSelectableCommand(Object commandTarget)
      throws CommandException;

}
