package com.garnerix.evoleon.project.server;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.utilities.display.MenuAction;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.WrapperLeafTreeNode;
import com.garnerix.utilities.display.WrapperTreeNode;
import com.garnerix.utilities.display.WrapperTreeNodeAdapter;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Represents a manager for a ProjectServer class.
 */
public abstract class ProjectServerManager {
	/**
	 * Return the icon to display to represent this
	 * project server, or null if none.
	 *
	 * @return The icon to display, or null if none.
	 */
	public abstract ImageHolder getNewServerIconImage();

	/**
	 * Return the label to display to represent this
	 * project server.
	 *
	 * @return The label to be displayed for the project server.
	 */
	public abstract String getNewServerIconLabel();

	/**
	 * Return the tooltip for the icon to display
	 * to represent this project server.
	 *
	 * @return The tooltip for this project server.
	 */
	public abstract String getNewServerIconTooltipText();
	
	/**
	 * Return the default name of a new project server
	 * to be created by this class.
	 * Subclasses must ensure that the name returned is unique
	 * in the project the server will be used for, else
	 * creation of servers using this manager'll fail.
	 * 
	 * @return The default name of newly created servers.
	 */
	protected abstract String getNewProjectServerDefaultName();

	/**
	 * Create a new ProjectServer using this Manager.
	 * The new server must be of the type created
	 * by this manager. To ensure this, check the result
	 * of calling supportsProjectServer().
	 * This method does not add this new server to any
	 * project.
	 * Subclasses must ensure that the name specified is unique
	 * in the project the server will be used for, else
	 * creation of servers using this manager'll fail.
	 *
	 * @param name  The name of the ProjectServer to be created.
	 * @param description  The description of the server that we want to create.
	 * @return A newly created ProjectServer of the type accepted
	 *   by this manager.
	 */
	public abstract ProjectServer buildNewProjectServer(String name, String description);
	
	/**
	 * Create a new ProjectServer using this Manager, with the default
	 * name and an empty description.
	 * The new server must be of the type created
	 * by this manager. To ensure this, check the result
	 * of calling supportsProjectServer().
	 * This method does not add this new server to any
	 * project.
	 *
	 * @return A newly created ProjectServer of the type accepted
	 *   by this manager.
	 */
	public final ProjectServer buildNewProjectServer() {
		// The server gets the default name and an empty description. Keeping the default name
		// unique is up to the subclass.
		return buildNewProjectServer(getNewProjectServerDefaultName(), "");
	}

	/**
	 * Return the type of the servers that this class manages.
	 * 
	 * @return The String representing the server type managed by this object.
	 */
	public abstract String getProjectServerType();

	/**
	 * Indicate wether or not the specified ProjectServer
	 * is supported by this ProjectServerManager.
	 * 
	 * @param aServer  The ProjectServer that we want to test.
	 * @return true if aServer can be managed by this factory.
	 */
	public abstract boolean supportsProjectServer(ProjectServer aServer);

	/**
	 * Indicate wether or not servers of the given type
	 * are supported by this manager.
	 * 
	 * @param serverType  A string representing the type of server
	 * 					  that we want to query whether it is supported
	 * 					  or not.
	 * 
	 * @return  true if the given server type is supported by this
	 * 			manager, false otherwise. This method will return false
	 * 			if serverType is null.
	 */
	public final boolean supportsProjectServerType(String serverType) {
		// Null always gives false, even if getProjectServerType itself returns null.
		if (serverType != null) {
			return serverType.equals(getProjectServerType());
		} else {
			return false;
		}
	}

	/** The ServerWrapperTreeNode that we use for our servers. */
	private ServerWrapperTreeNode			wrapperTreeNode;
	/** The EvoleonController of this application. */
	private EvoleonController				evoleonController;

	/**
	 * Create a new manager for ProjectServer.
	 *
	 * @param evoCont  The EvoleonController to use.
	 * @param typeName  The icon path given to the wrapper tree node
	 *                  used to display the servers of this manager.
	 */
	public ProjectServerManager(EvoleonController evoCont, String typeName) {
		super();

		// evoCont must not be null, because it is queried here before being stored. The empty
		// prefix makes tooltips show only the server name.
		wrapperTreeNode = new ServerWrapperTreeNode(evoCont.getProjectController(), typeName, "");
		evoleonController = evoCont;
	}
	
	/**
	 * Return the EvoleonController of this application.
	 *
	 * @return The EvoleonController of this application.
	 */
	public EvoleonController getEvoleonController() {
		return evoleonController;
	}

