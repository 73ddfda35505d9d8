package com.garnerix.evoleon.modules.modeling.project.navigator;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.display.TreeElement;
import com.garnerix.utilities.display.TreeNode;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperLeafTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * Display rules for the package tree. Each element type gets one wrapper template that is built
 * once and re-pointed at a new element on every lookup, rather than a new wrapper per element.
 */
public class PackageViewRules extends TreeViewRules
{
	
	// Images
  private static ImageHolder openedPackageIcon;
  private static ImageHolder closedPackageIcon;
  private static ImageHolder classTypeIcon;
  private static ImageHolder dataTypeIcon;
  private static ImageHolder setTypeIcon;
  private static ImageHolder uISectionModelIcon;
  private static ImageHolder uIComponentModelIcon;
  private static ImageHolder shape2DModelIcon;
  private static ImageHolder variableSymbolIcon;

	/**
	 * Each icon is loaded on its first request and then kept in a static field shared by every
	 * instance. The null check is not synchronized, so concurrent first calls may each load the
	 * image. A null result from load leaves the field null, and the next call tries again.
	 */
	public static ImageHolder getOpenedPackageIcon()
	{
		if(openedPackageIcon == null)
			openedPackageIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/project/openedPackage.gif");
		return openedPackageIcon;
	}
	
	public static ImageHolder getClosedPackageIcon()
	{
		if(closedPackageIcon == null)
			closedPackageIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/project/closedPackage.gif");
		return closedPackageIcon;
	}
	public static ImageHolder getClassTypeIcon()
	{
		if(classTypeIcon == null)
			classTypeIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/project/classTypeIcon.gif");
		return classTypeIcon;
	}
	
	public static ImageHolder getDataTypeIcon()
	{
		if(dataTypeIcon == null)
			dataTypeIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/project/dataTypeIcon.gif");
		return dataTypeIcon;
	}
	
	public static ImageHolder getSetTypeIcon()
	{
		if(setTypeIcon == null)
			setTypeIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/project/setTypeIcon.gif");
		return setTypeIcon;
	}
	
	public static ImageHolder getUISectionModelIcon()
	{
		if(uISectionModelIcon == null)
			uISectionModelIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/uISectionModelIcon.gif");
		return uISectionModelIcon;
	}
	
	public static ImageHolder getUIComponentModelIcon()
	{
		if(uIComponentModelIcon == null)
			uIComponentModelIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/uIComponentModelIcon.gif");
		return uIComponentModelIcon;
	}
	
	public static ImageHolder getShape2DModelIcon()
	{
		if(shape2DModelIcon == null)
			shape2DModelIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/shape2DModelIcon.gif");
		return shape2DModelIcon;
	}
	
	public static ImageHolder getVariableSymbolIcon()
	{
		if(variableSymbolIcon == null)
			variableSymbolIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/variableSymbolIcon.gif");
		return variableSymbolIcon;
	}

	
  // Les différente templates
	private final PackageWrapperTreeNode PACKAGE_WRAPPER;
	/**
	 * These templates are shared. The one returned for an element stays valid only until the next
	 * lookup of the same type re-points it.
	 */
	private final ClassTypeWrapperTreeNode CLASS_TYPE_WRAPPER;
	private final DataTypeWrapperTreeNode DATA_TYPE_WRAPPER;
	private final SetTypeWrapperTreeNode SET_TYPE_WRAPPER;
	private final UISectionModelWrapperTreeNode UI_SECTION_MODEL_WRAPPER;
	private final Shape2DModelWrapperTreeNode SHAPE_2D_MODEL_WRAPPER;
	private final UIComponentModelWrapperTreeNode UI_COMPONENT_MODEL_WRAPPER;
	private final VariableSymbolWrapperTreeNode VARIABLE_SYMBOL_WRAPPER;
  
	
	/**
	 * constructeur zéro
	 */
  public PackageViewRules(PackageViewFilter filter) {
  	// On construit des templates des différents éléments
  	PACKAGE_WRAPPER = new PackageWrapperTreeNode(filter);
  	// Every wrapper constructor calls its icon getter, so building the rules loads each icon that
  	// is not yet cached.
  	CLASS_TYPE_WRAPPER = new ClassTypeWrapperTreeNode();
  	DATA_TYPE_WRAPPER = new DataTypeWrapperTreeNode();
  	SET_TYPE_WRAPPER = new SetTypeWrapperTreeNode();
  	SHAPE_2D_MODEL_WRAPPER = new Shape2DModelWrapperTreeNode();
  	UI_SECTION_MODEL_WRAPPER = new UISectionModelWrapperTreeNode();
  	UI_COMPONENT_MODEL_WRAPPER = new UIComponentModelWrapperTreeNode();
  	VARIABLE_SYMBOL_WRAPPER = new VariableSymbolWrapperTreeNode();
  }

