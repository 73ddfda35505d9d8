/*
 * Replaces a whole named list on its owner as an undoable edit that can restore a selection. The
 * constructor stores the list the owner holds under the given name, doAction installs the new list
 * under that name, and undoAction puts the stored one back. The controller's selection reader is
 * captured at construction, and both selection getters return a new SelectableList filled from it,
 * so do and undo report the same selection.
 */
package com.garnerix.evoleon.common.utilities.collection.named.command;

import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListOwner;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;

public class ModifyNamedValueListCommand extends SelectableCommand
{
    private NamedValueList oldValue;
    private NamedValueList newValue;
    private NamedValueListOwner listOwner;
    private String listName;
    private ModelController controller;
    private SelectableListReader selection;
    
    public ModifyNamedValueListCommand( ModelController controller,
                                        NamedValueListOwner listOwner,
                                        String listName,
                                        NamedValueList newValue )
    {
        this.controller = controller;
        this.listOwner = listOwner;
        this.listName = listName;
        // Read here rather than in doAction, so the owner must still hold its pre-edit list when
        // the command is built; undo restores whatever object this call returned.
        this.oldValue = listOwner.getNamedValueList( listName );
        this.newValue = newValue;
        // The reader is stored as is and is read only when one of the selection getters is called.
        this.selection = this.controller.getSelection();
    }

    public void doAction() 
    {
        listOwner.setNamedValueList( newValue, listName );
    }

    public SelectableList getDoSelection() 
    {
        // A new list is built on every call, so a caller that changes the returned list does not
        // change the stored reader.
        SelectableList sel = new SelectableList();
        sel.addList( selection );
        return sel;
    }

    public void undoAction() 
    {
        listOwner.setNamedValueList( oldValue, listName );
    }

    public SelectableList getUndoSelection() 
    {
        SelectableList sel = new SelectableList();
        sel.addList( selection );
        return sel;
    }

    /**
     * Not mergeable
     */
    public boolean tryToMergeWith(Command cmd) {return false; }

}
