package com.garnerix.evoleon.common.modeler;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DraggableTreeView;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;

/**
 * Modeler which uses the tree vision in order to display tree components.
 * 
 * @see Modeler
 * @see TreeViewModelController
 */
public class TreeViewModeler extends DraggableTreeView implements Modeler {

    /**
     * Used to manage events. Should be a TreeViewModelController.
     */
    private TreeViewModelController fController = null;

    /**
     * Create a new TreeViewModeler.
     */
    public TreeViewModeler() {
        setDropLocationColor(UbloGUIDesign.TREE_DRAGANDDROPLOCATION_COLOR);
        // No click count equals -1, so mouse clicks never toggle a node.
        setToggleClickCount(-1);//Avoid to open or close a folder when clicking on the name...
        // Forbid cut, paste and copy
        ActionMap actionMap = getActionMap();
        AbstractAction blankAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent aE) {
            }
        };
        actionMap.put("cut", blankAction);
        actionMap.put("copy", blankAction);
        actionMap.put("paste", blankAction);
    }

    @Override
    public Component getMainEditorComponent() {
        // The tree is its own editor component and receives the key listener directly.
        return this;
    }

    @Override
    public Component getColumnHeaderComponent() {
        // A tree has no column header, row header or corner, so callers must accept null.
        return null;
    }

    @Override
    public Component getRowHeaderComponent() {
        return null;
    }

    @Override
    public Component getCornerComponent() {
        return null;
    }

    /**
     * Set the modeler controller used to control the modeler. The controller
     * receives key, selection and drop events. Only a TreeViewModelController
     * is accepted; a null controller removes the current one.
     */
    @Override
    public void setModelController(ModelController aCtrlr) {
        // The identity check keeps the controller's registration counter from being incremented
        // twice for the same controller.
        if (fController != aCtrlr) {
            if (fController != null) {
                // We don't want to receive modeler events anymore.
                removeKeyListener(fController);
                fController.unregisterAsSelectionListener();
                // The controller receives drops as a DraggableTreeDropListener, so it is detached
                // from drops as well.
                removeDraggableTreeDropListener(fController);
                fController = null;
            }
            if (aCtrlr != null) {
                if (aCtrlr instanceof TreeViewModelController) {
                    // If the new model controller is a TreeV controller
                    // we give new settings to the modeler
                    fController = (TreeViewModelController) aCtrlr;
                    addKeyListener(fController);
                    fController.registerAsSelectionListener();
                    // Drop events reach the controller only through this registration.
                    addDraggableTreeDropListener(fController);
                }
            } else {
                // A null controller means the modeler is no longer
                // controlled.
                fController = null;
            }
        }
    }
}