  /**
	 * constructeur ajoutant la racine
	 * @param root le TreeNode racine de notre arbre
   */
  public PackageViewRules(PackageViewFilter filter, TreeNode root)
  {
  	// The wrappers already exist when the root is set, because this(filter) runs first.
  	this(filter);  // constructeur du dessus
  	setRoot(root);  // définit la racine de l'arbre
  }

  /**
   * on retourne le template adéquat
   **/
  protected WrapperTreeNode getWrapperTreeNode(Object node) {
  	// A node that is not a TreeElement makes this cast throw ClassCastException.
  	TreeElement packageTreeNode = (TreeElement)node;
  	
  	// Callers must not keep the returned wrapper across calls. For example, looking up a second
  	// class element rewires CLASS_TYPE_WRAPPER, so the wrapper returned for the first class now
  	// shows the second.
  	switch(packageTreeNode.getType())
  	{
  	// Package elements must also be TreeNode instances, or this cast throws ClassCastException.
  	case PackageTreeFactory.PACKAGE: // paquetage
  		// On configure notre PACKAGE_WRAPPER
  		PACKAGE_WRAPPER.setWrappedPackage((TreeNode)packageTreeNode);
  		// on renvoi l'objet
  		return PACKAGE_WRAPPER;
  		
  	case PackageTreeFactory.CLASS_TYPE: // classe
  		// On configure notre CLASS_TYPE_WRAPPER
  		CLASS_TYPE_WRAPPER.setWrappedClassType(packageTreeNode);
  		// on renvoi l'objet
  		return CLASS_TYPE_WRAPPER;
  		
  	case PackageTreeFactory.DATA_TYPE: // type de donnée
  		// On configure notre DATA_TYPE_WRAPPER
  		DATA_TYPE_WRAPPER.setWrappedDataType(packageTreeNode);
  		// on renvoi l'objet
  		return DATA_TYPE_WRAPPER;
  		
  	case PackageTreeFactory.SET_TYPE: // ensemble
  		// On configure notre SET_TYPE_WRAPPER
  		SET_TYPE_WRAPPER.setWrappedDataType(packageTreeNode);
  		// on renvoi l'objet
  		return SET_TYPE_WRAPPER;
  		
  	case PackageTreeFactory.SHAPE_2D_MODEL: // forme 2D
  		// On configure notre SHAPE_2D_MODEL_WRAPPER
  		SHAPE_2D_MODEL_WRAPPER.setWrappedShape2DModel(packageTreeNode);
  		// on renvoi l'objet
  		return SHAPE_2D_MODEL_WRAPPER;
  		
  	case PackageTreeFactory.UI_SECTION_MODEL: // section
  		// On configure notre UI_SECTION_MODEL_WRAPPER
  		UI_SECTION_MODEL_WRAPPER.setWrappedUISectionModel(packageTreeNode);
  		// on renvoi l'objet
  		return UI_SECTION_MODEL_WRAPPER;
  		
  	case PackageTreeFactory.UI_COMPONENT_MODEL: // composant graphique
  		// On configure notre UI_COMPONENT_MODEL_WRAPPER
  		UI_COMPONENT_MODEL_WRAPPER.setWrappedUIComponentModel(packageTreeNode);
  		// on renvoi l'objet
  		return UI_COMPONENT_MODEL_WRAPPER;
  		
  	// Every type code not listed above, including a VariableSymbol's, gives null, so callers must
  	// handle a null wrapper.
  	default:
  		// Erreur ou objet non géré
  		return null;
  	}  	
  }
  
	/**
	 * Définition de notre classe
 	 *
	 */
	protected class PackageWrapperTreeNode extends WrapperBranchTreeNode {

		/** node générique que l'on peut remplacer (c'est cool la programation :p) **/
		protected TreeNode node;
		/**
		 * A null filter means children are read straight from the wrapped node, unfiltered.
		 */
		protected PackageViewFilter filter;

		/**
		 * Constructeur
		 */
		public PackageWrapperTreeNode(PackageViewFilter f) {
			// Le constructeur de notre super classe
			// (on met les images en cache)
	    super(PackageViewRules.getOpenedPackageIcon(), PackageViewRules.getClosedPackageIcon());
	    // On stocke le filtre
	    filter = f;
			// Le node est configuré plus tard via setWrappedPackage
			node = null;
		}

