/*
 * Maps an evoleon project onto a tree view. getWrapperTreeNode turns each model object into a
 * WrapperTreeNode, which supplies children, text, tooltip, icons, in-place renaming and a context
 * menu. The project root always has three children: the resource, server and action collections,
 * whose wrappers list the project's items. Single resources get their wrappers from resource
 * managers, and actions and servers from managers registered through addProjectActionManager and
 * addProjectServerManager. Each locally built wrapper kind is one shared instance that
 * getWrapperTreeNode rebinds to the requested object on every call, so a returned wrapper reflects
 * only the latest object of its kind.
 */
package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.action.ProjectUnknownAction;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;
import com.garnerix.utilities.display.WrapperBranchTreeNode;
import com.garnerix.utilities.display.WrapperLeafTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.WrapperTreeNodeListener;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.TreeSelectionEvent;

///
/// Classe d'interface entre un projet evoleon et une vue.
/// 
/// 

public class ProjectViewRules extends TreeViewRules {

	///
	/// Caches d'icônes
	/// 

	private static ImageHolder projectIcon;
	private static ImageHolder projectResourcesIcon;
	private static ImageHolder projectParametersIcon;
	private static ImageHolder projectActionsIcon;
	private static ImageHolder projectServersIcon;
	private static ImageHolder unknownResourceIcon;
	private static ImageHolder linkOverlayIcon;
	private static ImageHolder unknownActionIcon;

	/**
	 * Each icon getter loads its image from the classpath on the first call and keeps it in a
	 * static field, so all ProjectViewRules instances share one ImageHolder per icon and later
	 * calls return the cached holder without loading again.
	 */
	private static ImageHolder getProjectIcon() {
		if(projectIcon == null) projectIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/project.gif");
		return projectIcon;
	}

	private static ImageHolder getProjectResourcesIcon() {
		if(projectResourcesIcon == null) projectResourcesIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectResources.gif");
		return projectResourcesIcon;
	}

	private static ImageHolder getProjectParametersIcon() {
		if(projectParametersIcon == null) projectParametersIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectParameters.gif");
		return projectParametersIcon;
	}

	/**
	 * Unlike the other icon getters this one is public, so code outside this class can reuse the
	 * same cached actions icon.
	 */
	public static ImageHolder getProjectActionsIcon() {
		if(projectActionsIcon == null) projectActionsIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectActions.gif");
		return projectActionsIcon;
	}

	private static ImageHolder getProjectServersIcon() {
		if(projectServersIcon == null) projectServersIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/server.gif");
		return projectServersIcon;
	}

	private static ImageHolder getUnknownResourceIcon() {
		if(unknownResourceIcon == null) unknownResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/unknownResource.gif");
		return unknownResourceIcon;
	}

	private static ImageHolder getLinkOverlayIcon() {
		if(linkOverlayIcon == null) linkOverlayIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/linkResource.gif");
		return linkOverlayIcon;
	}

	private static ImageHolder getUnknownActionIcon() {
		if(unknownActionIcon == null) unknownActionIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/unknownAction.gif");
		return unknownActionIcon;
	}


	///
	/// Wrappers
	/// 

	protected class ProjectWrapper extends WrapperBranchTreeNode {
		/**
		 * Project currently shown, set by setWrappedProject whenever getWrapperTreeNode meets an
		 * EvoleonProject; the other methods dereference it, so it must be bound before they run.
		 */
		protected EvoleonProject node = null;

		public ProjectWrapper() {
			super(getProjectIcon(), getProjectIcon());
		}
		
