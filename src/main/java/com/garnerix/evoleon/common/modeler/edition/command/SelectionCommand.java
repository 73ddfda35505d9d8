/*
 * Undoable command that wraps a SelectableCommand and, after each do or undo, makes the items the
 * wrapped command reports into the controller's selection. It applies the selection by storing the
 * list as the detection for a moment, promoting the detection to the selection, and then clearing
 * the detection. Merging is passed on to the wrapped commands.
 */
package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * <p>Titre : SelectionCommand</p>
 * <p>Description : the selection command class</p>
 */

public class SelectionCommand
    extends Command {

//------------------------------------------------------------------------------------------
// internal attributes
//------------------------------------------------------------------------------------------
  /** the wrapped command */
  private SelectableCommand wrappedCommand;

  /** the model controller */
  private ModelController controller;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param wrappedCommand the wrapped command
   * @param controller the controller
   */
  public SelectionCommand(SelectableCommand wrappedCommand, ModelController controller) {
    super();
    this.wrappedCommand = wrappedCommand;
    this.controller = controller;
  }

//------------------------------------------------------------------------------------------
// SelectionCommand
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  public void doAction() {
    wrappedCommand.doAction();
    // The selection is asked for after the action runs, so it can include items that the action
    // itself created or changed.
    select(wrappedCommand.getDoSelection());
  }

  /**
   * {@inheritDoc}
   */
  public void undoAction() {
    wrappedCommand.undoAction();
    // Undo applies the wrapped command's own undo list rather than the do list.
    select(wrappedCommand.getUndoSelection());
  }

  /**
   * select the specified list
   * 
   * @param selection the selection list
   */
  private void select(SelectableList selection) {
    controller.setDetection(selection);
    controller.setDetectionAsSelection();
    // Clearing the detection afterwards keeps the temporary list from staying on as the detection
    // once it has become the selection.
    controller.setDetection(null);
  }

  /**
   * {@inheritDoc}
   */
  public boolean tryToMergeWith(Command command) {
    if(command instanceof SelectionCommand) {
      // Only another SelectionCommand is considered, and the two wrapped commands are compared
      // directly. A wrapped SelectableCompoundCommand always declines, so such commands never
      // merge.
      return(wrappedCommand.tryToMergeWith(((SelectionCommand)command).wrappedCommand));
    }
    return(false);
  }

}
