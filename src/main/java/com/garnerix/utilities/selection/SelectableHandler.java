package com.garnerix.utilities.selection;

import com.garnerix.utilities.action.ActionTarget;

//An item that can be detected and selected.
public interface SelectableHandler extends ActionTarget {
  /**
   * This overloads Object.equals and does not override it. removeList and intersects call it
   * directly.
   */
  public boolean equals(SelectableHandler object);

  //Tests whether the supplied handler is part of this one.
  public boolean contains(SelectableHandler object);
}
