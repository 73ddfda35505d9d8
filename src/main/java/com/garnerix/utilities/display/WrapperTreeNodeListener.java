package com.garnerix.utilities.display;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.TreeSelectionEvent;

/**
 * Gestionnaire des évênements pour les WrapperTreeNode.
 */
public interface WrapperTreeNodeListener {
	
	/**
	 * Gestionnaire d'évênements lors de la frappe touche clavier.
	 * @param event La description de l'évênement.
	 */
	void keyTyped(WrapperTreeNode source,KeyEvent event);

	/**
	 * Gestionnaire d'évênements lors d'un appuis sur une touche clavier.
	 * @param event La description de l'évênement.
	 */
	void keyPressed(WrapperTreeNode source,KeyEvent event);

	/**
	 * Gestionnaire d'évênements lors du relachement d'une touche clavier.
	 * @param event La description de l'évênement.
	 */
	void keyReleased(WrapperTreeNode source,KeyEvent event);

	/**
	 * Gestionnaire d'évênements lors d'un changement d'état de sélection du WrapperTreeNode.
	 * @param event La description de l'évênement.
	 */
	void nodeSelectionChanged(WrapperTreeNode source,TreeSelectionEvent event);

	/**
	 * Gestionnaire d'évênements lors d'un simple clic.
	 * @param event La description de l'évênement.
	 */
	void mouseClicked(WrapperTreeNode source,MouseEvent event);

	/**
	 * Gestionnaire d'évênements lors d'un appuis sur un bouton de souris.
	 * @param event La description de l'évênement.
	 */
	void mousePressed(WrapperTreeNode source,MouseEvent event);

	/**
	 * Gestionnaire d'évênements lors du relachement d'un bouton de souris.
	 * @param event La description de l'évênement.
	 */
	void mouseReleased(WrapperTreeNode source,MouseEvent event);

	/**
	 * Gestionnaire d'évênements lors de l'entrée de la souris dans le composant.
	 * @param event La description de l'évênement.
	 */
	void mouseEntered(WrapperTreeNode source,MouseEvent event);

	/**
	 * Gestionnaire d'évênements lors de la sortie de la souris du composant.
	 * @param event La description de l'évênement.
	 */
	void mouseExited(WrapperTreeNode source,MouseEvent event);
}