		/**
		 * La méthode permettant de définir le TreeNode associé au wrapper.
		 * Cette méthode est similaire à un setter classique mais n'a pas se nom.
		 * @param treeNode
		 */
		public void setWrappedPackage(TreeNode treeNode) {
			// This must be called before any other method. With node still null, the count, child,
			// tooltip and text methods throw NullPointerException.
			node = treeNode;
		}

		/**
		 * Retourne le TreeNode associé au PackageWrapperTreeNode.
		 */
		public Object getWrappedObject() {
			return node;
		}

		/**
		 * Retourne le nombre de sous éléments de l'élément
		 */
		public int getChildCount() {
			// The count and the child lookups must use the same source (filter or raw node), or
			// indices would not line up with the count.
			if(filter != null)
				return filter.getFilteredElementCount(node);  // retourne le nombre d'élts filtrés
			else
				return node.getSubElementCount();  // node contenu dans le wrapper qui contient l'élt filtré
		}

		/**
		 * Redéfinition de la méthode getChildByIndex
		 */
		public Object getChildByIndex(int index) {
			if(filter != null)
				return filter.getFilteredElementByIndex(node, index);
			else
			{
				// The range is checked only on the unfiltered path. For example, with 3
				// sub-elements, index 3 or -1 returns null. On the filtered path, out-of-range
				// handling is left to the filter.
				if (index < 0 || index >= getChildCount()) {
					return null;
				}

				// On renvoi le sous élément
				return node.getSubElementByIndex(index);
			}
		}
		
		public Object[] getChildren() {
	    // With a filter, the filter supplies the array. Otherwise the superclass builds it.
	    if(filter != null)
	    	return filter.getFilteredElements(node);
	    else
	      return super.getChildren(); 	  	
		}

		/**
		 * Retourne l'index d'un objet du sous arbre
		 */
		public int getIndexForChild(Object element) {
			// Anything that is not a TreeElement, including null, fails instanceof and gets -1.
			if (element instanceof TreeElement) {
				if(filter != null)
					return filter.getIndexForFilteredElement(node, (TreeElement)element);
				else
					return node.getIndexForSubElement((TreeElement)element);
			}
			return -1;
		}