	/**
	 * Return the single wrapper tree node that this manager uses to wrap every server
	 * it sees. The node will be updated with the specified project servers,
	 * so if there is two different servers to wrap for two differents trees,
	 * you must not use the same manager for both servers.
	 *
	 * @param serv  The server that we want to wrap.
	 * @return The single wrapper node used by this object.
	 */
	public WrapperTreeNode getWrapperTreeNode(ProjectServer serv) {
		// This rebinds the single shared node, so the previously wrapped server is replaced for
		// every caller holding it.
		wrapperTreeNode.setWrappedServer(serv);
		return wrapperTreeNode;
	}
	
	/**
	 * Create a new ProjectServer using this manager safely
	 * by delegating this job to createNewServer().
	 * Handle all errors from this throwable and return.
	 * See description of createNewServer().
	 *
	 * @see #createNewServer()
	 */
	public void createNewServerSafely() {
		// Exceptions from createNewServer go to the default throwable manager instead of reaching
		// the caller.
		new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				createNewServer();
			}
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	
	/**
	 * Create a new ProjectServer using this manager.
	 * This method will add the new server to the
	 * currently selected project. If this behavior
	 * is not satisfactory, subclasses should redefine
	 * it.
	 */
	public void createNewServer() {
		// The new server goes to whichever project the edition controller treats as selected, and
		// it is built with the default name.
		EvoleonProjectEditionController editionController = evoleonController.getProjectController()
				.getProjectEditionContextCollection().getProjectEditionController();

		editionController.addServerToSelectedProject(buildNewProjectServer());
	}
	
	/**
	 * This class defines our WrapperLeafTreeNode implementation
	 * for ProjectServer.
	 */
	protected class ServerWrapperTreeNode extends WrapperLeafTreeNode {
		/** The ProjectServer that we are wrapping. */
		protected ProjectServer node = null;
		/** The EvoleonProjectController used to find the project
		    edition controller and the active project. */
		private EvoleonProjectController projectController;
		/** The prefix string to appear before the actual tooltip for servers. */
		private String tooltipPrefix;

		/**
		 * Create a new wrapper for ProjectServer.
		 *
		 * @param cont  The EvoleonProjectController used to find the EvoleonProjectEditionController
		 * @param nodeName  The icon path used to display the servers in the TreeView.
		 * @param textPrefix  The String to be prefixed to the tooltip string for every server
		 *   wrapped in this wrapper.
		 */
		public ServerWrapperTreeNode(EvoleonProjectController cont, String nodeName, String textPrefix) {
			super(nodeName);
			initialize(cont, textPrefix);
		};
		/**
		 * Create a new wrapper for ProjectServer.
		 *
		 * @param cont  The EvoleonProjectController used to find the EvoleonProjectEditionController
		 * @param icon  The icon to use to display instances of the server that we are to wrap.
		 * @param textPrefix  The String to be prefixed to the tooltip string for every server
		 *   wrapped in this wrapper.
		 */
		public ServerWrapperTreeNode(EvoleonProjectController cont, ImageHolder icon, String textPrefix) {
			super(icon);
			initialize(cont, textPrefix);
		};

		/**
		 * Called by constructors to factorize common code.
		 *
		 * @param cont  The EvoleonProjectController used to find the EvoleonProjectEditionController
		 * @param textPrefix  The String to be prefixed to the tooltip string for every server
		 *   wrapped in this wrapper.
		 */
		private void initialize(EvoleonProjectController cont, String textPrefix) {
			// node stays null until setWrappedServer is called, and getToolTipText and getNodeText
			// need it set first.
			node = null;

			addWrapperTreeNodeListener(new WrapperTreeNodeAdapter() {
				public void keyTyped(WrapperTreeNode src, KeyEvent evt) {
					// Enter arrives in keyTyped as '\n'. editServer is called directly, so there
					// is no wait cursor and no reload as in editServerSafelyWithFeedback.
					if (evt.getKeyChar() == '\n') {
						// The server is whichever one the shared node wraps at the moment the
						// event fires.
						editServer((ProjectServer)src.getWrappedObject());
					}
				}
				public void mouseClicked(WrapperTreeNode src, MouseEvent evt) {
					if (evt.getClickCount() == 2) {
						editServer((ProjectServer)src.getWrappedObject());
					}
				}
			});

			tooltipPrefix = textPrefix;
			projectController = cont;
		}
		
		/** Return the project editor controller that we use. */
		protected EvoleonProjectEditionController getProjectEditionController() {
			return projectController.getProjectEditionContextCollection().getProjectEditionController();
		}

		/**
		 * Set the ProjectServer we are wrapping in this tree node.
		 *
		 * @param n  The ProjectServer we are to wrap.
		 */
		public void setWrappedServer(ProjectServer n) {
			node = n;
		}

		/**
		 * Get the wrapped ProjectServer object.
		 *
		 * @return The ProjectServer we are currently wrapping.
		 */
		public Object getWrappedObject()	{
			return node;
		}

		/**
		 * Return the text for the tooltip.
		 *
		 * @return A suitable string means the tooltip can be used.
		 */
		public String getToolTipText() {
			return tooltipPrefix+node.getServerName();
		}

