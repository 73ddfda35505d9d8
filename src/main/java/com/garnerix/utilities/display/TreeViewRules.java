package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Classe abstraite permettant de modéliser un affichage spécifique pour une TreeView
 */
public abstract class TreeViewRules implements TreeModel {
	/**
	 * Raw list of the listeners added through addTreeModelListener. refreshBranch and reloadBranch
	 * skip any entry that is not a TreeModelListener.
	 */
	protected ArrayList listenerList = new ArrayList();
	/**
	 * While the root is null, refreshBranch and reloadBranch send no events at all.
	 */
	protected Object root = null;
	MenuAction[] multipleSelectionMenuActions = null;


	/**
	 * One image shared by every model. It is loaded on the first call to getDefaultImage and kept
	 * from then on.
	 */
	private static ImageIcon defaultImage = null;

	/**
	 * Récupère une image de référence.
	 * @return Une image.
	 */
	private static ImageIcon getDefaultImage(){
		// The resource is loaded only once. Later calls return the same ImageIcon.
		if (defaultImage == null) defaultImage = new ImageIcon(new ImageLoader.SystemResource().load("com/garnerix/utilities/display/defaultTreeIcon.gif").getImage());
		return defaultImage;
	}

	/**
	 * Wrapper utilisé pour éviter de renvoyer un Wrapper null lors de la récupération d'un objet wrappé.
	 */
	private static final DefaultWrapperTreeNode DEFAULT_WRAPPER = new DefaultWrapperTreeNode();

	private TreeCellRenderer renderer = null;

	/**
	 * Crée un objet.
	 */
	public TreeViewRules() {
		// The constructor sets the shared image as this model's default icon, so getSafeIcon
		// reaches its last fallback only if setDefaultIcon(null) is called later.
		setDefaultIcon(getDefaultImage());
	}

	/**
	 * Crée un objet avec une racine.
	 * 
	 * @param root
	 *            La racine.
	 */
	public TreeViewRules(Object root) {
		// this() must run first so that the default icon is in place before the root is set.
		this();
		setRoot(root);
	}

	/**
	 * Récupère le texte d'un noeud, les paramètres d'état étant mis à false et le numéro de ligne à 0.
	 * 
	 * @param value
	 *            Le noeud.
	 * @return Le texte correspondant.
	 */
	public String getNodeText(Object value) {
		// The text is built for an unselected, collapsed, non-leaf, unfocused node on row 0, so it
		// can differ from the text shown in the tree.
		return getSafeWrapperTreeNode(value).getNodeText(false, false, false, 0, false);
	}

	/**
	 * Récupère le tooltip pour un noeud.
	 * 
	 * @param value
	 *            Le noeud.
	 * @return Le tooltip correspondant.
	 */
	public String getToolTipText(Object value) {
		return getSafeWrapperTreeNode(value).getToolTipText();
	}

	/**
	 * Renvoie le <code>TreeCellRenderer</code> correspondant au modèle.
	 * @return Le <code>TreeCellRenderer</code>.
	 * */
	public TreeCellRenderer getTreeCellRenderer(){
	    // With no renderer set, each call builds a new TreeViewCellRenderer and does not keep it.
	    if (renderer == null) return new TreeViewCellRenderer();
		else return renderer;
	}

