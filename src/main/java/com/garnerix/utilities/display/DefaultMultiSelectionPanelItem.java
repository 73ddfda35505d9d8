package com.garnerix.utilities.display;

/**
 * Implémentation de base de MultiSelectionPanelItem gérant l'information de sélection.
 *
 */
public abstract class DefaultMultiSelectionPanelItem implements MultiSelectionPanelItem {
    /**
     * L'information de sélection de l'objet.
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        // Starts false. Only the flag is stored; nobody is notified of the change.
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

}
