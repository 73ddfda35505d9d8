package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Classes de règles de l'arbre de représentation des ressources du projet.
 */
public class ProjectResourceViewRules extends TreeViewRules {

	/* (-- Les icones -- ) */

	/**
	 * L'icone représentant utilisée pour les projet
	 */
	private static ImageHolder projectResourcesIcon;

	/**
	 * L'icone représentant les répertoires contenus dans les projets
	 */
	private static ImageHolder directoryResourceIcon;

	/**
	 * L'icone par défault pour tous les fichiers contenus dans les projets
	 */
	private static ImageHolder fileResourceIcon;

	/**
	 * Retourne l'icone pour les projets
	 * @return l'icone pour les projets
	 */
	private static ImageHolder getProjectResourcesIcon() {
		// The icons are loaded once, on first use, and shared by every rules instance.
		if (projectResourcesIcon == null) {
			projectResourcesIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectResources.gif");
		}

		return projectResourcesIcon;
	}

	/**
	 * Retourne l'icone pour les répertoires de projet
	 * @return l'icone pour les répertoires de projet
	 */
	private static ImageHolder getDirectoryResourceIcon() {
		if (directoryResourceIcon == null) {
			directoryResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resource/directoryResource.gif");
		}

		return directoryResourceIcon;
	}

	/**
	 * Retourne l'icone pour les fichiers de projet standards
	 * @return l'icone pour les fichiers de projet standards
	 */
	private static ImageHolder getFileResourceIcon() {
		if (fileResourceIcon == null) {
			fileResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/resource/fileResource.gif");
		}

		return fileResourceIcon;
	}

	/* (-- Les wrappers -- ) */

	/**
	 * Wrapper qui wrappe les différents noeuds du modèle de projet
	 */
	private final ResourceWrapper RESOURCE_WRAPPER;

	/* (-- Les autres wrappers -- ) */
	private final ProjectWrapper PROJECT_WRAPPER;

	/**
	 * Le paramètre de sélection multiple
	 */
	private boolean multipleSelection;

	/**
	 * Projet controller pour activer les traitements des ressource dont se sert evoleon
	 */
	private EvoleonProjectController projectController;

	/**
	 * La liste des noeds de saisie
	 */
	private ArrayList<String> editionNodes = new ArrayList<String>();

	/**
	 * Un wrapper des noeuds de ressources du projet.
	 */
	protected class ResourceWrapper extends WrapperTreeNode {

		/**
		 * La ressource encapsulée
		 */
		private ProjectResource node;

		/**
		 * Filtered children per directory, computed again each time the wrapper is pointed at the
		 * directory, so files added to or removed from it show at once.
		 */
		private HashMap<ProjectResource, ProjectResource[]> filteredResourcesMap = new HashMap<ProjectResource, ProjectResource[]>();

		/**
		 * L'ensemble de fichiers filtrés pour le noeud courant
		 */
		private ProjectResource[] nodeFilteredResources;

		/**
		 * L'icone correspondant au noeud de dossier
		 */
		private Icon collectionIcon;

		/**
		 * L'icone correspondant au noeud de fichier
		 */
		private Icon leafIcon;

		/**
		 * Le filtre de ressources de projets
		 */
		private ProjectResourceCollectionFilter filter;

		/**
		 * Le contrôleur de projet courant
		 */
		private EvoleonProjectController projectController;

		/**
		 * True si les ressources sont affichées sous forme symbolique
		 */
		private boolean useSymbolic;

		/**
		 * Crée un nouveau wrapper de ressources
		 * @param filter le filtre des ressources du projet
		 * @param projectController
		 * @param useSymbolic
		 */
		public ResourceWrapper(ProjectResourceCollectionFilter filter, EvoleonProjectController projectController, boolean useSymbolic) {
			super();
			collectionIcon = new ImageIcon(ProjectResourceViewRules.getDirectoryResourceIcon().getImage());
			leafIcon = new ImageIcon(ProjectResourceViewRules.getFileResourceIcon().getImage());

			this.filter = filter;
			this.projectController = projectController;
			this.useSymbolic = useSymbolic;
		}

