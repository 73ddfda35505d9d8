package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Classe qui modélise ce qu'est une branche par le prisme d'un WrapperTreeNode.<br><br>
 * <code>WrapperBranchTreeNode</code> implémente la méthode <code>isLeaf()</code> comme <code>true</code> si le nombre de fils de cet objet est nul.<br>
 * <code>WrapperBranchTreeNode</code> ne gère pas le menu contextuel.<br><br>
 * Cette classe abstraite permet de définir deux icones à associer a un modèle, une pour si la branche est ouverte, et une autre pour si elle est fermée.
 * Les icones peuvent être directement passées en paramètre par le biais de <code>ImageHolder</code>s, ou chargée par le biais de deux chaînes de caractères
 * qui représentent le chemin de chargement des icones (à travers le chargeur de ressources du système).<br><br> 
 * <code>WrapperBranchTreeNode</code> laisse les méthodes <code>getWrappedObject()</code>, <code>getChildCount()</code>,
 * <code>getChildByIndex(int)</code>, <code>getIndexForChild(Object)</code>, <code>getToolTipText()</code>, <code>getNodeText()</code> à charge de l'implémentation.
 */
public abstract class WrapperBranchTreeNode extends WrapperTreeNode {

	/**
	 * The open icon used for this abstract <code>TreeWrapperNode</code>.
	 */
	protected Icon openIcon;

	/**
	 * The closed icon used for this abstract <code>TreeWrapperNode</code>.
	 */
	protected Icon closedIcon;	
	
	/**
	 * Create a new abstract <code>TreeWrapperNode</code> instance whose icons are loaded thanks to the ressources loader
	 * of the system associated to the <code>openIconName</code> and the <code>closedIconName</code> parameters
	 * (absolute+relative path of images relative to the classpath).
	 * @param openIconName The absolute+relative path of the image representing the open icon.
	 * @param closedIconName The absolute+relative path of the image representing the closed icon.
	 * @see ImageLoader.SystemResource#load(String)
	 */
	public WrapperBranchTreeNode(String openIconName, String closedIconName) {
		// Both images are loaded through the system resource loader from class-path paths.
		this(new ImageLoader.SystemResource().load(openIconName),new ImageLoader.SystemResource().load(closedIconName));
	}

	/**
	 * Create a new abstract <code>TreeWrapperNode</code> instance with the given icon images.
	 * @param openImage The open icon image.
	 * @param closedImage The closed icon image.
	 */
	public WrapperBranchTreeNode(ImageHolder openImage, ImageHolder closedImage) {
		// Both holders are needed here. Use the protected no-argument constructor for a branch
		// without icons.
		openIcon = new ImageIcon(openImage.getImage());
		closedIcon = new ImageIcon(closedImage.getImage());
	}
	
	/**
	 * Create a new abstract <code>TreeWrapperNode</code> without icons.
	 */
	protected WrapperBranchTreeNode() {
		super();
		// Null icons are replaced at render time by TreeViewRules.getSafeIcon.
		this.openIcon = null;
		this.closedIcon = null;
	}
	
	/**
	 * @see WrapperTreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		// A branch with no children is reported as a leaf. It is then drawn with the closed icon,
		// through getLeafIcon.
		if (getChildCount()==0) return true;
		return false;
	}
	
	/**
	 * Gets the open icon given to this node described as an abstract <code>TreeWrapperNode</code> instance.
	 * @return the open icon.
	 */
	public Icon getOpenIcon() {
		return openIcon;
	}

	/**
	 * Gets the closed icon given to this node described as an abstract <code>TreeWrapperNode</code> instance.
	 * @return the closed icon.
	 */
	public Icon getClosedIcon() {
		return closedIcon;
	}

	/**
	 * Gets the leaf icon used to represent this node (actually the closed one).
	 * @return the leaf icon
	 * @see #getClosedIcon()
	 */
	public Icon getLeafIcon(){
		return getClosedIcon();
	}

	protected MenuAction[] getMenuActions(TreeView view) {
		// An empty array, never null, so callers can loop without a check.
		return new MenuAction[0];
	}
}