	/**
	 * Associe un {@link TreeCellRenderer} à ce modèle.
	 * @param renderer le {@link TreeCellRenderer} à associé.
	 * */
	public void setCellRenderer(TreeCellRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Vérifie que chaque élément du chemin est bien un fils de l'élément précédent, en partant de la racine.
	 */
	public boolean checkPathExistence(TreePath path){
	    // Example: for [root, A, B], root must be the model root by identity, A must have an index
	    // other than -1 in root's wrapper, and B must have one in A's wrapper.
	    Object[] array = path.getPath();
	    Object previous = null;
	    WrapperTreeNode wrapper = null;
	    for (int i=0;array!=null&&i<array.length;i++){
		    Object component = array[i];
		    if (i==0){
		        if (component!=getRoot()) return false;
		    } else if (wrapper.getIndexForChild(component)==-1){
		        return false;
		    }
		    wrapper = getSafeWrapperTreeNode(component);
	    }
	    return true;
	}

	/**
	 * TreeCellRenderer utilisé pour les cellules du modèle.
	 */
	protected class TreeViewCellRenderer extends DefaultTreeCellRenderer {

		/**
		 * @see DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			// The same renderer is reused for every cell, so the icons are set again on each call
			// from this node's wrapper.
			WrapperTreeNode safeValue = getSafeWrapperTreeNode(value);
			// The state is set before the icons are read, so a wrapper can pick its icons by
			// state.
			safeValue.setState(selected, expanded, leaf, row, hasFocus);
			setLeafIcon(getSafeIcon(safeValue.getLeafIcon()));
			setClosedIcon(getSafeIcon(safeValue.getClosedIcon()));
			setOpenIcon(getSafeIcon(safeValue.getOpenIcon()));
			// Unselected cells take the tree's background instead of the renderer's own colour.
			setBackgroundNonSelectionColor(tree.getBackground());
			// The wrapper is passed instead of the raw value, so the label is the wrapper's
			// toString(), that is its getNodeText.
			return super.getTreeCellRendererComponent(tree, safeValue, selected, expanded, leaf, row, hasFocus);
		}
	}
	
	/**
	 * Crée un <code>TreeCellEditor</code> pour ce modèle.
	 * @return Le <code>TreeCellEditor</code>.
	 * */
	public TreeCellEditor getTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer){
		// The tree must be a TreeView, or the cast fails. The inner editor gives the text field,
		// and the outer one adds the node's icon.
		return new TreeViewIconCellEditor(tree, renderer, new TreeViewCellEditor((TreeView)tree,renderer));
	}
	
	protected class TreeViewCellEditor extends DefaultTreeCellEditor {
	    private TreeView tree = null;
		public TreeViewCellEditor(TreeView tree,DefaultTreeCellRenderer renderer){
			super(tree,renderer);
			this.tree = tree;
		}
		public TreeView getTree(){
		    return tree;
		}
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {		    
	        WrapperTreeNode safeValue = getSafeWrapperTreeNode(value);
	        safeValue.setState(isSelected, expanded, leaf, row, true);
	        String text = safeValue.getNodeText(isSelected, expanded, leaf, row, true);
			// A new field is built for each edit, so escaped starts false every time.
			EditorComponent result = new EditorComponent(text,value,TreeViewRules.this,this);
			result.setFont(new Font("Tahoma",Font.PLAIN,11));
			// All text is selected, so typing replaces the old label.
			result.selectAll();
			return result;
		}		
	}
	
	/**
	 * Cet éditeur contient à la fois une icone (celle attribuée par le renderer) et un TreeCellEditor.
	 */
	protected class TreeViewIconCellEditor extends DefaultTreeCellEditor {
		public TreeViewIconCellEditor(JTree tree,DefaultTreeCellRenderer renderer,TreeCellEditor editor){
			super(tree,renderer,editor);
		}
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			// The renderer is called first so its leaf, open and closed icons are the ones of this
			// node when the superclass places the editing icon.
			renderer.getTreeCellRendererComponent(tree,value,isSelected,expanded,leaf,row,true);
			return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		}		
	}

	/**
	 * L'éditeur utilisé pour les celulles d'un modèle.
	 */
	private static class EditorComponent extends JTextField {
		/**
		 * Indique si on s'est "échappé" de l'éditeur sans valider les changements.
		 */
		private boolean escaped;
		/**
		 * Le TreeCellEditor associé à cet éditeur.
		 */
		private TreeViewCellEditor cellEditor = null;