		/**
		 * Modifie le noeud encapsulé par cette classe 
		 * @param node
		 */
		public void setWrappedResource(ProjectResource node) {

			// node must be set before filteredResources runs, since that method reads node rather
			// than its argument.
			this.node = node;

			if (this.node.getPhysicalResource() instanceof ProjectDirectoryResource) {

				filteredResourcesMap.put(node, filteredResources(node));

				this.nodeFilteredResources = filteredResourcesMap.get(node);
			} else {
				// Files have no child list, and the child accessors return 0, null or an empty
				// array for them.
				this.nodeFilteredResources = null;
			}
		}

		/**
		 * @return le noeud encapsulé
		 */
		public Object getWrappedObject() {
			return this.node;
		}

		/**
		 * @return le tooltiptext du noeud correspondant au nom qualifié de la ressource.
		 */
		public String getToolTipText() {
			ProjectPhysicalResource physicalResource = node.getPhysicalResource();
			ProjectResourceManager manager =	projectController.getProjectResourceManagerForResource(physicalResource);
			// A manager registered for this resource type supplies the tooltip; otherwise the
			// identifier is shown.
			if(manager!=null) return manager.getWrapperTreeNode(physicalResource).getToolTipText();
			
			return "Ressource : " + node.getPhysicalResource().getResourceIdentifier();
		}

		/**
		 * @return le texte du noeud pour l'affichage : l'identifiant de la ressource, ou sa forme symbolique.
		 */
		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			
			ProjectPhysicalResource physicalResource = node.getPhysicalResource();
			
			// Symbolic text is used only when a manager exists. When node differs from its
			// physical resource, a directory shows its identifier and anything else shows "id ->
			// (symbolic)". When they are the same, only the symbolic string is shown.
			// findDescendantNodeByName matches against this text, so this mode changes which names
			// a lookup finds.
			if(useSymbolic){
				ProjectResourceManager manager = projectController.getProjectResourceManagerForResource(physicalResource);
			
				if (manager != null)
					if(node!=physicalResource)
						if (physicalResource instanceof ProjectDirectoryResource){
							return  node.getResourceIdentifier();
						
						} else {	
							return node.getResourceIdentifier() + " -> (" + manager.getSymbolicDisplayString(physicalResource) + ")";
						}
					else return manager.getSymbolicDisplayString(physicalResource);
					
			}	
			
			return node.getResourceIdentifier();
		}

		/**
		 * Filtre les ressources de ce dossier selon le filtre
		 * @param directory
		 * @return les ressources
		 */
		public ProjectResource[] filteredResources(ProjectResource directory) {
			// Without a filter this returns null. The child accessors then read the directory
			// directly and never touch the cached array.
			if (node.getPhysicalResource() instanceof ProjectDirectoryResource && filter != null) return filter.getFilteredProjectResources((ProjectResourceCollection) node.getPhysicalResource());

			return null;
		}

		/**
		 * @return the child at a specified index.
		 */
		public Object getChildByIndex(int index) {
			// With a filter, index refers to the filtered array, not to the directory's own order.
			if (node.getPhysicalResource() instanceof ProjectDirectoryResource) if (filter != null)
				return nodeFilteredResources[index];
			else
				return ((ProjectDirectoryResource) node.getPhysicalResource()).getProjectResourceByIndex(index);

			return null;
		}

		/**
		 * @return the child count
		 */
		public int getChildCount() {
			if (node.getPhysicalResource() instanceof ProjectDirectoryResource) if (filter != null)
				return nodeFilteredResources.length;
			else
				return ((ProjectDirectoryResource) node.getPhysicalResource()).getProjectResourceCount();

			return 0;
		}

		/**
		 * @return the children
		 */
		public Object[] getChildren() {
			if (node.getPhysicalResource() instanceof ProjectDirectoryResource) if (filter != null)
				return nodeFilteredResources;
			else
				return super.getChildren();

			return new Object[0];
		}

