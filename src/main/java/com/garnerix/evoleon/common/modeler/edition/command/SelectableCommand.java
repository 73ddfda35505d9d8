package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * <p>Titre : SelectableCommand</p>
 * <p>Description : the selectable command class</p>
 */

public abstract class SelectableCommand
    extends Command {

//------------------------------------------------------------------------------------------
// public methods
//------------------------------------------------------------------------------------------
  /**
   * get the "do" mode selection
   *
   * @return the "do" mode selection
   */
  public abstract SelectableList getDoSelection();

  /**
   * get the "undo" mode selection
   *
   * @return the "undo" mode selection
   */
  public abstract SelectableList getUndoSelection();

}