		/**
		 * Looked up on every call rather than stored, so menus always use the controller of the
		 * current edition context collection.
		 */
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		public void setWrappedProject(EvoleonProject node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		/**
		 * Fixed at three to match getChildByIndex: index 0 is the resource collection, 1 the
		 * server collection and 2 the action collection.
		 */
		public int getChildCount() {
			return 3;
		}

		public Object getChildByIndex(int index) {
			if(index == 0) {
				return node.getResourceCollectionView();
			}
			else if(index == 1) {
				return node.getServerCollectionView();
			}
			else if(index == 2) {
				return node.getActionCollectionView();
			}
			
			// Any index outside 0 to 2 yields null rather than an exception.
			return null;
		}

		/**
		 * Compares by identity against each of the three collection views, so a child is found
		 * only if the project returns the same view object it gave earlier; anything else gives
		 * -1.
		 */
		public int getIndexForChild(Object child) {
			for(int i=0; i<getChildCount(); i++) {
				if(getChildByIndex(i) == child) return i;
			}

			return -1;
		}

		public String getToolTipText() {
			return "Projet : " + node.getName();
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return node.getName();
		}

		/**
		 * Renames only when the text differs, updating the model name first and then letting the
		 * edition controller ask about renaming the file; value.toString() is called, so value
		 * must not be null.
		 */
		public void changeValue(Object value) {
			if(!node.getName().equals(value.toString())) {
				node.setName(value.toString());
				projectController.getProjectEditionContextCollection().getProjectEditionController().askAndRenameProjectFile(value.toString());
			}
		}

		public boolean getEditable() {
			return true;
		}

		/**
		 * The Rename entry starts in-place editing on the selected path, which leads back to
		 * changeValue; the other entries are actions taken from the edition controller when the
		 * menu is built.
		 */
		protected MenuAction[]getMenuActions(TreeView treeView) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();

			return new MenuAction[] {
				new MenuAction(new EvoleonSafeActivableAction() {
					public void performActionSafely() throws Exception {
						treeView.startEditingAtPath(treeView.getSelectionPath());
					}
				}, "Renommer", null, null, new Character('R')),
				new MenuAction(projectEditionController.getProjectRenameFileAction(), "Renommer le fichier", null, null, new Character('F')),
				new MenuAction(projectEditionController.getProjectExploreAction(), "Explorer", null, null, new Character('E')),
				new MenuAction(projectEditionController.getProjectParametersAction(), "Paramètres...", null, null, new Character('P')),
				new MenuAction(projectEditionController.getProjectPropertiesAction(), "Propriétés...", null, null, new Character('O'))
			};
		}
	}

	/**
	 * Lists the project's resources as the ResourceCollection returns them; children are the
	 * ProjectResource objects themselves, which getWrapperTreeNode later turns into wrappers.
	 */
	protected class ProjectResourcesWrapper extends WrapperBranchTreeNode {
		protected EvoleonProject.ResourceCollection node = null;

		public ProjectResourcesWrapper() {
			super(getProjectResourcesIcon(), getProjectResourcesIcon());
		}
		
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		public void setWrappedResourceCollection(EvoleonProject.ResourceCollection node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		public int getChildCount() {
			return node.getProjectResourceCount();
		}

		public Object getChildByIndex(int index) {
			return node.getProjectResourceByIndex(index);
		}

		/**
		 * Only ProjectResource children are looked up in the collection; any other object yields
		 * -1 without asking it.
		 */
		public int getIndexForChild(Object child) {
			if(child instanceof ProjectResource) {
				return node.getIndexForProjectResource((ProjectResource)child);
			}

			return -1;
		}

		public String getToolTipText() {
			return "Ressources du projet";
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return "Ressources";
		}

		protected MenuAction[]getMenuActions(TreeView treeView) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();

			return new MenuAction[] {
				new MenuAction(projectEditionController.getResourceCreateAction(), "Créer une ressource...", null, null, new Character('C')),
				new MenuAction(projectEditionController.getResourceAttachAction(), "Attacher une ressource", null, null, new Character('A'))
			};
		}
	}

	/**
	 * Same shape as the resources wrapper but over the ActionCollection, with action creation and
	 * paste in its menu.
	 */
	protected class ProjectActionsWrapper extends WrapperBranchTreeNode {
		protected EvoleonProject.ActionCollection node = null;