		/**
		 * @param child
		 * @return the index of a specified child
		 */
		public int getIndexForChild(Object child) {
			// Returns 0, not -1, for a file node or a child that is not a ProjectResource.
			if (!(node.getPhysicalResource() instanceof ProjectDirectoryResource) || !(child instanceof ProjectResource)) return 0;

			if (filter != null) {

				int returnIndex = 0;
				// indice du fichier filtré et indice réel du fichier
				for (int i = 0; i < nodeFilteredResources.length; i++) {
					// Children are matched by identity, not equals.
					if (nodeFilteredResources[i] == child) {
						return returnIndex;
					}

					returnIndex++;
				}

				return -1;
			} else
				return ((ProjectDirectoryResource) node.getPhysicalResource()).getIndexForProjectResource((ProjectResource) child);
		}

		/**
		 * @return the closed icon of the neud
		 */
		public Icon getClosedIcon() {
			return getNodeIcon();
		}

		/**
		 * @return the leaf icon of the noeud
		 */
		public Icon getLeafIcon() {
			ProjectPhysicalResource physicalResource = node.getPhysicalResource();
			ProjectResourceManager manager = projectController.getProjectResourceManagerForResource(physicalResource);
			// Only the leaf icon can come from a manager. Open and closed icons always follow the
			// directory/file kind.
			if (manager != null) return manager.getWrapperTreeNode(physicalResource).getLeafIcon();

			return getNodeIcon();
		}

		/**
		 * @return the open icon of the noeud
		 */
		public Icon getOpenIcon() {
			return getNodeIcon();
		}

		/**
		 * Renvoie l'icone de ce noeud, selon sa nature
		 * @return l'icone de ce noeud, selon sa nature
		 */
		private Icon getNodeIcon() {
			if (node.getPhysicalResource() instanceof ProjectDirectoryResource) return collectionIcon;

			return leafIcon;
		}

		/**
		 * @return true si le noeud encapsulé est une feuille
		 */
		public boolean isLeaf() {
			// A directory with no children, or none passing the filter, is shown as a leaf.
			return (getChildCount() == 0);
		}