		/**
		 * Retourne le tooltip.
		 * Le tooltip du package est son nom complet.
		 */
		public String getToolTipText() {
			// The tooltip shows the fully qualified name, while the node text shows only the short
			// name.
			return "Paquetage : " + PackageTreeFactory.getElementFullyQualifiedName(node);
		}

		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return node.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			// Nodes in this view cannot be renamed, and the leaf wrappers below return false as
			// well.
			return false;
		}
		
	}
	
	/**
	 *  Récupère les données pour ClassType
	 *
	 */
	protected class ClassTypeWrapperTreeNode extends WrapperLeafTreeNode {
		/** node générique, mais ici on utilise un TreeElement (il me semble) **/
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public ClassTypeWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getClassTypeIcon());
	    // Initialisation de notre node
	    element = null;
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pClassTypeTreeNode
		 */
		public void setWrappedClassType(TreeElement pClassTypeTreeNode) {
			// Like the package template, this leaf is re-pointed on each lookup. Until it is set,
			// getNodeText throws NullPointerException.
			element = pClassTypeTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au ClassTypeWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip de la classe est son nom complet.
		 */
		public String getToolTipText() {
			return "Classe : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Définition d'une feuille représentant un type de donnée
	 * Juste une redite, quoi ...
	 *
	 */
	protected class DataTypeWrapperTreeNode extends WrapperLeafTreeNode {
		
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public DataTypeWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getDataTypeIcon());
	    // Initialisation de notre node
	    element = null;
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pDataTypeTreeNode
		 */
		public void setWrappedDataType(TreeElement pDataTypeTreeNode) {
			element = pDataTypeTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au DataTypeWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip du type de donnée est son nom complet.
		 */
		public String getToolTipText() {
			return "Type de donnée : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Un DataType particulier : un ensemble
	 * Rien d'extraordinaire comme dit si haut, c'est le même genre de classe
	 *
	 */
	protected class SetTypeWrapperTreeNode extends WrapperLeafTreeNode {
		
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public SetTypeWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getSetTypeIcon());
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pSetTypeTreeNode
		 */
		public void setWrappedDataType(TreeElement pSetTypeTreeNode) {
			// The element field is never set in the constructor, but as an object field it starts
			// null until this is called.
			element = pSetTypeTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au SetTypeWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip de l'ensemble est son nom complet.
		 */
		public String getToolTipText() {
			return "Ensemble : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Définition d'un template adapté aux Shape2DModel
	 *
	 */
	protected class Shape2DModelWrapperTreeNode extends WrapperLeafTreeNode {
		
	  /** node générique mais en fait cela correspond à un TreeElement **/
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public Shape2DModelWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getShape2DModelIcon());
	    // Initialisation de notre node
	    element = null;
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pShape2DModelTreeNode
		 */
		public void setWrappedShape2DModel(TreeElement pShape2DModelTreeNode) {
			element = pShape2DModelTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au Shape2DModelWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip de la forme est son nom complet.
		 */
		public String getToolTipText() {
			return "Forme 2D : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Définition d'un template adapté aux UISection
	 *
	 */
	protected class UISectionModelWrapperTreeNode extends WrapperLeafTreeNode {
		
	  /** node générique mais en fait cela correspond à un TreeElement **/
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public UISectionModelWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getUISectionModelIcon());
	    // Initialisation de notre node
	    element = null;
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pUISectionModelTreeNode
		 */
		public void setWrappedUISectionModel(TreeElement pUISectionModelTreeNode) {
			element = pUISectionModelTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au UISectionModelWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip de la section est son nom complet.
		 */
		public String getToolTipText() {
			return "Section : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Définition d'un template adapté aux UIComponent
	 *
	 */
	protected class UIComponentModelWrapperTreeNode extends WrapperLeafTreeNode {
		
	  /** node générique mais en fait cela correspond à un TreeElement **/
		protected TreeElement element;
		
	  /**
	   * Constructeur
	   */ 
		public UIComponentModelWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getUIComponentModelIcon());
	    // Initialisation de notre node
	    element = null;
		}
	
		/**
		 * Méthode permettant de définir le TreeNode associé au wrapper.
		 * @param pUIComponentModelTreeNode
		 */
		public void setWrappedUIComponentModel(TreeElement pUIComponentModelTreeNode) {
			element = pUIComponentModelTreeNode;
		}
	
		/**
		 * Retourne le TreeElement associé au UIComponentModelWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return element;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip du composant est son nom complet.
		 */
		public String getToolTipText() {
			return "Composant graphique : " + PackageTreeFactory.getElementFullyQualifiedName(element);
		}
	
		/**
		 * Retourne le texte du node (son nom)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			return element.getName();
		}
		
		/**
		 * Autorise ou non le changement de nom des noeuds
		 */
		public boolean getEditable()
		{
			return false;
		}
	}
	
	/**
	 * Définition d'un template adapté aux 'VariableSymbol'
	 *
	 */
	protected class VariableSymbolWrapperTreeNode extends WrapperLeafTreeNode {
		
	  /** le VariableSymbol enveloppé **/
		protected VariableSymbol node;
		
	  /**
	   * Constructeur
	   */ 
		public VariableSymbolWrapperTreeNode() {
			// Appel du constructeur de la super classe
	    super(PackageViewRules.getVariableSymbolIcon());
	    // Initialisation de notre node
	    node = null;
		}
	
		/**
		 * Méthode permettant de définir le VariableSymbol associé au wrapper.
		 * @param pVariableSymbolTreeNode
		 */
		public void setWrappedVariableSymbol(VariableSymbol pVariableSymbolTreeNode) {
			node = pVariableSymbolTreeNode;
		}
	
		/**
		 * Retourne le VariableSymbol associé au VariableSymbolWrapperTreeNode.
		 */                                   
		public Object getWrappedObject() {
			return node;
		}
	
		/**
		 * Retourne le tooltip.
		 * Le tooltip de l'attribut est son nom suivi du nom complet de son type.
		 */
		public String getToolTipText() {
			// For a symbol named x whose data type's fully qualified name is a.b.T, this gives
			// "Attribut : x [a.b.T]". A symbol with a null data type throws NullPointerException
			// here.
			return "Attribut : " + node.getName() + " [" + node.getDataType().getFullyQualifiedName() + "]";
		}
	
		/**
		 * Retourne le texte du node (son nom et son type)
		 */
		public String getNodeText(boolean selected, boolean expanded,
				boolean focused, int level, boolean preferred) {
			// This is the tooltip without its prefix, e.g. "x [a.b.T]". It has the same
			// requirement of a non-null data type.
			return node.getName() + " [" + node.getDataType().getFullyQualifiedName() + "]";
		}
		
		/**
		 * Edited values are discarded, so the symbol is never changed from the tree.
		 */
		public void changeValue(Object value)
		{
			// Aucune modification de valeur n'est prise en compte
		}
		
		public boolean getEditable()
		{
			return false;
		}
	}
}