		/**
		 * Crée un objet temporaire contenant le texte désigné, l'objet représentant et le modèle associé.
		 * 
		 * @param text
		 *            Le texte sous forme d'une chaine.
		 * @param nodeValue
		 *            L'objet représenté par ce temporaire.
		 * @param model
		 *            Le modèle associé.
		 * @param cellEditor
		 *            Le TreeCellEditor associé.
		 */
		public EditorComponent(String text,final Object nodeValue,final TreeViewRules model,TreeViewCellEditor cellEditor) {
			// This field is the only place an edited value is written. The tree's own stop-editing
			// path is not used, because every exit calls cancelCellEditing.
			setBorder(LineBorder.createBlackLineBorder());
			setText(text);
			escaped = false;
			this.cellEditor = cellEditor; 
			addFocusListener(new FocusAdapter() {
				/*
				 * (non-Javadoc)
				 * 
				 * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
				 */
				public void focusLost(FocusEvent event) {
					// The text is written back only here, on focus loss, and only if Escape was
					// not pressed during this edit.
					if (!escaped) {
						model.getSafeWrapperTreeNode(nodeValue).changeValue(getText());
						// The tree is reloaded with its expansion and selection kept, so the
						// renamed node is redrawn without collapsing the view.
						cellEditor.getTree().reloadTreeKeepingStates();
						
					}
					cellEditor.cancelCellEditing();
				}
			});
			addKeyListener(new KeyAdapter() {
				/*
				 * (non-Javadoc)
				 * 
				 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
				 */
				public void keyPressed(KeyEvent event) {
					// Escape only marks the edit as dropped. Enter only ends editing, and it
					// writes nothing itself.
					if (event.getKeyCode() == KeyEvent.VK_ESCAPE) escaped = true;
					else if (event.getKeyCode() == KeyEvent.VK_ENTER) cellEditor.cancelCellEditing();
				}
			});
		}
	}
	
	/**
	 * Récupère une icone "sûre".
	 * Si l'icone passé en paramètre n'est pas null, alors c'est elle qui est renvoyée.
	 * Sinon, la première icone existante dans la liste suivante est choisie:<br>
	 * - l'icone associée à <code>this</code><br>
	 * - l'icone par défaut
	 * 
	 * @param icon
	 *            L'icone tentée.
	 * @return Une icone "sûre".
	 */
	protected Icon getSafeIcon(Icon icon) {
		// Fallback order: the given icon, then this model's default icon, then the shared image.
		if (icon != null) return icon;
		else if (getDefaultIcon() != null) return getDefaultIcon();
		else return TreeViewRules.getDefaultImage();
	}