		/**
		 * @return les menus contextuels associés aux noeuds.
		 */
		protected MenuAction[] getMenuActions(TreeView view) {

			return new MenuAction[0];
		}
	}

	/**
	 * Un wrapper des noeuds Projet
	 */
	protected class ProjectWrapper extends WrapperBranchTreeNode {

		private HashMap<EvoleonProject, ProjectResource[]> filteredResourcesMap;

		/**
		 * Le projet, encapsulé par cette classe
		 */
		private EvoleonProject node;

		/**
		 * Le filtre de ressources du projet
		 */
		private ProjectResourceCollectionFilter filter;

		/**
		 * L'ensemble de fichiers filtrés pour le noeud courant
		 */
		private ProjectResource[] nodeFilteredResources;

		/**
		 * Crée un nouveau wrapper sur le projet encapsulé
		 */
		public ProjectWrapper(ProjectResourceCollectionFilter filter) {
			// The project root uses the same icon whether expanded or collapsed.
			super(ProjectResourceViewRules.getProjectResourcesIcon(), ProjectResourceViewRules.getProjectResourcesIcon());
			this.filter = filter;

			filteredResourcesMap = new HashMap<EvoleonProject, ProjectResource[]>();
		}

		/**
		 * Modifie le noeud encapsulé par cette classe 
		 * @param node
		 */
		public void setWrappedProject(EvoleonProject node) {
			this.node = node;

			// Computed again each time, so resources added to or removed from the project show.
			filteredResourcesMap.put(node, filteredResources(node));

			this.nodeFilteredResources = filteredResourcesMap.get(node);
		}

		/**
		 * Filtre les ressources de ce dossier selon le filtre
		 * @param project
		 * @return les ressources
		 */
		public ProjectResource[] filteredResources(EvoleonProject project) {
			if (filter != null) return filter.getFilteredProjectResources(node);

			return null;
		}

		/**
		 * @return le noeud encapsulé
		 */
		public Object getWrappedObject() {
			return this.node;
		}

		/**
		 * @return the child count
		 */
		public int getChildCount() {
			int childCount;
			if (filter != null)
				childCount = this.nodeFilteredResources.length;
			else
				childCount = this.node.getProjectResourceCount();

			// Edition nodes come before the resources. With 2 edition nodes and 3 resources the
			// count is 5: indexes 0–1 are the strings and index 2 is resource 0.
			return childCount + editionNodes.size();
		}

		/**
		 * Renvoie un enfant selon son index.
		 * @param index
		 * @return un enfant.
		 */
		public Object getChildByIndex(int index) {
			int firstIndex = editionNodes.size();

			if (index < firstIndex) {
				return editionNodes.get(index);
			}

			if (filter != null) {
				return nodeFilteredResources[index - firstIndex];
			} else
				return node.getProjectResourceByIndex(index - firstIndex);
		}

		/**
		 * Renvoie l'index d'un enfant.
		 * @return l'index pour cet enfant
		 */
		public int getIndexForChild(Object child) {
			int firstIndex = editionNodes.size();

			if (child instanceof ProjectResource) {

				if (filter != null) {

					int returnIndex = 0;
					// indice du fichier filtré et indice réel du fichier
					for (int i = 0; i < nodeFilteredResources.length; i++) {
						if (nodeFilteredResources[i] == child) {
							return returnIndex + firstIndex;
						}

						returnIndex++;
					}

					return -1;
				} else
					return this.node.getIndexForProjectResource((ProjectResource) child) + firstIndex;
			} else if (child instanceof String) {
				// Edition nodes occupy the first positions, so their list index is already their
				// child index.
				return editionNodes.indexOf(child);

			} else {
				return -1;
			}
		}

		/**
		 * @return le tooltiptext du noeud.
		 */
		public String getToolTipText() {
			return "/";
		}

		/**
		 * @return le texte du noeud racine du projet.
		 */
		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The project root is always labelled "/", whatever the project.
			return "/";
		}
	}

	/**
	 * Crée une nouvelle classe de règle; si multipleSelection, on peut sélectionner plusieurs ressources en même temps...
	 * @param projectController l'éditeur du projet, pour affiner les tooltips
	 * @param multipleSelection l'état
	 * @param filter le filtre
	 * @param useSymbolic true les noms de classe symbolique
	 */
	public ProjectResourceViewRules(EvoleonProjectController projectController, boolean multipleSelection, ProjectResourceCollectionFilter filter, boolean useSymbolic) {
		super();
		this.projectController = projectController;

		// Both wrappers receive the same filter, so root children and directory contents are
		// filtered alike.
		this.RESOURCE_WRAPPER = new ResourceWrapper(filter, this.projectController, useSymbolic);
		this.PROJECT_WRAPPER = new ProjectWrapper(filter);

		this.multipleSelection = multipleSelection;
	}

	/**
	 * Ajoute un edition node à la liste des edition nodes
	 * @param editionNode
	 */
	public void addEditionNode(String editionNode) {
		this.editionNodes.add(editionNode);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.display.TreeViewRules#getWrapperTreeNode(java.lang.Object)
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object node) {
		// Each wrapper is a single shared instance re-pointed at the requested node. A returned
		// wrapper is valid only until the next call. Other node types, such as edition-node
		// strings, get null.
		if (node instanceof ProjectResource) {

			RESOURCE_WRAPPER.setWrappedResource((ProjectResource) node);
			return RESOURCE_WRAPPER;
		} else if (node instanceof EvoleonProject) {
			PROJECT_WRAPPER.setWrappedProject((EvoleonProject) node);
			return PROJECT_WRAPPER;
		}
		
		return null;
	}

	/**
	 * Trouve un enfant de ce noeud par son nom affiché.
	 * @param currentNode le noeud dont on parcourt les enfants
	 * @param name le nom du node (descendant) recherché
	 * @return le node trouvé, ou null
	 */
	public Object findDescendantNodeByName(Object currentNode, String name) {
		// Despite its name, this searches only the direct children of currentNode. The name must
		// equal the display text exactly, and the first match wins when names repeat.
		Object[] children = getSafeWrapperTreeNode(currentNode).getChildren();

		for (int i = 0; i < children.length; i++) {
			if (getSafeWrapperTreeNode(children[i]).getNodeText(false, false, false, 0, false).equals(name)) {
				return children[i];
			}
		}

		return null;
	}

	/**
	 * @return true si cet arbre peut accueilir une selection multiple 
	 */
	public boolean getMultiSelectable() {
		return multipleSelection;
	}

	

}
