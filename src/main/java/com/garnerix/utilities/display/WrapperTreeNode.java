package com.garnerix.utilities.display;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;

/**
 * Classe abstraite utilisée pour effectuer le rendu d'un objet d'une TreeView.
 */
public abstract class WrapperTreeNode implements MouseListener, KeyListener {
	/**
	 * State fields read by toString() to build the node's label.
	 */
	protected boolean selected, expanded, leaf, hasFocus;
	protected int row;
	private ArrayList listeners = null;

	/**
	 * Créee un objet contenant les attributs demandés.
	 */
	public WrapperTreeNode() {
		// The list is created before setState. Subclasses must call this constructor so that the
		// listener methods do not meet a null list.
		listeners = new ArrayList();
		// Initial state: nothing selected, collapsed, not a leaf, row -1 (not shown), no focus.
		setState(false,false,false,-1,false);
	}

	/**
	 * Définit l'état du wrapper.
	 * 
	 * @param _selected
	 *            Si l'élément est mis en surbrillance.
	 * @param _expanded
	 *            Si l'arbre est étendu à cet élément.
	 * @param _leaf
	 *            Si cet élément est une feuille.
	 * @param _row
	 *            Le numéro de ligne - ou 0 quand il n'est pas affiché.
	 * @param _hasFocus
	 *            Si l'arbre contient le focus.
	 */
	public void setState(boolean _selected, boolean _expanded, boolean _leaf, int _row, boolean _hasFocus) {
		selected = _selected;
		expanded = _expanded;
		leaf = _leaf;
		row = _row;
		hasFocus = _hasFocus;
	}

	/**
	 * Récupère l'objet wrappé par cette classe.
	 * 
	 * @return L'objet wrappé.
	 */
	public abstract Object getWrappedObject();

	/**
	 * Renvoie le nombre de fils de cet objet vu sous forme de noeud.
	 * 
	 * @return Le nombre de fils.
	 */
	public abstract int getChildCount();

	/**
	 * Renvoie le fils à un index donné d'un objet vu sous forme de noeud. Cette méthode ne doit être appelée qu'avec des
	 * arguments compris entre 0 et getChildCount() - 1.
	 * 
	 * @param index
	 *            L'index du fils.
	 * @return Le fils correspondant.
	 */
	public abstract Object getChildByIndex(int index);

	/**
	 * Renvoie tous les fils de cet objet vu sous forme de noeud.
	 * 
	 * @return La liste des fils.
	 */
	public Object[] getChildren() {
		// getChildCount() is called again on each pass, and children are returned in index order.
		// With zero children the result is an empty array.
		ArrayList list = new ArrayList();
		for (int i = 0; i < getChildCount(); i++)
			list.add(getChildByIndex(i));
		return list.toArray();
	}

	/**
	 * Renvoie l'index du fils d'un objet vu.
	 * 
	 * @param aChild
	 *            Le fils dont l'index est demandé.
	 * @return l'index du fils d'un objet vu sous forme de noeud.
	 */
	public abstract int getIndexForChild(Object aChild);

	/**
	 * Renvoie <code>true</code> si cet objet vu sous forme de noeud est une feuille, et <code>false</code> sinon.
	 * 
	 * @return <code>true</code> si cet objet vu sous forme de noeud est une feuille, et <code>false</code> sinon.
	 */
	public abstract boolean isLeaf();

	/**
	 * Renvoie le texte associé au tooltip de cet objet vu sous forme de noeud.
	 * 
	 * @return texte associé au tooltip de cet objet vu sous forme de noeud.
	 */
	public abstract String getToolTipText();

	/**
	 * Renvoie le texte associé au noeud représentant cet objet.
	 * 
	 * @param _selected
	 *            Si l'élément est mis en surbrillance.
	 * @param _expanded
	 *            Si l'arbre est étendu à cet élément.
	 * @param _leaf
	 *            Si cet élément est une feuille.
	 * @param _row
	 *            Le numéro de ligne - ou 0 quand il n'est pas affiché.
	 * @param _hasFocus
	 *            Si l'arbre contient le focus.
	 * @return Le texte associé à ce noeud.
	 */
	public abstract String getNodeText(boolean _selected, boolean _expanded, boolean _leaf, int _row, boolean _hasFocus);

