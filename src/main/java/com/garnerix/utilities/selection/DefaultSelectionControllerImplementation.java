package com.garnerix.utilities.selection;

import java.awt.Graphics;
import java.util.ArrayList;

//Manages a detection and a selection of selectable items, notifying a group of listeners of their evolution.
public abstract class DefaultSelectionControllerImplementation implements SelectionController {
  //The list of detected items.
  protected SelectableList detectedItemList = null;

  //The list of actually selected items.
  protected SelectableList selectedItemList = null;

  //The list of observers.
  protected ArrayList listenerList = new ArrayList();

  public void addSelectionControllerListener(SelectionControllerListener listener) {
    listenerList.add(listener);
  }

  public void removeSelectionControllerListener(SelectionControllerListener listener) {
    listenerList.remove(listener);
  }

  private void callListenersForSelectionUpdated() {
    for(int i = 0;i < listenerList.size();i++)
      ((SelectionControllerListener)listenerList.get(i)).selectionUpdated(this);
  }

  private void callListenersForSelectionWillBeUpdated() {
    for(int i = 0;i < listenerList.size();i++)
      ((SelectionControllerListener)listenerList.get(i)).selectionWillBeUpdated(this);
  }

  private void callListenersForDetectionUpdated() {
    for(int i = 0;i < listenerList.size();i++)
      ((SelectionControllerListener)listenerList.get(i)).detectionUpdated(this);
  }

  public void setDetection(SelectableList list) {
    // The new list is stored before listeners are notified, so getDetection called from
    // detectionUpdated returns the new detection.
    boolean changed = checkSelectableListEquality(detectedItemList, list) ? false : true;
    detectedItemList = list;
    if(changed) callListenersForDetectionUpdated();
  }

  //Returns a read only view of the detection, or an empty reader when there is none.
  public SelectableListReader getDetection() {
    return (detectedItemList != null) ? detectedItemList.getReader() : new EmptySelectableListReader();
  }

  public void setDetectionAsSelection() {
    // Listeners hear nothing when the selection would not change; otherwise selectionWillBeUpdated
    // sees the old selection and selectionUpdated sees the new one.
    boolean performRefresh = !checkSelectableListEquality(selectedItemList, detectedItemList);
    if(performRefresh)
      callListenersForSelectionWillBeUpdated();
    // From here on, the selection and the detection are the same list object, so the add and
    // remove methods below change it in place.
    selectedItemList = detectedItemList;
    if(performRefresh)
      callListenersForSelectionUpdated();
  }

  /**
   * With no selection, the detection becomes the selection. A null or empty detection leaves an
   * existing selection unchanged and sends no notification.
   */
  public void addDetectionToSelection() {
    if(selectedItemList == null)
      setDetectionAsSelection();
    else if(detectedItemList != null && detectedItemList.getSelectableCount() != 0) {
      callListenersForSelectionWillBeUpdated();
      selectedItemList.addList(detectedItemList);
      callListenersForSelectionUpdated();
    }
  }

  public void removeDetectionFromSelection() {
    SelectableList list = detectedItemList;
    if(selectedItemList != null) {
      // intersects returns false for a null detection, so nothing is removed and no notification
      // is sent.
      boolean performRefresh = selectedItemList.intersects(list);
      if(performRefresh) {
        callListenersForSelectionWillBeUpdated();
        selectedItemList.removeList(list);
        callListenersForSelectionUpdated();
      }
    }
  }

  public void clearSelection() {
    // Listeners are notified even when there was no selection to clear.
    callListenersForSelectionWillBeUpdated();
    selectedItemList = null;
    callListenersForSelectionUpdated();
  }

  //Returns a read only view of the selection, or an empty reader when there is none.
  public SelectableListReader getSelection() {
    return (selectedItemList != null) ? selectedItemList.getReader() : new EmptySelectableListReader();
  }

  public void drawSelectableHandlers(Graphics g) {
    if(detectedItemList != null) {
      SelectableListReader list = getDetection();
      for(int i = 0;i < list.getSelectableCount();i++) {
        SelectableHandler handler = detectedItemList.getSelectableByIndex(i);
        if(handler instanceof RenderableSelectableHandler)
          ((RenderableSelectableHandler)handler).renderDetectionAspect(g);
      }
    }

    if(selectedItemList != null) {
      SelectableListReader list = getSelection();
      for(int i = 0;i < list.getSelectableCount();i++) {
        SelectableHandler handler = selectedItemList.getSelectableByIndex(i);
        if(handler instanceof RenderableSelectableHandler)
          ((RenderableSelectableHandler)handler).renderSelectionAspect(g);
      }
    }
  }

  //Tests if 2 lists are equal; two null lists are equal, and a null list is compared as an empty one.
  private boolean checkSelectableListEquality(SelectableList list1, SelectableList list2) {
    // The arguments are typed SelectableList, so the equals(SelectableListReader) overload is
    // picked, not Object.equals. That overload treats null as an empty list.
    return ((list1 == null) ? ((list2 == null) ? true : list2.equals(list1)) : list1.equals(list2));
  }
}
