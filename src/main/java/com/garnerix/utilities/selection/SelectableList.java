package com.garnerix.utilities.selection;

import com.garnerix.utilities.action.TargetedAction;

import java.util.ArrayList;

//Simple list of SelectableHandler. Canonical representation of a selection.
public class SelectableList implements SelectableListReader {
  //The data structure used to implement the storage of this list of selectable elements.
  protected ArrayList selectableList = new ArrayList();

  //Read only view of this list.
  protected SelectableListReader reader = new Reader();

  //Builds an empty list of selectables.
  public SelectableList() {}

  //Builds a list containing a single element.
  public SelectableList(SelectableHandler selectable) {this(); addSelectable(selectable);}

  /**
   * Always the same view object, and it shows later changes to this list.
   */
  public SelectableListReader getReader() {
    return reader;
  }

  //Delegates the work to the actual SelectableList that contains the selectableList.
  protected class Reader implements SelectableListReader {
    public SelectableHandler getSelectableByIndex(int index) {return SelectableList.this.getSelectableByIndex(index);}
    public int getSelectableCount() {return SelectableList.this.getSelectableCount();}
    public boolean equals(SelectableListReader list) {return SelectableList.this.equals(list);}
    public boolean contains(SelectableListReader list) {return SelectableList.this.contains(list);}
    public boolean contains(SelectableHandler selectable) {return SelectableList.this.contains(selectable);}
    public void applyTargetedAction(TargetedAction action) {SelectableList.this.applyTargetedAction(action);}
  }

  //Adds one new selectable in the list.
  public void addSelectable(SelectableHandler selectable) {
    // No containment or duplicate check here, unlike addList.
    selectableList.add(selectable);
  }

  //Removes the selectable from the list.
  public void removeSelectable(SelectableHandler selectable) {
    // ArrayList matches through equals(Object), not the equals(SelectableHandler) overload, and
    // removes only the first match.
    selectableList.remove(selectable);
  }

  //Adds the elements of the supplied list that are not already contained, first removing the elements of this list that they contain.
  public void addList(SelectableListReader list) {
    // A null list adds nothing. Example: adding [B] to [A], where B contains A, gives [B]. Adding
    // [A] to [B] changes nothing.
    if(list != null) {
      for(int i = 0;i < list.getSelectableCount();i++) {
        SelectableHandler item = list.getSelectableByIndex(i);
        if(!alreadyContained(item)) {
          clearFor(item);
          selectableList.add(item);
        }
      }
    }
  }

  //Tests whether an element of this list contains the item.
  private boolean alreadyContained(SelectableHandler item) {
    boolean result = false;
    for(int i = 0;i < getSelectableCount();i++)
      result = result || getSelectableByIndex(i).contains(item);
    return result;
  }

  //Removes the elements of this list that are contained in the supplied item.
  private void clearFor(SelectableHandler item) {
    if(item == null) return;

    // Elements are collected first and removed after the scan, so the list does not shrink while
    // it is being indexed.
    ArrayList deprecatedElements = new ArrayList();

    for(int i = 0;i < getSelectableCount();i++) {
      SelectableHandler current = getSelectableByIndex(i);
      if(item.contains(current))
        deprecatedElements.add(current);
    }

    // removeAll also matches through equals(Object).
    selectableList.removeAll(deprecatedElements);
  }

  //Removes the elements of this list that are equal to an element of the supplied list.
  public void removeList(SelectableListReader listSuppliedAsArgument) {
    for(int i = 0;listSuppliedAsArgument != null && i < listSuppliedAsArgument.getSelectableCount();i++) {
      SelectableHandler item = listSuppliedAsArgument.getSelectableByIndex(i);
      for(int j = 0;j < getSelectableCount();j++) {
        SelectableHandler currentComparedItem = getSelectableByIndex(j);
        // Removal uses handler equality, whereas addList uses containment.
        if(item.equals(currentComparedItem))
          selectableList.remove(j--);
      }
    }
  }

  //Returns the selectable stored in the list at the position specified.
  public SelectableHandler getSelectableByIndex(int position) {
    // Throws IndexOutOfBoundsException outside 0 to getSelectableCount() - 1.
    return (SelectableHandler)selectableList.get(position);
  }

  //Returns the number of selectables stored in the list.
  public int getSelectableCount() {
    return selectableList.size();
  }

  //Two lists are considered equal if each one contains the other. A null list is equal to an empty one.
  public boolean equals(SelectableListReader list) {
    if(list == null) {
      return (getSelectableCount() == 0) ? true : false;
    }

    // Order and repeated elements are ignored; only containment in both directions counts.
    return (contains(list) && list.contains(this)) ? true : false;
  }

  //Returns true if at least one SelectableHandler of the SelectableListReader supplied as argument is equal to one of the current list.
  public boolean intersects(SelectableListReader list) {
    boolean result = false;
    // Matches by equality, not containment. A null list gives false.
    for(int i = 0;list != null && i < list.getSelectableCount();i++) {
      SelectableHandler item = list.getSelectableByIndex(i);
      for(int j = 0;j < getSelectableCount();j++) {
        if(item.equals(getSelectableByIndex(j)))
          result =  true;
      }
    }
    return result;
  }

  //Returns true if every element of the supplied list is contained in this list. A null list is always contained.
  public boolean contains(SelectableListReader list) {
    if(list == null) return true;

    for(int i = 0;i < list.getSelectableCount();i++) {
      SelectableHandler item = list.getSelectableByIndex(i);
      if(!contains(item))
        return false;
    }

    return true;
  }

  //Returns true if an element of this list contains the item. A null item is always contained.
  public boolean contains(SelectableHandler item) {
    if(item == null) return true;

    for(int i = 0;i < getSelectableCount();i++) {
      SelectableHandler groupElement = getSelectableByIndex(i);
      // Each element decides containment, so an element that covers a group of items contains each
      // of them.
      if(groupElement.contains(item))
        return true;
    }

    return false;
  }

  //Applies the action to each element in turn, stopping at the first one for which the action reports success.
  public void applyTargetedAction(TargetedAction action) {
    for(int i = 0;i < getSelectableCount();i++)
      if(action.performAction(getSelectableByIndex(i)))
        break;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer("SelectableList [");
    for(int i = 0;i < getSelectableCount();i++) {
      if(i != 0) buffer.append(", ");
      // Each element is shown through its own toString.
      buffer.append(getSelectableByIndex(i));
    }
    buffer.append("]");
    return buffer.toString();
  }
}
