package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CompoundCommand;
import com.garnerix.utilities.selection.SelectableList;

/**
 * <p>Titre : SelectableCompoundCommand</p>
 * <p>Description : selectable compound command class</p>
 */

public class SelectableCompoundCommand
    extends SelectableCommand {

//------------------------------------------------------------------------------------------
// attributes
//------------------------------------------------------------------------------------------
  /** the command list */
  private CompoundCommand list;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   */
  public SelectableCompoundCommand() {
    super();
    this.list = new CompoundCommand();
  }

//------------------------------------------------------------------------------------------
// public methods
//------------------------------------------------------------------------------------------
  /**
   * add the specified command to the list
   *
   * @param command the command to add
   */
  public void addCommand(SelectableCommand command) {
    list.addCommand(command);
  }

  /**
   * get the number of commands in the list
   *
   * @return the number of commands in the list
   */
  public int getCommandCount() {
    return(list.getCommandCount());
  }

  /**
   * get the command at the specified index
   * 
   * @param index the command index
   * @return the command
   */
  public SelectableCommand getCommandByIndex(int index) {
    // The cast holds because addCommand, the only way in, accepts only SelectableCommand.
    return((SelectableCommand)list.getCommandByIndex(index));
  }

  /**
   * {@inheritDoc}
   */
  public SelectableList getDoSelection() {
    // The do selection is the children's selections appended in command order. An empty compound
    // yields an empty list.
    SelectableList doSelection = new SelectableList();
    for(int i = 0; i < getCommandCount(); i++) {
      doSelection.addList(getCommandByIndex(i).getDoSelection()); 
    }
    return(doSelection);
  }

  /**
   * {@inheritDoc}
   */
  public SelectableList getUndoSelection() {
    // The undo selection is likewise the children's undo selections appended in command order.
    SelectableList undoSelection = new SelectableList();
    for(int i = 0; i < getCommandCount(); i++) {
      undoSelection.addList(getCommandByIndex(i).getUndoSelection());
    }
    return(undoSelection);
  }

  /**
   * {@inheritDoc}
   */
  public void doAction() {
    // Execution order for do and undo is left to CompoundCommand.
    list.doAction();
  }

  /**
   * {@inheritDoc}
   */
  public void undoAction() {
    list.undoAction();
  }

  /**
   * {@inheritDoc}
   */
  public boolean tryToMergeWith(Command command) {
    // A compound never merges, so it always stays its own undo step.
    return(false);
  }

}
