package com.garnerix.utilities.display;

import javax.swing.tree.TreePath;

/**
 * 
 * Interface that a listener needs to implement to know when a valid drop event occurs
 * 
 */

public interface DraggableTreeDropListener {

    /** tells whether the given source paths may be dropped on the given drop path **/
    public boolean acceptDropTarget(TreePath[] sourcePaths, TreePath dropPath, int dropType);

    /** will be called as a confirmation of where the drop really happened. **/
    public void dropPerformed(TreePath[] sourcePaths, TreePath dropPath, int dropType);

}
