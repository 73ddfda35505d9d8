package com.garnerix.utilities.selection;

import com.garnerix.utilities.action.TargetedActionUser;

//Read only interface to groups of SelectableHandler. Elements can be iterated.
public interface SelectableListReader extends TargetedActionUser {
  /**
   * Callers in this package read positions 0 to getSelectableCount() - 1.
   */
  public SelectableHandler getSelectableByIndex(int position);

  //Returns the number of selectables stored in the list.
  public int getSelectableCount();

  /**
   * Overload of Object.equals. The implementations here compare by containment both ways and treat
   * null as empty.
   */
  public boolean equals(SelectableListReader object);

  //Tests whether every element of the supplied list is contained in this one.
  public boolean contains(SelectableListReader object);

  //Tests whether the supplied handler is contained in this list.
  public boolean contains(SelectableHandler object);
}