	/**
	 * Renvoie l'image lorsque l'élément est une branche ouverte (ou pour des noeuds ne pouvant pas être ouvert ou fermé).
	 * 
	 * @return l'image lorsque l'élément est une branche ouverte.
	 */
	public abstract Icon getOpenIcon();

	/**
	 * Renvoie l'image lorsque l'élément est une branche fermée (ou pour des éléments qui ne peuvent pas être ouvert ou
	 * fermé).
	 * 
	 * @return l'image lorsque l'élément est une branche fermée.
	 */
	public abstract Icon getClosedIcon();

	/**
	 * Renvoie l'image lorsque l'élément est une feuille.
	 * 
	 * @return L'image lorsque l'élément est une feuille.
	 */
	public abstract Icon getLeafIcon();

	/**
	 * Renvoie les actions contextuelles spécifiques au rendu de cet objet vu sous forme de noeud.
	 * 
	 * @param tree
	 *            L'arbre dans lequel le noeud doit être ouvert.
	 * @return les actions contextuelles spécifiques au rendu de cet objet vu sous forme de noeud.
	 */
	protected abstract MenuAction[] getMenuActions(TreeView tree);

	/**
	 * Renvoie <code>true</code> si cet objet peut être édité.
	 * 
	 * @return <code>true</code> si cet objet peut être édité.
	 */
	public boolean getEditable() {
		// Default: a node cannot be edited. Subclasses override this to allow it.
		return false;
	}

	/**
	 * Met les modifications passées en paramètre en ligne de compte sur l'objet wrappé par cette classe.
	 * 
	 * @param obj
	 *            Le paramètre modifié.
	 */
	public void changeValue(Object obj) {

	}

	/**
	 * Crée une chaine correspondant à cet objet.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// TreeViewCellRenderer passes the wrapper as the value, so this string is the label drawn
		// in the tree.
		return getNodeText(selected, expanded, leaf, row, hasFocus);
	}

	/**
	 * Ajoute un nouvel écouteur.
	 * 
	 * @param l
	 *            L'écouteur ajouté.
	 */
	public void addWrapperTreeNodeListener(WrapperTreeNodeListener l) {
		// Duplicates are kept, so a listener added twice is called twice per event.
		listeners.add(l);
	}

	/**
	 * Supprime un écouteur si sa référence est en mémoire.
	 * 
	 * @param l
	 *            l'écouteur à supprimer.
	 */
	public void removeWrapperTreeNodeListener(WrapperTreeNodeListener l) {
		// Removes only the first matching entry, by equals.
		listeners.remove(l);
	}

	/**
	 * Gestionnaire d'évênements lors de la frappe touche clavier.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void keyTyped(KeyEvent event) {
		// The cast holds because addWrapperTreeNodeListener only accepts WrapperTreeNodeListener.
		// A listener must not add or remove listeners during dispatch, or the for-each loop over
		// the ArrayList throws ConcurrentModificationException.
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.keyTyped(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors d'un appuis sur une touche clavier.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void keyPressed(KeyEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.keyPressed(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors du relâchement d'une touche clavier.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void keyReleased(KeyEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.keyReleased(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors d'un changement de sélection.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void nodeSelectionChanged(TreeSelectionEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.nodeSelectionChanged(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors d'un simple clic.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void mouseClicked(MouseEvent event) {
		// Like the other AWT listener methods here, this relays the event to every registered
		// listener, with this wrapper as the source.
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.mouseClicked(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors d'un appuis sur un bouton de souris.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void mousePressed(MouseEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.mousePressed(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors du relâchement d'un bouton de souris.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void mouseReleased(MouseEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.mouseReleased(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors de l'entrée de la souris dans le composant.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void mouseEntered(MouseEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.mouseEntered(this,event);
	}

	/**
	 * Gestionnaire d'évênements lors de la sortie de la souris du composant.
	 * 
	 * @param event
	 *            La description de l'évênement.
	 */
	public void mouseExited(MouseEvent event) {
		for (WrapperTreeNodeListener l:(ArrayList<WrapperTreeNodeListener>)listeners)
			l.mouseExited(this,event);
	}
}