		public ProjectActionsWrapper() {
			super(getProjectActionsIcon(), getProjectActionsIcon());
		}
		
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		public void setWrappedActionCollection(EvoleonProject.ActionCollection node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		public int getChildCount() {
			return node.getProjectActionCount();
		}

		public Object getChildByIndex(int index) {
			return node.getProjectActionByIndex(index);
		}

		public int getIndexForChild(Object child) {
			if(child instanceof ProjectAction) {
				return node.getIndexForProjectAction((ProjectAction)child);
			}

			return -1;
		}

		public String getToolTipText() {
			return "Actions du projet";
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return "Actions";
		}

		protected MenuAction[]getMenuActions(TreeView treeView) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();

			return new MenuAction[] {
				new MenuAction(projectEditionController.getActionCreateAction(), "Créer une action...", null, null, new Character('C')),
				new MenuAction(projectEditionController.getPasteAction(), "Coller", null, null, new Character('L'))
			};
		}
	}

	/**
	 * Same shape over the ServerCollection, with server creation, service-server editing and paste
	 * in its menu.
	 */
	protected class ProjectServersWrapper extends WrapperBranchTreeNode {
		protected EvoleonProject.ServerCollection node = null;

		public ProjectServersWrapper() {
			super(getProjectServersIcon(), getProjectServersIcon());
		}
		
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		public void setWrappedServerCollection(EvoleonProject.ServerCollection node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		public int getChildCount() {
			return node.getProjectServerCount();
		}

		public Object getChildByIndex(int index) {
			return node.getProjectServerByIndex(index);
		}

		public int getIndexForChild(Object child) {
			if(child instanceof ProjectServer) {
				return node.getIndexForProjectServer((ProjectServer)child);
			}

			return -1;
		}

		public String getToolTipText() {
			return "Serveurs du projet";
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return "Serveurs";
		}

		protected MenuAction[]getMenuActions(TreeView treeView) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();

			return new MenuAction[] {
				new MenuAction(projectEditionController.getServerCreateAction(), "Créer un serveur...", null, null, new Character('C')),
				new MenuAction(projectEditionController.getServiceServersEditAction(), "Serveurs de services...", null, null, new Character('S')),
				new MenuAction(projectEditionController.getPasteAction(), "Coller", null, null, new Character('L'))
			};
		}
	}

	/**
	 * Stands in for the wrapper of the link's target resource: children, leaf state and input
	 * events come from that wrapper, while text, tooltip, renaming, icons and menu are specific to
	 * the link.
	 */
	protected class LinkResourceWrapper extends WrapperTreeNode {
		private ProjectLinkResource node;
		/**
		 * Wrapper of the link's target, resolved in setWrappedLinkResource; it is null when
		 * getWrapperTreeNode finds no wrapper for the target, and only the forwarded event
		 * handlers test for that.
		 */
		private WrapperTreeNode physicalResourceWrapper;
		/**
		 * Kept so the target wrapper is resolved through the same type dispatch that produced this
		 * wrapper.
		 */
		private ProjectViewRules rules;
		
		public LinkResourceWrapper(ProjectViewRules rules) {
			super();
			
			this.rules = rules;
			
			// On doit répondre aux évènements de la même façon que la ressource physique qu'on remplace
			addWrapperTreeNodeListener(new WrapperTreeNodeListener() {
				// Each forwarded call is skipped while no target wrapper is known, so events on an
				// unresolved link are dropped.
				public void keyTyped(WrapperTreeNode wrapper, KeyEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.keyTyped(event);
				}

				public void keyPressed(WrapperTreeNode wrapper, KeyEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.keyPressed(event);
				}

				public void keyReleased(WrapperTreeNode wrapper, KeyEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.keyReleased(event);
				}

				public void nodeSelectionChanged(WrapperTreeNode wrapper, TreeSelectionEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.nodeSelectionChanged(event);
				}

				public void mouseClicked(WrapperTreeNode wrapper, MouseEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.mouseClicked(event);
				}

				public void mousePressed(WrapperTreeNode wrapper, MouseEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.mousePressed(event);
				}

				public void mouseReleased(WrapperTreeNode wrapper, MouseEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.mouseReleased(event);
				}

				public void mouseEntered(WrapperTreeNode wrapper, MouseEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.mouseEntered(event);
				}

				public void mouseExited(WrapperTreeNode wrapper, MouseEvent event) {
					if(physicalResourceWrapper != null) physicalResourceWrapper.mouseExited(event);
				}
			});
		}
		
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		public void setWrappedLinkResource(ProjectLinkResource node) {
			this.node = node;
			// The target wrapper is resolved again each time a link is bound, keeping it in step
			// with the link just set, since this wrapper is itself shared by all links.
			physicalResourceWrapper = rules.getWrapperTreeNode(node.getPhysicalResource()); 
		}

