/*
 * Extends the Metal tree delegate so that a button 1 press on a row that is not yet selected
 * selects that row and arms a drag. A following drag hands the armed press to the tree's
 * TransferHandler as a move export. A nested recognizer keeps the armed press between
 * mousePressed, mouseDragged and mouseReleased. The delegate creates the recognizer once,
 * registers it ahead of the inherited listeners, and removes that same instance on uninstall.
 */
package com.garnerix.ublo.lnf;

import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;

public class UbloTreeUI extends MetalTreeUI {

    /**
     * Returns a new delegate on each call, so every tree gets its own recognizer and its own
     * armed-press state.
     */
    public static ComponentUI createUI(JComponent c) {
        return new UbloTreeUI();
    }

    /**
     * @see javax.swing.plaf.basic.BasicTreeUI#installListeners()
     */
    @Override
    protected void installListeners() {
        // Created only once per delegate, so a later uninstallListeners removes exactly the object
        // added here.
        if (gestureRecognizer == null) {
            gestureRecognizer = new DraggableTreeDragGestureRecognizer();
        }
        // Registered before super.installListeners adds the inherited mouse handlers, so the
        // recognizer is notified first and its consume calls are already made when those handlers
        // run.
        tree.addMouseListener(gestureRecognizer);
        tree.addMouseMotionListener(gestureRecognizer);
        super.installListeners();
    }
    private DraggableTreeDragGestureRecognizer gestureRecognizer = null;

    @Override
    protected void uninstallListeners() {
        tree.removeMouseListener(gestureRecognizer);
        tree.removeMouseMotionListener(gestureRecognizer);
        super.uninstallListeners();
    }

    protected static class DraggableTreeDragGestureRecognizer
            implements MouseListener, MouseMotionListener {

        /**
         * The press that armed a drag, or null. mouseDragged passes this press, not the drag
         * event, to exportAsDrag, so the export starts where the button went down.
         */
        private MouseEvent dndArmedEvent = null;

        /**
         * Only button 1 counts: with it held the result is a move, otherwise none, and Control or
         * Shift never make it a copy or link.
         */
        protected int mapDragOperationFromModifiers(MouseEvent event){
            int mods = event.getModifiersEx();
            if((mods & MouseEvent.BUTTON1_DOWN_MASK) != MouseEvent.BUTTON1_DOWN_MASK) {
                return DnDConstants.ACTION_NONE;
            }
            return DnDConstants.ACTION_MOVE;
        }

        @Override
        public void mouseClicked(MouseEvent event){
        }

        @Override
        public void mousePressed(MouseEvent event){
            // Clearing first means a press that fails the checks below leaves no arming from an
            // earlier gesture.
            dndArmedEvent = null;
            // isDragPossible selects the row before the button is checked, so a press with another
            // button on an unselected row changes the selection without arming.
            if(isDragPossible(event)){
                if(mapDragOperationFromModifiers(event) != DnDConstants.ACTION_NONE) {
                    dndArmedEvent = event;
                    event.consume();
                }
            }
        }

        @Override
        public void mouseReleased(MouseEvent event){
            if(dndArmedEvent != null) {
                event.consume();
            }

            dndArmedEvent = null;
        }

        @Override
        public void mouseEntered(MouseEvent event){
        }

        @Override
        public void mouseExited(MouseEvent event){
        }

        @Override
        public void mouseDragged(MouseEvent event){
            // Drags with no armed press return untouched and are left to the inherited handlers.
            if(dndArmedEvent != null) {
                event.consume();
            }
            else {
                return;
            }

            int action = mapDragOperationFromModifiers(event);

            if(action == DnDConstants.ACTION_NONE) {
                return;
            }
            // Arming required isDragPossible to find a JTree source with a TransferHandler, so
            // both were present at press time.
            JTree tree = getTree(event);
            tree.getTransferHandler().exportAsDrag(
                tree, dndArmedEvent, action);
            // Disarming after the export keeps the rest of the same drag from exporting again.
            dndArmedEvent = null;
        }

        @Override
        public void mouseMoved(MouseEvent event){
        }

        private TransferHandler getTransferHandler(MouseEvent event){
            JTree tree = getTree(event);
            return tree == null ? null : tree.getTransferHandler();
        }

        /**
         * Returns true if the <code>event</code> identifies a drag
         * gesture.
         */
        protected boolean isDragPossible(MouseEvent event){
            JTree tree = getTree(event);
            if(tree != null) {
                TransferHandler th = tree.getTransferHandler();

                if((th != null) && tree.getDragEnabled()) {
                    // Find the row/cell under the event location
                    TreePath path = tree.getPathForLocation(
                        event.getX(), event.getY());

                    // Only a path that is not selected yet starts a drag gesture
                    if(path != null
                       && !tree.isPathSelected(path)) {

                        // Control or Shift means a selection change, not a drag
                        int mods = event.getModifiersEx();
                        if((mods & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK) {
                            return false;
                        }
                        else if((mods & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
                            return false;
                        }
                        else {
                            // A press on an already selected row returned false above and is left
                            // to the inherited handlers; here the row is selected on press, before
                            // any export.
                            tree.setSelectionPath(path);
                            tree.requestFocus();
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        protected JTree getTree(MouseEvent event){
            if(event.getSource() != null && event.getSource() instanceof JTree) {
                return (JTree) event.getSource();
            }
            else {
                return null;
            }
        }
    }
}
