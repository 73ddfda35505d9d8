package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.library.standard.ui.component.TreeElement;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Classe qui décrit la manière d'afficher une structure de type TreeElement 
 * dans un arbre, avec l'icône des éléments.
 */
public class TreeElementViewRules extends TreeViewRules 
{

	/**
	 * Hérite de la classe générique de wrapping mais fonctionne exclusivement
	 * sur les structures TreeElement (écriture et lecture).
	 */
	protected class TreeElementWrapper extends WrapperBranchTreeNode
	{
		/** TreeElement à wrapper. */
		private TreeElement node;

		/**
		 * Constructeur... A utiliser dans l'architecture de réutilisation du
		 * Wrapper.
		 */
		public TreeElementWrapper() {
			// The same icon is passed for both icon arguments.
			super(getElementWrapperIcon(), getElementWrapperIcon());
		}

		/**
		 * Définit la branche de type TreeElement avec laquelle le wrapper doit
		 * intéragir.
		 */
		public void setWrappedTreeElement(TreeElement node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		public int getChildCount() {
			return node.getSonsCount();
		}

		public Object getChildByIndex(int index) {
			return node.getSonByIndex(index);
		}

		public int getIndexForChild(Object child) {
			return node.getIndexForSon((TreeElement)child);
		}

		/**
		 * Le tooltip affiche la valeur de l'élément.
		 */
		public String getToolTipText() {
			return "Element : " + node.getValue();
		}

		/**
		 * On utilise la valeur telle qu'elle est stockée dans le TreeElement.
		 */
		public String getNodeText(boolean selected, boolean expanded, 
				boolean leaf, int row, boolean hasFocus) {
			return node.getValue();
		}

		/**
		 * La valeur des éléments peut être modifiée à tout moment.
		 */
		public boolean getEditable() {
			return true;
		}

		/**
		 * La nouvelle valeur est affectée au TreeElement de cette branche.
		 */
		public void changeValue(Object newValue) {
			// The new value is stored as its toString text; a null value would throw here.
			node.setValue(newValue.toString());
		}
	}
	
	/** Icône repésentant les éléments contenus dans un TreeElement. */
	private static ImageHolder elementWrapperIcon;
	/**
	 * On obtient l'image représentant les éléments. Chargée la première fois au
	 * besoin.
	 */
	private static ImageHolder getElementWrapperIcon() {
		// Loaded on first use, then shared by all instances through the static field.
		if (elementWrapperIcon == null) {
			elementWrapperIcon = 
				new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/ui/component/treeElementIcon.gif");
		}
		return elementWrapperIcon;
	}
	
	/** Wrapper associé a cet arbre. */
	private final TreeElementWrapper WRAPPER = new TreeElementWrapper();

	/**
	 * Constructeur publique normal.
	 */
	public TreeElementViewRules() {
	
	}

	/**
	 * On fournit ici directement le TreeElement à utiliser comme racine.
	 */
	public TreeElementViewRules(TreeElement root) {
		this();
		this.setRoot(root);
	}

	protected WrapperTreeNode getWrapperTreeNode(Object object) {
		WrapperTreeNode ret;
		if (object instanceof TreeElement) {
			// One wrapper instance is reused for every object, so each call rebinds it. A returned
			// wrapper only describes the last object asked for and must not be kept across calls.
			WRAPPER.setWrappedTreeElement((TreeElement)object);
			ret = WRAPPER;
		} else {
			// Objects other than TreeElement get no wrapper.
			ret = null;
		}
		return ret;
	}

}