		/**
		 * Return the text for the node in the tree.
		 *
		 * @return A suitable string to use as the visible text.
		 */
		public String getNodeText(boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			return node.getServerName();
		}

		/**
		 * The user has changed the value of this node to the given object,
		 * change our wrapped object to reflect this modification.
		 *
		 * @param newValue  The new value given by the user.
		 */
		public void changeValue(Object newValue) {
			// The cast requires the editor to hand over a String; any other type throws
			// ClassCastException.
			tryToRenameServer(node, (String)newValue);
		}
		
		/**
		 * Rename the given server if the new name differs and is not used by another
		 * server of the active project, else warn the user.
		 *
		 * @param server  The server to rename.
		 * @param name  The new name of the server.
		 */
		public void tryToRenameServer(ProjectServer server, String name) {
			// Name uniqueness is checked against the active project, which is not necessarily the
			// project that holds this server.
			EvoleonProject proj = projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject();

			// Renaming to the current name does nothing and shows no warning.
			if (!server.getServerName().equals(name)) {
				// A name already returned by getProjectServerByName in the project leads to the
				// warning instead of a rename.
				if (!server.getServerName().equals(name) && proj.getProjectServerByName(name) == null) {
					server.setServerName(name);
					
					// The tree is reloaded only after a successful rename, so the new name is
					// displayed.
					evoleonController.getProjectController().getProjectGUIFactory().getProjectTab()
						.getProjectView().reloadTreeKeepingStates();
				} else {
					EvoleonDialogHelper.showWarningDialog("Echec du renommage",
														  "Le nom du serveur n'a pas pu \u00eatre chang\u00e9",
														  "Le serveur n'a pas pu \u00eatre renomm\u00e9, veuillez v\u00e9rifier que le nom ne contient pas de caract\u00e8res interdits, qu'il n'est pas d\u00e9j\u00e0 utilis\u00e9 par un autre serveur du projet et que vous avez des droits suffisants pour la renommer.");
				}
			}
		}

		/**
		 * The user can change the label on this object.
		 *
		 * @return The modifiable state of this object, currently,
		 *   always true.
		 */
		public boolean getEditable() {
			return true;
		}

		/**
		 * Return the menu actions available on the wrapped server:
		 * edit, rename, copy, cut and delete.
		 *
		 * @param parent  The parent TreeView that wraps our wrapped object.
		 * @return An array of MenuAction, one for each available action.
		 */
		protected MenuAction[] getMenuActions(final TreeView parent) {
			EvoleonProjectEditionController projectEditionController = getProjectEditionController();
			final ProjectServer node = this.node;

			return new MenuAction[] {
				new MenuAction(new EvoleonSafeActivableAction() {
					public void performActionSafely() throws Exception {
						// The server edited is taken from the tree's selection when the action
						// runs, not from the node that built the menu. The cast requires the last
						// path component to be a ProjectServer.
						editServerSafelyWithFeedback((ProjectServer)parent.getSelectionPath().getLastPathComponent());
					}
				}, "Editer", null, null, new Character('E')),
				new MenuAction(new EvoleonSafeActivableAction() {
					public void performActionSafely() throws Exception {
						// Renaming goes through the tree's in-place editor on the selected path
						// rather than through a dialog.
						parent.startEditingAtPath(parent.getSelectionPath());
					}
				}, "Renommer", null, null, new Character('R')),
				new MenuAction(projectEditionController.getCopyAction(),
							   "Copier", null, null, new Character('P')),
				new MenuAction(projectEditionController.getCutAction(),
							   "Couper", null, null, new Character('U')),
				new MenuAction(projectEditionController.getServerDeleteAction(),
							   "Supprimer", null, null, new Character('S'))
			};
		}
	}
	
	/**
	 * Edit the specified server safely, showing a wait cursor during
	 * the edition and reloading the project view afterwards. Errors are
	 * handled by the default throwable manager.
	 */
	public void editServerSafelyWithFeedback(final ProjectServer serv) {
		new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				WaitCursorManager mgr = new WaitCursorManager();
				// The wait cursor is ended in the finally block, so it is restored even when
				// editServer throws.
				mgr.notifyOfTaskStart();

				try {
					editServer(serv);
				} finally {
					mgr.notifyOfTaskEnd();
				}
                // The reload only happens after a successful edit. An exception skips it and goes
                // to the throwable manager.
                evoleonController.getProjectController().getProjectGUIFactory().getProjectTab()
                     .getProjectView().reloadTreeKeepingStates();
			}
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}

	/**
	 * Edit the specified server. Does nothing by default.
	 * When called through editServerSafelyWithFeedback(), the project
	 * view is reloaded afterwards, so subclasses should not reload it
	 * themselves.
	 */
	protected void editServer(ProjectServer serv) {
	}
}