		public Object getWrappedObject() {
			return node;
		}

		/**
		 * Children come from the target wrapper, so expanding a link shows the target resource's
		 * contents; this needs a non-null target wrapper.
		 */
		public int getChildCount() {
			return physicalResourceWrapper.getChildCount();
		}

		public Object getChildByIndex(int index) {
			return physicalResourceWrapper.getChildByIndex(index);
		}

		public int getIndexForChild(Object child) {
			return physicalResourceWrapper.getIndexForChild(child);
		}

		public String getToolTipText() {
			return UbloGUIDesign.buildHTMLTooltipTable("Lien vers une resource", getToolTipTextTableCells());
		}

		/**
		 * Row 0 holds the link name; when the target wrapper is a ResourceWrapperTreeNode its rows
		 * follow, shifted down by one. For example a target with 3 rows gives a 4-row table whose
		 * rows 1 to 3 are the target's own row arrays, shared rather than duplicated.
		 */
		public String[][]getToolTipTextTableCells() {
			String[][]cells;
			if(physicalResourceWrapper instanceof ProjectResourceManager.ResourceWrapperTreeNode) {
				String[][]superCells = ((ProjectResourceManager.ResourceWrapperTreeNode)physicalResourceWrapper).getToolTipTextTableCells();
				cells = new String[superCells.length+1][2];
				System.arraycopy(superCells, 0, cells, 1, superCells.length);
			}
			else {
				// Otherwise the table holds only the link-name row.
				cells = new String[1][2];
			}
			cells[0][0] = "Nom du lien : ";
			cells[0][1] = node.getResourceIdentifier();
			return cells;
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return node.getResourceIdentifier();
		}

		public boolean getEditable() {
			return true;
		}

		/**
		 * The edited value is handled as a String: it is compared with the current identifier and
		 * cast before being checked and stored.
		 */
		public void changeValue(Object value) {
			if(node.getResourceIdentifier().equals(value) == false) {

				// Contrôle que le nouveau nom n'est pas déjà utilisé par un autre lien
				if(checkResouceIdentifierExistance((String)value)){
					// A match here cannot be this link itself, because its own identifier was just
					// found to differ from the new one; the identifier is left unchanged.
					EvoleonDialogHelper.showWarningDialog("Echec du renommage", "Le nom du lien n'a pas pu être changé", "Le lien n'a pas pu être renommé car un autre lien portant le même nom existe déjà dans le projet et le nom d'un lien doit être unique. Veuillez modifier votre saisie.");
					
					// The tree is fetched from the project tab so editing can restart on the
					// still-selected node and the user can correct the name.
					final TreeView treeView = projectController.getProjectGUIFactory().getProjectTab().getProjectView();

					// On réinitie l'édition
					new SwingInvoker(1) {
						public void doAction() {
							treeView.startEditingAtPath(treeView.getSelectionPath());
						}
					};
				}
				else{
					// Only a name not used by any link in the active project is stored.
					node.setResourceIdentifier((String)value);
				}
			}
		}

		/**
		 * All three icon states take the target's matching icon and add the link overlay, building
		 * a fresh image on every call.
		 */
		public Icon getClosedIcon() {
			return getOverlaidIcon(physicalResourceWrapper.getClosedIcon());
		}
		
		public Icon getLeafIcon() {
			return getOverlaidIcon(physicalResourceWrapper.getLeafIcon());
		}
		
		public Icon getOpenIcon() {
			return getOverlaidIcon(physicalResourceWrapper.getOpenIcon());
		}
		
