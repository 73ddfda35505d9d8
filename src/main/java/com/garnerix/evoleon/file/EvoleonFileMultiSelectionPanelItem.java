/*
 * Adapts an EvoleonFile to a selectable list entry that is displayed by its bare file name,
 * without directories.
 */
package com.garnerix.evoleon.file;

import com.garnerix.utilities.display.DefaultMultiSelectionPanelItem;

import java.io.File;

public class EvoleonFileMultiSelectionPanelItem extends DefaultMultiSelectionPanelItem {
    private EvoleonFile file;
    
    public EvoleonFileMultiSelectionPanelItem(EvoleonFile aEvoleonFile) {
        file = aEvoleonFile;
    }
    
    public String toString() {
        // A null path makes the File constructor throw NullPointerException.
        return new File(file.getPath()).getName();
    }
    
    public EvoleonFile getEvoleonFile() {
    	return file;
    }
}
