/*
 * An entry shown as one check box, labelled by toString and told its state.
 */
package com.garnerix.utilities.display;

public interface MultiSelectionPanelItem
{

    void setSelected(boolean b);

    public String toString();

}
