/*
 * Callbacks fired when a box's state changes, by click or forced update.
 */
package com.garnerix.utilities.display;

public interface MultiSelectionPanelListener
{

    public void itemTurnedSelected(MultiSelectionPanelItem selectedItem);

    public void itemTurnedUnselected(MultiSelectionPanelItem unselectedItem);

}
