package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.ActionMenu;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperTreeNode;

import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

public class SearchTreeView extends TreeView {

	/**
	 * Constructeur
	 */
	public SearchTreeView() {
		super();
	}

	/**
	 * Constructeur
	 */
	public SearchTreeView(TreeViewRules rules) {
	}
	
	//-------Gestion des interactions-----------------------------------
	/**
	 * Methode exécuter lors d'un relachement d'une touche de clavier de l'utilisateur
	 * @param keyEvent évenement de clavier
	 */
	protected void treatKeyReleased(KeyEvent keyEvent)
	{
		// On recupere l'objet selectionné
		TreePath path = getSelectionPath();
		// With no selection, only F5 is handled.
		if (path != null)
		{
			//Si le l"utilisateur appuie sur F5 faire un reload de l'arbre
			if (keyEvent.getKeyCode() == KeyEvent.VK_F5)
			{
				// F5 reloads even when a node is selected, then processing of the key continues.
				reloadTreeKeepingStates();
			}
			
			WrapperTreeNode node = getWrapperTreeNode(path.getLastPathComponent());
	
	
			if (node != null)
			{
				// Si la touche entree est appuyee sur un noeud qui n'est pas une feuille
				if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER && !node.isLeaf())
				{
					if (!isLastNode(node))
					{	
						// On ouvre ou ferme le noeud
						if (isExpanded(path))
						{
							collapsePath(path);
						}
						else
						{
							expandPath(path);
						}

						// On bloque l'evenement
						keyEvent.consume();
					}
					else if (!isExpanded(path))
					{
						expandPath(path);
					}
				
					// On selectionne le noeud
					setSelectionPath(path);
				}
				else
				{
					// Sinon on compare la touche appuyee avec les actions associees aux signets du menu de l'objet
					MenuAction[] menuActions = getWrapperTreeNodeMenuActions(node);
					// Keys not handled above are matched against the node's menu actions. A
					// performed action consumes the event.
					if (menuActions != null && menuActions.length > 0)
					{
						// Si une action est lancee , on bloque l'evenement
						if (new ActionMenu(menuActions).performActionForKeyEvent(keyEvent))
						{
							keyEvent.consume();
						}
					}
				}
	
				// Si l'evenement a n'a pas ete bloque
				if (!keyEvent.isConsumed())
				{
					// On le transmet à l'objet
					node.keyReleased(keyEvent);
				}
			}
		}
		else
		{
			//Si le l"utilisateur appuie sur F5 faire un reload de l'arbre
			if (keyEvent.getKeyCode() == KeyEvent.VK_F5)
			{
				reloadTreeKeepingStates();
			}
		}
	}


	/**
	 * Méthode indiquant si le noeud n'est pas une feuille et que tous ses enfants sont des feuilles
	 * @param node Le node à tester
	 * @return vrai si tous les enfants du noeud sont des feuilles
	 */
	boolean isLastNode(WrapperTreeNode node)
	{
		// A leaf is never a last node. A non-leaf with no children returns true, since the loop
		// never runs.
		if (node.isLeaf())
		{
			return false;
		}
		else
		{
			int i = 0;
			// Returns false at the first child that is not a leaf.
			while (i < node.getChildCount())
			{
				if (!getWrapperTreeNode(node.getChildByIndex(i)).isLeaf())
				{
					return false;
				}
				i++;
			}
		}
		return true;
	}
}
