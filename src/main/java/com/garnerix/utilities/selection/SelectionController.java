package com.garnerix.utilities.selection;

//Manages a detection and a selection of selectable items.
public interface SelectionController {
  //Adds a listener notified of the changes of the detection and of the selection.
  public void addSelectionControllerListener(SelectionControllerListener listener);

  //Removes a listener.
  public void removeSelectionControllerListener(SelectionControllerListener listener);

	/**
	 * Replaces the list of detected items.
	 */
	public void setDetection(SelectableList list);

  //Returns a read only view of the detection.
  public SelectableListReader getDetection();

	/**
	 * Replaces the selection with the current detection.
	 */
	public void setDetectionAsSelection();

	/**
	 * Adds the detected items to the current selection.
	 */
	public void addDetectionToSelection();

	/**
	 * Removes from the selection the items equal to detected ones.
	 */
	public void removeDetectionFromSelection();

  //Remove every item from the selection.
  public void clearSelection();

  //Returns a read only view of the current selection.
  public SelectableListReader getSelection();
}