		/**
		 * Paints the base icon into a transparent ARGB image of the same size, then draws the link
		 * overlay at the bottom-left corner: its y is the base height minus the overlay height, so
		 * a 16-pixel icon with an 8-pixel overlay puts the overlay at y = 8. A null base icon
		 * gives null, so the link shows no icon either.
		 */
		private Icon getOverlaidIcon(Icon icon) {
			if(icon == null) return null;

			int width = icon.getIconWidth();
			int height = icon.getIconHeight();

			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics g = image.getGraphics();

			// The icon is painted at the image origin with no component.
			icon.paintIcon(null, g, 0, 0);

			g.drawImage(getLinkOverlayIcon().getImage(), 0, height-getLinkOverlayIcon().getHeight(), new NullImageObserver());

			return new ImageIcon(image);
		}

		public boolean isLeaf() {
			return physicalResourceWrapper.isLeaf();
		}

		/**
		 * Menu entries list the target type's own actions first, then the four link actions.
		 */
		protected MenuAction[]getMenuActions(final TreeView treeView) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();

			// On ajoute les actions de chaque type de ressource.
			MenuAction[]resourceSpecificMenuActions;
			if(physicalResourceWrapper instanceof ProjectResourceManager.ResourceWrapperTreeNode) {
				resourceSpecificMenuActions = ((ProjectResourceManager.ResourceWrapperTreeNode)physicalResourceWrapper).getResourceSpecificMenuActions(treeView);
			}
			else {
				// A target wrapper that is not a ResourceWrapperTreeNode contributes no entries.
				resourceSpecificMenuActions = new MenuAction[0];
			}

			// On ajoute les actions communes à tous les wrappers 
			MenuAction[]commonActions = new MenuAction[] {
					new MenuAction(projectEditionController.getResourceRelocateAction(), "Changer de cible", null, null, new Character('I')),
					new MenuAction(new EvoleonSafeActivableAction() {
						public void performActionSafely() throws Exception {
							treeView.startEditingAtPath(treeView.getSelectionPath());
						}
					}, "Renommer", null, null, new Character('R')),
					new MenuAction(projectEditionController.getResourceDetachAction(), "Détacher", null, null, new Character('D')),
					new MenuAction(projectEditionController.getResourcePropertiesAction(), "Propriétés", null, null, new Character('O'))
			};

			// On fusionne les deux tableaux
			MenuAction[]menuActions = new MenuAction[resourceSpecificMenuActions.length + commonActions.length];
			// With 2 type-specific entries the merged menu has 6: the specific ones at indexes 0
			// and 1, the common ones from index 2.
			System.arraycopy(resourceSpecificMenuActions, 0, menuActions, 0, resourceSpecificMenuActions.length);
			System.arraycopy(commonActions, 0, menuActions, resourceSpecificMenuActions.length, commonActions.length);

