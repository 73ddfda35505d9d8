/*
 * Gives Metal-styled trees their own drag gesture. A listener on each tree arms a drag when a
 * left-button press lands on an unselected row. On the first drag motion it passes the original
 * press to the tree's TransferHandler as a move. The armed press is kept in the recognizer from
 * mousePressed until mouseDragged or mouseReleased, so a drag starts only when those calls come in
 * that order. Press, drag and release events are consumed while a drag is armed.
 */
package com.garnerix.evoleon.common.lnf;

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

public class EvoleonTreeUI extends MetalTreeUI {

	protected static class DraggableTreeDragGestureRecognizer implements MouseListener, MouseMotionListener {

		// Stores the mouse event that initiated a drag.
		private MouseEvent dndArmedEvent = null;

		/**
		 * Only a held primary button maps to a move. Any other button state, such as a
		 * right-button press, gives no action, which stops both arming and export.
		 */
		protected int mapDragOperationFromModifiers(MouseEvent evt) {
			if ((evt.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != InputEvent.BUTTON1_DOWN_MASK) {
				return DnDConstants.ACTION_NONE;
			} else {
				return DnDConstants.ACTION_MOVE;
			}
		}

		public void mouseClicked(MouseEvent e) {}

		public void mousePressed(MouseEvent e) {
			// Cleared first so that a press which cannot start a drag never leaves an earlier
			// press armed.
			dndArmedEvent = null;
			if (isDragPossible(e) && mapDragOperationFromModifiers(e) != DnDConstants.ACTION_NONE) {
				dndArmedEvent = e;
				e.consume();
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (dndArmedEvent != null) {
				e.consume();
			}
			dndArmedEvent = null;
		}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		public void mouseDragged(MouseEvent e) {

			if (dndArmedEvent != null) {

				// Intercept the event so that the normal tree dnd behavior does not occur
				e.consume();

				// See what action best suits the user's modifications
				int action = mapDragOperationFromModifiers(e);
				if (action == DnDConstants.ACTION_NONE)
					return;

				// Call exportAsDrag
				JTree tree = getTree(e);

				TransferHandler th = tree.getTransferHandler();

				// The stored press event, not the current drag event, is exported, so the drag
				// starts where the gesture began. Clearing it afterwards means one press exports
				// at most once.
				th.exportAsDrag(tree, dndArmedEvent, action);
				dndArmedEvent = null;

			}

		}

		public void mouseMoved(MouseEvent e) {}

		private TransferHandler getTransferHandler(MouseEvent evt) {

			JTree tree = getTree(evt);

			return tree == null ? null : tree.getTransferHandler();

		}

		protected boolean isDragPossible(MouseEvent evt) {

			JTree tree = getTree(evt);

			if (tree != null && tree.getTransferHandler() == null) {
				return false;
			}

			if (tree.getDragEnabled()) {

				TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());

				// A press outside any row, or on a row that is already selected, falls through to
				// false. Only a press that newly selects a row can arm a drag.
				if (path != null && !tree.isPathSelected(path)) {
					// Control or shift pressed: no drag is started.
					if ((evt.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK
							|| (evt.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
						return false;
					}

					// The selection is replaced by the pressed row. For example, pressing row 3
					// while rows 1 and 2 are selected leaves only row 3 selected before the drag
					// begins.
					tree.setSelectionPath(path);
					tree.requestFocus();
					return true;

				}

			}

			return false;
		}

		protected JTree getTree(MouseEvent evt) {
			Object source = evt.getSource();

			if (source == null || !(source instanceof JTree)) {
				return null;
			}

			return (JTree) source;
		}

	}

	/**
	 * Created on the first install and kept afterwards, so each reinstall registers the same
	 * recognizer that uninstall removes.
	 */
	private DraggableTreeDragGestureRecognizer gestureRecognizer = null;

	/**
	 * Returns an instance of EvoleonTreeUI, which is specific PLAF for a tree supporting drag gestures.
	 * 
	 * @param x JComponent The component that is to beeing rendered
	 * @return An instance of EvoleonTreeUI
	 */
	public static ComponentUI createUI(JComponent x) {
		// Each tree gets a fresh instance, because the recognizer field and the installed tree
		// belong to one UI object.
		return new EvoleonTreeUI();
	}

	protected void installListeners() {
		if (gestureRecognizer == null) {
			gestureRecognizer = new DraggableTreeDragGestureRecognizer();
		}
		tree.addMouseListener(gestureRecognizer);
		tree.addMouseMotionListener(gestureRecognizer);
		super.installListeners();
	}

	protected void uninstallListeners() {
		tree.removeMouseListener(gestureRecognizer);
		tree.removeMouseMotionListener(gestureRecognizer);
		super.uninstallListeners();
	}

}
