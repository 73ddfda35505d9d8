/*
 * Returned by the selection controller's getters when it holds no list; the zero count keeps index
 * loops from ever calling getSelectableByIndex.
 */
package com.garnerix.utilities.selection;

import com.garnerix.utilities.action.TargetedAction;

//Implementation of a reader where the content is always empty.
public class EmptySelectableListReader implements SelectableListReader {
  public SelectableHandler getSelectableByIndex(int index) {
    return null;
  }

  public int getSelectableCount() {
    return 0;
  }

  /**
   * A null or empty list counts as equal, as SelectableList.equals does.
   */
  public boolean equals(SelectableListReader list) {
    return (list == null || list.getSelectableCount() == 0) ? true : false;
  }

  public boolean contains(SelectableListReader list) {
    return equals(list);
  }

  public boolean contains(SelectableHandler handler) {
    return (handler == null) ? true : false;
  }

  public void applyTargetedAction(TargetedAction action) {}
}