			return menuActions;
		}
	}

    /**
     * Scans every resource of the project in the active edition context, not the wrapped tree
     * root, and reports whether a ProjectLinkResource already has exactly this identifier
     * (case-sensitive equals). Non-link resources are ignored, so a link may share a name with a
     * plain resource; the scan stops at the first match, and a project without resources gives
     * false.
     */
    public boolean checkResouceIdentifierExistance(String resourceID){
		boolean isResourceIdentifierExist = false;
		EvoleonProject editedProject  = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();

		for(int i = 0, ct = 0 ; ct < editedProject.getProjectResourceCount() ; ct++){
			// On ne recherche que sur les ProjectLinkResource
			if((editedProject.getProjectResourceByIndex(ct)) instanceof ProjectLinkResource){
			    if((editedProject.getProjectResourceByIndex(ct).getResourceIdentifier()).equals(resourceID)){
				isResourceIdentifierExist = true;
				break;
			    }
			}
		}
		return	isResourceIdentifierExist;
	}

	/**
	 * Leaf for actions of an unrecognised type: its tooltip shows name and type, and it can be
	 * renamed.
	 */
	public class ProjectUnknownActionWrapper extends WrapperLeafTreeNode {
		protected ProjectUnknownAction node = null;

		public ProjectUnknownActionWrapper() {
			super(getUnknownActionIcon());
		}

		public void setWrappedUnknownAction(ProjectUnknownAction node) {
			this.node = node;
		}

		public Object getWrappedObject() {
			return node;
		}

		public String getToolTipText() {
			return "Action inconnue : " + node.getName() + " (type : " + node.getType() + ")";
		}

		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return node.getName();
		}

		/**
		 * Renaming sets the name directly, with no comparison or uniqueness check; value must not
		 * be null.
		 */
		public void changeValue(Object value) {
			node.setName(value.toString());
		}

		public boolean getEditable() {
			return true;
		}
	}

	///
	/// Fields
	/// 

	private EvoleonProjectController projectController;
	/**
	 * One wrapper per kind, created once and reused: getWrapperTreeNode rebinds each to the
	 * requested object, so a wrapper obtained earlier switches when another object of its kind is
	 * requested.
	 */
	private final ProjectWrapper PROJECT_WRAPPER;
	private final ProjectResourcesWrapper PROJECT_RESOURCES_WRAPPER;
	private final ProjectActionsWrapper PROJECT_ACTIONS_WRAPPER;
	private final ProjectServersWrapper PROJECT_SERVERS_WRAPPER;
	private final ProjectUnknownActionWrapper PROJECT_UNKNOWN_ACTION_WRAPPER;
	private final LinkResourceWrapper LINK_RESOURCE_WRAPPER;
	/**
	 * Managers are consulted in the order they were added; the first one that supports an action
	 * or server supplies its wrapper.
	 */
	private ArrayList projectActionManagerList, projectServerManagerList;

	///
	/// Constructeurs
	/// 

	public ProjectViewRules(EvoleonProjectController projectController) {
		// The inner wrappers read this controller through the enclosing instance only when their
		// methods run, so storing it here is enough for all of them.
		this.projectController = projectController;

		PROJECT_RESOURCES_WRAPPER = new ProjectResourcesWrapper();
		PROJECT_ACTIONS_WRAPPER = new ProjectActionsWrapper();
		PROJECT_SERVERS_WRAPPER = new ProjectServersWrapper();
		PROJECT_WRAPPER = new ProjectWrapper();
		PROJECT_UNKNOWN_ACTION_WRAPPER = new ProjectUnknownActionWrapper();
		// The link wrapper gets this instance so it can resolve target wrappers through
		// getWrapperTreeNode.
		LINK_RESOURCE_WRAPPER = new LinkResourceWrapper(this);

		projectActionManagerList = new ArrayList();
		projectServerManagerList = new ArrayList();
	}

	public ProjectViewRules(EvoleonProjectController projectController, EvoleonProject project) {
		this(projectController);
		
		// setRoot runs after this(...), so all wrappers and manager lists exist by then.
		setRoot(project);
	}

	///
	/// Public methods
	/// 

	public void addProjectActionManager(ProjectActionManager actionManager) {
		// Registration order sets precedence, and adding the same manager twice keeps both
		// entries.
		projectActionManagerList.add(actionManager);
	}

	public void addProjectServerManager(ProjectServerManager serverManager) {
		projectServerManagerList.add(serverManager);
	}

	/**
	 * Retourne un wrapper autour de l'objet spécifié, selon le type d'objet rencontré :
	 * <ul>
	 * <li><b>EvoleonProject</b>, collections du projet, actions inconnues et liens : un wrapper spécifique est renvoyé.</li>
	 * <li><b>ProjectResource</b> : l'appel est délégué au gestionnaire de ressources correspondant</li>
	 * <li><b>ProjectAction</b>, <b>ProjectServer</b> : l'appel est délégué au premier gestionnaire qui les supporte</li>
	 * <li><b>Autre</b> : null est renvoyé</li>
	 * </ul>
	 * @param projectElement l'objet a wrapper
	 * @return le wrapper
	 */
	protected WrapperTreeNode getWrapperTreeNode(Object projectElement) {
		// The six specific cases are tested first and rebind a shared wrapper; since the tests run
		// in order, a ProjectLinkResource gets the link wrapper even if it is also a
		// ProjectResource.
		if(projectElement instanceof EvoleonProject) {
			PROJECT_WRAPPER.setWrappedProject((EvoleonProject)projectElement);
			return PROJECT_WRAPPER;
		}
		else if(projectElement instanceof EvoleonProject.ResourceCollection) {
			PROJECT_RESOURCES_WRAPPER.setWrappedResourceCollection((EvoleonProject.ResourceCollection)projectElement);
			return PROJECT_RESOURCES_WRAPPER;
		}
		else if(projectElement instanceof EvoleonProject.ActionCollection) {
			PROJECT_ACTIONS_WRAPPER.setWrappedActionCollection((EvoleonProject.ActionCollection)projectElement);
			return PROJECT_ACTIONS_WRAPPER;
		}
		else if(projectElement instanceof EvoleonProject.ServerCollection) {
			PROJECT_SERVERS_WRAPPER.setWrappedServerCollection((EvoleonProject.ServerCollection)projectElement);
			return PROJECT_SERVERS_WRAPPER;
		}
		else if(projectElement instanceof ProjectUnknownAction) {
			PROJECT_UNKNOWN_ACTION_WRAPPER.setWrappedUnknownAction((ProjectUnknownAction)projectElement);
			return PROJECT_UNKNOWN_ACTION_WRAPPER;
		}
		else if(projectElement instanceof ProjectLinkResource) {
			LINK_RESOURCE_WRAPPER.setWrappedLinkResource((ProjectLinkResource)projectElement);
			return LINK_RESOURCE_WRAPPER;
		}
		if(projectElement instanceof ProjectResource) {
			// The resource manager is chosen from the physical resource, but it is asked to wrap
			// the project resource itself.
			return projectController.getProjectResourceManagerForResource(((ProjectResource)projectElement).getPhysicalResource()).getWrapperTreeNode((ProjectResource)projectElement);
		}
		else if(projectElement instanceof ProjectAction) {
			ProjectAction projectAction = (ProjectAction)projectElement;

			// The first supporting manager in registration order wins; if none supports the action
			// the loop ends and the method falls through to null.
			for(int actionManager = 0; actionManager < projectActionManagerList.size(); actionManager++) {
				ProjectActionManager currentActionManager = (ProjectActionManager)projectActionManagerList.get(actionManager);
				
				if(currentActionManager.supportsProjectAction(projectAction)) {
					return currentActionManager.getWrapperTreeNode(projectAction);
				}
			}
		}
		else if(projectElement instanceof ProjectServer) {
			ProjectServer projectServer = (ProjectServer)projectElement;

			for(int serverManager = 0; serverManager < projectServerManagerList.size(); serverManager++) {
				ProjectServerManager currentServerManager = (ProjectServerManager)projectServerManagerList.get(serverManager);
				
				if(currentServerManager.supportsProjectServer(projectServer)) {
					return currentServerManager.getWrapperTreeNode(projectServer);
				}
			}
		}

		// Reached for unknown types and for actions or servers that no registered manager
		// supports.
		return null;
	}
	
	/**
	 * Retourne un wrapper autour du projet.
	 * @return le wrapper
	 */
	public WrapperTreeNode getProjectWrapper() {
		// Returns the shared instance as it stands, wrapping whatever project getWrapperTreeNode
		// bound last.
		return PROJECT_WRAPPER;
	}

	/**
	 * Retourne un wrapper autour de la collection de ressources.
	 * @return le wrapper
	 */
	public WrapperTreeNode getProjectResourcesWrapper() {
		// Same shared instance that getWrapperTreeNode returns for resource collections, bound to
		// the last one requested.
		return PROJECT_RESOURCES_WRAPPER;
	}

	/**
	 * Retourne un wrapper autour de la collection d'actions.
	 * @return le wrapper
	 */
	public WrapperTreeNode getProjectActionsWrapper() {
		return PROJECT_ACTIONS_WRAPPER;
	}

	/**
	 * Retourne un wrapper autour de la collection de serveurs.
	 * @return le wrapper
	 */
	public WrapperTreeNode getProjectServersWrapper() {
		return PROJECT_SERVERS_WRAPPER;
	}
	
	// Sélection multiple
	public boolean getMultiSelectable() {
		// Reported as true for every view built from these rules.
		return true; 
	}
}
