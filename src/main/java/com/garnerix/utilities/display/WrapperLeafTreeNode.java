package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Classe qui modélise ce qu'est une feuille par le prisme d'un WrapperTreeNode.<br>
 * Une feuille est donc un WrapperTreeNode dont <code>getChildCount()==0</code>.<br><br>
 * <code>WrapperLeafTreeNode</code> implémente la méthode <code>isLeaf()</code> comme étant toujours <code>true</code>.<br>
 * <code>getClosedIcon()</code> et <code>getOpenIcon()</code> renvoient <code>null</code> parce qu'une feuille ne peut pas être ouverte ou fermée ;
 * seule <code>getLeafIcon()</code> renvoie une icone.<br>
 * <code>getChildCount()</code> renvoie 0, <code>getChildByIndex(int)</code> renvoie <code>null</code>, <code>getIndexForChild(Object)</code> renvoie toujours -1.<br><br> 
 * <code>WrapperLeafTreeNode</code> ne gère pas le menu contextuel.
 */
public abstract class WrapperLeafTreeNode extends WrapperTreeNode {

	/**
	 * L'icone de cette feuille.
	 */
	protected Icon leafIcon;

	/**
	 * Construction avec une image donnée.
	 */
	public WrapperLeafTreeNode(ImageHolder img){
		// The image holder is turned into an icon once, at construction.
		leafIcon=new ImageIcon(img.getImage());
	}	
	/**
	 * Construction avec une image chargée par le chargeur de ressources du système.
	 * @param img Le chemin de l'image.
	 */
	public WrapperLeafTreeNode(String img){
		// The path is resolved by the system resource loader, relative to the class path.
		this(new ImageLoader.SystemResource().load(img));
	}

	/**
	 * @see WrapperTreeNode#getChildCount()
	 */
	public int getChildCount(){
		// The child methods agree on this: zero children, a null child for any index, and -1 for
		// any object.
		return 0;
	}
	/**
	 * @see WrapperTreeNode#getChildByIndex(int)
	 */
	public Object getChildByIndex(int i){
		return null;
	}
	/**
	 * @see WrapperTreeNode#getIndexForChild(java.lang.Object)
	 */
	public int getIndexForChild(Object o){
		return -1;
	}
	/**
	 * @see WrapperTreeNode#isLeaf()
	 */
	public boolean isLeaf(){
		return true;
	}
	/**
	 * @see WrapperTreeNode#getOpenIcon()
	 */
	public Icon getOpenIcon(){
		// The renderer still sets this icon. A null here is replaced by TreeViewRules.getSafeIcon
		// with the model's default icon.
		return null;
	}
	/**
	 * @see WrapperTreeNode#getClosedIcon()
	 */
	public Icon getClosedIcon(){
		return null;
	}
	/**
	 * @see WrapperTreeNode#getLeafIcon()
	 */
	public Icon getLeafIcon(){
		return leafIcon;
	}

	protected MenuAction[] getMenuActions(TreeView view){
		// An empty array, never null.
		return new MenuAction[0];
	}
}
