/*
 * Turns the controller's current detection list into the single object that command factories act
 * on. An empty list gives null, and a list of one gives that entry itself. Two or more entries are
 * wrapped in a CompoundCommandTarget in list index order. This lets factories tell the three cases
 * apart with a null check and an instanceof check.
 */
package com.garnerix.evoleon.common.modeler.edition.command;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.command.CompoundCommandTarget;
import com.garnerix.utilities.selection.SelectableListReader;

/**
 * <p>Titre : DetectionTargetProvider</p>
 * <p>Description : provide a command target based on current detection list</p>
 */

public class DetectionTargetProvider
    implements CommandTargetProvider {

//------------------------------------------------------------------------------------------
// internal attributes
//------------------------------------------------------------------------------------------
  /** the controller */
  private GraphicalModelController controller;

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param controller the controller
   */
  public DetectionTargetProvider(GraphicalModelController controller) {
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
    // The list is read again on each call, so the target matches the detection at the moment a
    // command is built.
    SelectableListReader detection = controller.getDetection();
    if(detection.getSelectableCount() == 0) {
      return(null);
    } else if(detection.getSelectableCount() == 1) {
      // A lone entry is returned unwrapped, so factories see a plain object rather than a compound
      // holding one item.
      return(detection.getSelectableByIndex(0));
    } else {
      CompoundCommandTarget target = new CompoundCommandTarget();
      // For example, three detected items at indexes 0, 1 and 2 become a compound that holds them
      // in that same order.
      for(int i = 0; i < detection.getSelectableCount(); i++) {
        target.addCommandTarget(detection.getSelectableByIndex(i));
      }
      return(target);
    }
  }

}
