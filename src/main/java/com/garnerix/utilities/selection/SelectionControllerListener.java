package com.garnerix.utilities.selection;

//Receives notification on the various phases of the selection mechanism.
public interface SelectionControllerListener {
  /**
   * Sent before the selection changes, while getSelection still returns the old one.
   */
  public void selectionWillBeUpdated(SelectionController selectionController);
  public void selectionUpdated(SelectionController selectionController);
  /**
   * Sent when the detection is replaced by a different one.
   */
  public void detectionUpdated(SelectionController selectionController);
}
