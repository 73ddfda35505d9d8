package com.garnerix.utilities.display;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeSelectionEvent;

/**
 * Implémentation vide de {@link WrapperTreeNodeListener}.
 */
public class WrapperTreeNodeAdapter implements WrapperTreeNodeListener {

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#keyTyped(WrapperTreeNode, KeyEvent)
	 */
	public void keyTyped(WrapperTreeNode source, KeyEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#keyPressed(WrapperTreeNode, KeyEvent)
	 */
	public void keyPressed(WrapperTreeNode source, KeyEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#keyReleased(WrapperTreeNode, KeyEvent)
	 */
	public void keyReleased(WrapperTreeNode source, KeyEvent event) {

	}

	/*(non-Javadoc)
	 * @see WrapperTreeNodeListener#nodeSelectionChanged(WrapperTreeNode, TreeSelectionEvent)
	 */
    public void nodeSelectionChanged(WrapperTreeNode source, TreeSelectionEvent event) {
    }

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#mouseClicked(WrapperTreeNode, MouseEvent)
	 */
	public void mouseClicked(WrapperTreeNode source, MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#mousePressed(WrapperTreeNode, MouseEvent)
	 */
	public void mousePressed(WrapperTreeNode source, MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#mouseReleased(WrapperTreeNode, MouseEvent)
	 */
	public void mouseReleased(WrapperTreeNode source, MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#mouseEntered(WrapperTreeNode, MouseEvent)
	 */
	public void mouseEntered(WrapperTreeNode source, MouseEvent event) {
	}

	/* (non-Javadoc)
	 * @see WrapperTreeNodeListener#mouseExited(WrapperTreeNode, MouseEvent)
	 */
	public void mouseExited(WrapperTreeNode source, MouseEvent event) {
	}
}