	/**
	 * Renvoie la racine.
	 * 
	 * @return la racine.
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	public Object getRoot() {
		return root;
	}

	/**
	 * Associe une racine au modèle.
	 * 
	 * @param root
	 *            La nouvelle racine.
	 */
	public void setRoot(Object root) {
		this.root = root;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		// The wrapper's changeValue does nothing unless a subclass overrides it. The branch is
		// refreshed in any case.
		getSafeWrapperTreeNode(path.getLastPathComponent()).changeValue(newValue);
		refreshBranch(path.getPath());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
	 */
	public Object getChild(Object parent, int index) {
		return getSafeWrapperTreeNode(parent).getChildByIndex(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */
	public int getChildCount(Object parent) {
		return getSafeWrapperTreeNode(parent).getChildCount();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
	 */
	public int getIndexOfChild(Object parent, Object child) {
		return getSafeWrapperTreeNode(parent).getIndexForChild(child);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */
	public boolean isLeaf(Object node) {
		return getSafeWrapperTreeNode(node).isLeaf();
	}

	/**
	 * Envoie un évênement spécifiques à tous les écouteurs afin d'indiquer la demande de rèactualisation d'un noeud, selon
	 * son chemin.
	 * 
	 * @param path
	 *            Le chemin du noeud (sous forme d'un tableau d'objets).
	 */
	public void refreshBranch(Object[] path) {
		// The event is built once, on the first real listener, and shared by all of them.
		// Listeners are called from the last added to the first.
		if (root != null) {
			TreeModelEvent customEvent = null;
			for (int i = listenerList.size() - 1; i >= 0; i--) {
				Object obj = listenerList.get(i);
				if (obj instanceof TreeModelListener) {
					if (customEvent == null) {
						// If the path no longer exists in the model, listeners are told about the
						// root instead.
						if (checkPathExistence(new TreePath(path))){
						    customEvent = new TreeModelEvent(this, path);
						} else {
						    customEvent = new TreeModelEvent(this, new Object[]{getRoot()});
						}
					}
					((TreeModelListener) obj).treeNodesChanged(customEvent);
				}
			}
		}
	}

	/**
	 * Envoie un évênement spécifiques à tous les écouteurs afin d'indiquer la demande de re-création d'un noeud (et de toute
	 * ses descendances).
	 * 
	 * @param path
	 *            Le chemin du noeud (sous forme d'un tableau d'objets).
	 */
	public void reloadBranch(Object[] path) {
		// Same rules as refreshBranch, but the event is treeStructureChanged, so listeners rebuild
		// the node and all its descendants.
		if (root != null) {
			TreeModelEvent customEvent = null;
			for (int i = listenerList.size() - 1; i >= 0; i--) {
				Object obj = listenerList.get(i);
				if (obj instanceof TreeModelListener) {
					if (customEvent == null) {
						if (checkPathExistence(new TreePath(path))){
						    customEvent = new TreeModelEvent(this, path);
						} else {
						    customEvent = new TreeModelEvent(this, new Object[]{getRoot()});
						}
					}
					((TreeModelListener) obj).treeStructureChanged(customEvent);
				}
			}
		}
	}

	/**
	 * Récupère un WrapperTreeNode sûr.<br>
	 * Si le WrapperTreeNode associé à l'objet donné est <code>null</code>, alors le wrapper par défaut est fourni,
	 * contenant l'objet donné.
	 * 
	 * @param value
	 *            L'objet dont le WrapperTreeNode doit être récupéré.
	 * @return Le WrapperTreeNode sûr.
	 */
	protected WrapperTreeNode getSafeWrapperTreeNode(Object value) {
		// A null from getWrapperTreeNode is replaced by one shared default wrapper.
		WrapperTreeNode wrapper = getWrapperTreeNode(value);
		if (wrapper == null) {
		    // The shared wrapper's object is overwritten on each such call. A returned default
		    // wrapper is only valid until the next call, so callers use it at once.
		    DEFAULT_WRAPPER.setWrappedObject(value);
		    return DEFAULT_WRAPPER;
		}
		return wrapper;
	}

	/**
	 * Récupère un WrapperTreeNode. Cette fonction est surchargée par les classes "filles" pour construire le WrapperTreeNode
	 * spécifique au modèle, mais celle-ci jamais appeléé de n'importe quelle autre façon que par le biais de la méthode
	 * <code>getSafeWrapperTreeNode(Object value)</code>
	 * 
	 * @param value
	 *            L'objet à wrapper.
	 * @return Le WrapperTreeNode correspondant.
	 * @see #getSafeWrapperTreeNode(Object)
	 */
	protected abstract WrapperTreeNode getWrapperTreeNode(Object value);

	/**
	 * Renvoie <code>true</code> si les cellules éditables sont acceptée par le modèle, et <code>false</code> sinon.
	 * 
	 * @return <code>true</code> si les cellules éditables sont acceptée par le modèle, et <code>false</code> sinon.
	 */
	public boolean getEditable() {
		// Default: this model accepts editable cells. Subclasses override it to refuse them.
		return true;
	}

	/**
	 * 
	 * Renvoie <code>true</code> si il y a une sélection multiple sur ce TreeView; <code>false</code> sinon.
	 * 
	 * @return <code>true</code> si il y a une sélection multiple sur ce TreeView; <code>false</code> sinon.
	 */
	public boolean getMultiSelectable() {
		// Default: no multiple selection.
		return false;
	}

	/**
	 * Définit une liste d'actions contestuelles qui seront disponibles pour une sélection multiple dans le modèle.
	 * @param multipleSelectionMenuActions Un tableau de MenuAction.
	 */
	public void setMultipleSelectionMenuActions(MenuAction[] multipleSelectionMenuActions) {
		this.multipleSelectionMenuActions = multipleSelectionMenuActions;
	}
	
	/**
	 * Récupère la liste des actions disponibles dans le cas d'une sélection multiple.
	 * @return Un tableau de MenuAction.
	 */
	public MenuAction[] getMultipleSelectionMenuActions() {
		return multipleSelectionMenuActions;
	}

	
	
	/**
	 * Per-model icon. It is set by the constructor and used by getSafeIcon before the shared
	 * image.
	 */
	private Icon defaultIcon = null;
	
	public Icon getDefaultIcon(){
		return defaultIcon;
	}
	public void setDefaultIcon(Icon icon){
		defaultIcon = icon;
	
	}
}
