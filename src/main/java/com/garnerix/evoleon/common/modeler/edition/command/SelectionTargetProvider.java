/*
 * Turns the current selection of a SelectionController into one command target for the command
 * factories. It returns null when nothing is selected and the selected item itself when there is
 * exactly one. When there are several, it returns a CompoundCommandTarget listing every item in
 * selection order. It mirrors the detection-based provider but reads the selection instead.
 */
package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;

/**
 * <p>Titre : SelectionTargetProvider</p>
 * <p>Description : provide a command target based on current selection list</p>
 */

public class SelectionTargetProvider
    implements CommandTargetProvider {

//------------------------------------------------------------------------------------------
// internal attributes
//------------------------------------------------------------------------------------------
  /** the controller */
  private SelectionController controller;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param controller the controller
   */
  public SelectionTargetProvider(SelectionController controller) {
    super();
    this.controller = controller;
  }

//------------------------------------------------------------------------------------------
// CommandTargetProvider implementation
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  public Object getCurrentCommandTarget() {
    // The selection is read on each call, so the target follows the selection at the moment a
    // command is built.
    SelectableListReader selection = controller.getSelection();
    if(selection.getSelectableCount() == 0) {
      // Returning null lets factories such as SelectionMultipleCommandFactory produce no command
      // when the selection is empty.
      return(null);
    } else if(selection.getSelectableCount() == 1) {
      return(selection.getSelectableByIndex(0));
    } else {
      CompoundCommandTarget target = new CompoundCommandTarget();
      // For example, two selected items give a compound of two targets at indexes 0 and 1.
      for(int i = 0; i < selection.getSelectableCount(); i++) {
        target.addCommandTarget(selection.getSelectableByIndex(i));
      }
      return(target);
    }
  }

}
