/*
 * Drives the project tab for whichever project is being edited. The constructor creates every
 * ActivableAction once. registerProjectTab later binds them to the palette items, follows the tree
 * selection and installs an application-wide key dispatcher for project action shortcuts, and menu
 * leaves get them through the other register methods. treatTreeSelectionChanged copies the
 * selected tree node into the active EvoleonProjectEditionContext, and
 * updateActionsActivationState enables each action from that context, so every change of context
 * or selection ends with that update. Copy, cut and paste share the clipboard fields, which
 * outlive a change of active project.
 */
package com.garnerix.evoleon.project.edition;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;
import com.garnerix.evoleon.project.ProjectTab;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionCreationTypeChoiceFactory;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.parameter.ProjectParameterEditionDialogFactory;
import com.garnerix.evoleon.project.parameter.actionshortcut.ActionShortcutParameterInterpretor;
import com.garnerix.evoleon.project.parameter.actionshortcut.ActionShortcutParameterManager;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectDocumentResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationDialogController;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationDialogFactory;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.ProjectServerCreationTypeChoiceFactory;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.evoleon.project.services.ProjectServerEditionDialogFactory;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.execution.ExecutionHelper;
import com.garnerix.utilities.execution.FileLauncher;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Contrôleur d'édition du projet actif : il affiche le projet actif dans l'onglet de projet, suit
 * la sélection de l'arbre et fournit les actions de la palette, des menus contextuels de l'arbre et
 * des menus Projet et Ressources.
 */
public class EvoleonProjectEditionController {

	/** Contrôleur de projets auquel on est rattaché. */
	private EvoleonProjectController projectController;

	/** Onglet de projet, null tant que l'interface n'est pas construite. */
	private ProjectTab projectTab;

	/** Contexte d'édition actif, null si aucun projet n'est actif. */
	private EvoleonProjectEditionContext activeEditionContext;

	/** Elément copié ou coupé (ressource physique, action ou serveur). */
	private Object clipboardObject;

	/** Projet d'où provient l'élément copié ou coupé. */
	private EvoleonProject clipboardProject;

	/** Indique si l'élément du presse-papier a été coupé. */
	private boolean clipboardCut;

	/**
	 * Each action wraps a treat method or a short body in an EvoleonSafeActivableAction; the
	 * fields are assigned only in createActions, so palette items and menu leaves bound to them
	 * keep working across project changes.
	 */
	private ActivableAction copyAction;
	private ActivableAction cutAction;
	private ActivableAction pasteAction;
	private ActivableAction resourceCreateAction;
	private ActivableAction resourceAttachAction;
	private ActivableAction resourceDetachAction;
	private ActivableAction resourceDeleteAction;
	private ActivableAction resourceRelocateAction;
	private ActivableAction resourcePropertiesAction;
	private ActivableAction resourceExploreAction;
	private ActivableAction resourceEditWithSystemDefaultEditorAction;
	private ActivableAction resourcesRefreshAction;
	private ActivableAction actionCreateAction;
	private ActivableAction actionDeleteAction;
	private ActivableAction actionEditAction;
	private ActivableAction actionExecuteAction;
	private ActivableAction serverCreateAction;
	private ActivableAction serverDeleteAction;
	private ActivableAction serverEditAction;
	private ActivableAction serviceServersEditAction;
	private ActivableAction projectRenameFileAction;
	private ActivableAction projectExploreAction;
	private ActivableAction projectParametersAction;
	private ActivableAction projectPropertiesAction;

	/**
	 * Construit le contrôleur d'édition ; l'interface n'existe pas encore à ce moment.
	 * 
	 * @param projectController
	 *            contrôleur de projets.
	 */
	public EvoleonProjectEditionController(EvoleonProjectController projectController) {
		this.projectController = projectController;
		this.projectTab = null;
		this.activeEditionContext = null;

		// The actions must exist before the next call, which calls setActivated on each one; with
		// no active context every flag is false, so all of them start deactivated.
		createActions();
		updateActionsActivationState();
	}

	public EvoleonProjectController getProjectController() {
		return projectController;
	}

	private EvoleonController getEvoleonController() {
		return projectController.getEvoleonController();
	}

	/**
	 * @return la vue de l'onglet de projet, ou null avant l'enregistrement de l'onglet.
	 */
	public ProjectView getProjectView() {
		// projectTab stays null until registerProjectTab, so callers that may run earlier check
		// for a null view.
		if (projectTab == null) {
			return null;
		}
		return projectTab.getProjectView();
	}

	// ----------------------------------------------------------------------------------------
	// Enregistrement des éléments d'interface
	// ----------------------------------------------------------------------------------------

	/**
	 * On enregistre l'onglet de projet : actions de la palette, suivi de la sélection dans l'arbre
	 * et raccourcis d'actions du projet.
	 * 
	 * @param projectTab
	 *            onglet de projet.
	 */
	public void registerProjectTab(ProjectTab projectTab) {
		this.projectTab = projectTab;

		// Each palette item runs the matching action instance, the same object whose activated
		// state this controller sets.
		projectTab.getCreatePaletteItem().setActivationAction(resourceCreateAction);
		projectTab.getAttachResourcePaletteItem().setActivationAction(resourceAttachAction);
		projectTab.getDetachResourcePaletteItem().setActivationAction(resourceDetachAction);
		projectTab.getDeleteResourcePaletteItem().setActivationAction(resourceDeleteAction);
		projectTab.getRefreshResourcesPaletteItem().setActivationAction(resourcesRefreshAction);
		projectTab.getExploreResourcePaletteItem().setActivationAction(resourceExploreAction);
		projectTab.getCreateActionPaletteItem().setActivationAction(actionCreateAction);
		projectTab.getDeleteActionPaletteItem().setActivationAction(actionDeleteAction);
		projectTab.getEditActionPaletteItem().setActivationAction(actionEditAction);
		projectTab.getExecuteActionPaletteItem().setActivationAction(actionExecuteAction);
		projectTab.getCreateServerPaletteItem().setActivationAction(serverCreateAction);
		projectTab.getDeleteServerPaletteItem().setActivationAction(serverDeleteAction);
		projectTab.getEditServerPaletteItem().setActivationAction(serverEditAction);

		// Selection changes in the tree reach treatTreeSelectionChanged, which keeps the active
		// context's selection fields in step with the tree.
		projectTab.getProjectView().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				treatTreeSelectionChanged();
			}
		});

		// Les raccourcis d'actions du projet (paramètre ActionShortcuts) lancent l'action associée.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			// The dispatcher belongs to the current KeyboardFocusManager, so it sees key events
			// from every window, not only the project tab; each call to registerProjectTab adds
			// one more.
			public boolean dispatchKeyEvent(KeyEvent event) {
				// Only KEY_PRESSED is handled, so a shortcut fires once per press, and typed and
				// released events pass on untouched.
				if (event.getID() != KeyEvent.KEY_PRESSED) {
					return false;
				}
				// Returning true stops further dispatch, so when a shortcut launches an action the
				// focused component never receives the key; false lets the key through as usual.
				return executeActionByKeyStroke(KeyStroke.getKeyStrokeForEvent(event));
			}
		});

		// Recomputed once the tab and its palette items are bound to the actions.
		updateActionsActivationState();
	}

	public void registerProjectParametersLeaf(EvoleonMenuLeaf leaf) {
		// Menu leaves share the action instances with the palette, so both are enabled and
		// disabled together.
		leaf.setAction(projectParametersAction);
	}

	public void registerProjectPropertiesLeaf(EvoleonMenuLeaf leaf) {
		leaf.setAction(projectPropertiesAction);
	}

	public void registerProjectResourcesCreateLeaf(EvoleonMenuLeaf leaf) {
		leaf.setAction(resourceCreateAction);
	}

	public void registerProjectResourcesExploreMenuLeaf(EvoleonMenuLeaf leaf) {
		leaf.setAction(resourceExploreAction);
	}

	public void registerProjectResourcesPropertiesMenuLeaf(EvoleonMenuLeaf leaf) {
		leaf.setAction(resourcePropertiesAction);
	}

	// ----------------------------------------------------------------------------------------
	// Contexte actif et sélection
	// ----------------------------------------------------------------------------------------

	/**
	 * Change le contexte d'édition affiché. L'état de l'arbre du contexte quitté est sauvegardé,
	 * celui du nouveau contexte est restauré.
	 * 
	 * @param editionContext
	 *            nouveau contexte actif, ou null.
	 */
	public void setActiveEditionContext(EvoleonProjectEditionContext editionContext) {
		// The tree state of the context being left is saved while the view still shows its
		// project, so it can be restored when that context is activated again.
		if (activeEditionContext != null && getProjectView() != null) {
			activeEditionContext.saveProjectTreeState(getProjectView());
		}

		activeEditionContext = editionContext;

		if (projectTab != null) {
			// The tab shows the new project, or none for a null context, before the saved tree
			// state is restored into the view.
			projectTab.setEvoleonProject(editionContext == null ? null : editionContext.getProject());
			if (editionContext != null) {
				editionContext.restoreProjectTreeState(getProjectView());
			}
		}

		// Called only after the field and the tab hold the new context, so the edition controller
		// is refreshed against the new project.
		getEvoleonController().getEditionController().updateFromCurrentProjectContext();

		updateActionsActivationState();
	}

	private EvoleonProjectEditionContext getActiveEditionContext() {
		return activeEditionContext;
	}

	private EvoleonProject getActiveProject() {
		// Null when no project is active; the add and treat methods return early in that case.
		if (activeEditionContext == null) {
			return null;
		}
		return activeEditionContext.getProject();
	}

	/**
	 * Recopie dans le contexte actif l'élément sélectionné dans l'arbre et active le jeu de
	 * palette correspondant.
	 */
	private void treatTreeSelectionChanged() {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// With no active project the selection is ignored and the actions stay as they are.
		if (context == null) {
			return;
		}

		Object selected = getProjectView().getSelectedObject();

		// All selection fields are cleared first, and each branch below sets only one, so at most
		// one element or collection is marked selected; an unrecognized node leaves all of them
		// cleared.
		context.setSelectedResource(null);
		context.setSelectedAction(null);
		context.setSelectedServer(null);
		context.setResourcesNodeIsSelected(false);
		context.setActionsNodeIsSelected(false);
		context.setServersNodeIsSelected(false);

		// Each branch also switches the palette to the set of its kind: selecting a resource or
		// the resources node shows the resources palette.
		if (selected instanceof EvoleonProject.ResourceCollection) {
			context.setResourcesNodeIsSelected(true);
			projectTab.activateResourcesPaletteSet();
		}
		else if (selected instanceof ProjectResource) {
			context.setSelectedResource((ProjectResource) selected);
			projectTab.activateResourcesPaletteSet();
		}
		else if (selected instanceof EvoleonProject.ActionCollection) {
			context.setActionsNodeIsSelected(true);
			projectTab.activateActionsPaletteSet();
		}
		else if (selected instanceof ProjectAction) {
			context.setSelectedAction((ProjectAction) selected);
			projectTab.activateActionsPaletteSet();
		}
		else if (selected instanceof EvoleonProject.ServerCollection) {
			context.setServersNodeIsSelected(true);
			projectTab.activateServersPaletteSet();
		}
		else if (selected instanceof ProjectServer) {
			context.setSelectedServer((ProjectServer) selected);
			projectTab.activateServersPaletteSet();
		}

		// For example, selecting a ProjectServer makes hasServer true, which enables copy, cut,
		// server delete and server edit.
		updateActionsActivationState();
	}

	/**
	 * Les actions ne sont actives que lorsqu'un projet est actif ; celles qui portent sur un
	 * élément demandent en plus qu'il soit sélectionné.
	 */
	private void updateActionsActivationState() {
		// With no context the && short-circuits before the null context is dereferenced, so the
		// three selection flags are false.
		boolean hasProject = getActiveEditionContext() != null;
		EvoleonProjectEditionContext context = getActiveEditionContext();
		boolean hasResource = hasProject && context.getSelectedResource() != null;
		boolean hasAction = hasProject && context.getSelectedAction() != null;
		boolean hasServer = hasProject && context.getSelectedServer() != null;

		// Copy and cut need a selected element of any kind; paste needs only an active project,
		// and treatPaste does nothing when the clipboard is empty.
		copyAction.setActivated(hasResource || hasAction || hasServer);
		cutAction.setActivated(hasResource || hasAction || hasServer);
		pasteAction.setActivated(hasProject);
		resourceCreateAction.setActivated(hasProject);
		resourceAttachAction.setActivated(hasProject);
		// Example: with a resource selected, the resource-specific actions are on while action
		// delete, edit, execute and server delete, edit stay off.
		resourceDetachAction.setActivated(hasResource);
		resourceDeleteAction.setActivated(hasResource);
		resourceRelocateAction.setActivated(hasResource);
		resourcePropertiesAction.setActivated(hasResource);
		resourceExploreAction.setActivated(hasResource);
		resourceEditWithSystemDefaultEditorAction.setActivated(hasResource);
		resourcesRefreshAction.setActivated(hasProject);
		actionCreateAction.setActivated(hasProject);
		actionDeleteAction.setActivated(hasAction);
		actionEditAction.setActivated(hasAction);
		actionExecuteAction.setActivated(hasAction);
		serverCreateAction.setActivated(hasProject);
		serverDeleteAction.setActivated(hasServer);
		serverEditAction.setActivated(hasServer);
		serviceServersEditAction.setActivated(hasProject);
		projectRenameFileAction.setActivated(hasProject);
		projectExploreAction.setActivated(hasProject);
		projectParametersAction.setActivated(hasProject);
		projectPropertiesAction.setActivated(hasProject);
	}

	// ----------------------------------------------------------------------------------------
	// Ajouts au projet sélectionné
	// ----------------------------------------------------------------------------------------

	/**
	 * Ajoute une ressource au projet actif : un lien est créé si la ressource n'est pas déjà
	 * visible depuis le projet (ou toujours si attachEvenIfVisible), puis la ressource est
	 * sélectionnée dans l'arbre.
	 * 
	 * @param physicalResource
	 *            ressource à ajouter.
	 * @param attachEvenIfVisible
	 *            crée un lien même si la ressource est déjà visible.
	 */
	public void addResourceToSelectedProject(ProjectPhysicalResource physicalResource, boolean attachEvenIfVisible) {
		EvoleonProject project = getActiveProject();
		// Nothing happens without an active project or a resource.
		if (project == null || physicalResource == null) {
			return;
		}

		// When attachEvenIfVisible is false, a resource the project already shows gets no new link
		// and is only selected; treatResourceAttach passes true, so attaching the same file twice
		// yields a second link with a numbered name.
		if (attachEvenIfVisible || !project.resourceIsVisibleFromProject(physicalResource)) {
			ProjectLinkResource linkResource = new ProjectLinkResource(
					buildUniqueLinkIdentifier(project, physicalResource.getResourceIdentifier()));
			linkResource.setPhysicalResource(physicalResource);
			project.addProjectResource(linkResource);
		}

		// Selection happens in both cases, so the user is shown the resource whether or not a link
		// was added.
		selectPhysicalResource(project, physicalResource);
	}

	/**
	 * Sélectionne une ressource visible du projet dans l'arbre.
	 */
	private void selectPhysicalResource(EvoleonProject project, ProjectPhysicalResource physicalResource) {
		// Nothing can be selected before the tab is registered.
		if (getProjectView() == null) {
			return;
		}
		// The code treats the last path element as the resource to select and the earlier elements
		// as its containers, in order.
		Object[] path = project.getProjectResourcePath(physicalResource, false);
		if (path == null || path.length == 0) {
			// When the resource cannot be located the tree is only reloaded, keeping its expansion
			// states, and nothing is selected.
			getProjectView().reloadTreeKeepingStates();
			return;
		}
		// For a path of length 3, containers gets path[0] and path[1] and path[2] is selected; for
		// length 1 containers is empty.
		ProjectResource[] containers = new ProjectResource[path.length - 1];
		for (int i = 0; i < containers.length; i++) {
			containers[i] = (ProjectResource) path[i];
		}
		getProjectView().setSelection((ProjectResource) path[path.length - 1], containers);
	}

	/**
	 * Les noms de liens d'un projet sont uniques : "x", puis "x (2)", "x (3)"...
	 */
	private String buildUniqueLinkIdentifier(EvoleonProject project, String baseName) {
		// Example: with links "Doc" and "Doc (2)" in the project, the loop rejects both and
		// returns "Doc (3)"; the suffix is always added to baseName, so names never nest like "Doc
		// (2) (3)".
		String name = baseName;
		int index = 2;
		while (linkIdentifierExists(project, name)) {
			name = baseName + " (" + index + ")";
			index++;
		}
		return name;
	}

	private boolean linkIdentifierExists(EvoleonProject project, String name) {
		for (int i = 0; i < project.getProjectResourceCount(); i++) {
			// Compared with case-sensitive equals against each resource returned by
			// getProjectResourceByIndex; a null identifier never matches.
			if (name.equals(project.getProjectResourceByIndex(i).getResourceIdentifier())) {
				return true;
			}
		}
		return false;
	}

	public void addActionToSelectedProject(ProjectAction action) {
		EvoleonProject project = getActiveProject();
		if (project == null || action == null) {
			return;
		}
		// The action is added as given, not cloned; treatPaste passes a clone that already has a
		// unique name.
		project.addProjectAction(action);
		if (getProjectView() != null) {
			// Selecting the new element in the tree also updates the context through the selection
			// listener.
			getProjectView().setSelection(action);
		}
	}

	public void addServerToSelectedProject(ProjectServer server) {
		EvoleonProject project = getActiveProject();
		if (project == null || server == null) {
			return;
		}
		// Same as for actions: the server is added as given and then selected in the tree when the
		// view exists.
		project.addProjectServer(server);
		if (getProjectView() != null) {
			getProjectView().setSelection(server);
		}
	}

	// ----------------------------------------------------------------------------------------
	// Traitements
	// ----------------------------------------------------------------------------------------

	/**
	 * Ouvre la ressource avec l'éditeur par défaut du système.
	 * 
	 * @param physicalResource
	 *            ressource à ouvrir.
	 */
	public void editResourceExternally(ProjectPhysicalResource physicalResource) {
		try {
			// The "Native:" prefix is stripped to give FileLauncher a file path.
			FileLauncher.openFile(getPhysicalPath(physicalResource));
		}
		catch (IOException e) {
			// The IOException is rethrown unchecked, so this public method needs no throws clause.
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}

	/**
	 * Propose de renommer le fichier du projet actif d'après le nouveau nom du projet.
	 * 
	 * @param newName
	 *            nouveau nom du projet.
	 */
	public void askAndRenameProjectFile(String newName) {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// A null or empty name, or no active project, asks nothing.
		if (context == null || newName == null || newName.length() == 0) {
			return;
		}
		EvoleonProjectFile projectFile = context.getProjectFile();
		// Example: newName "Demo" gives "Demo." plus the project extension; if the file already
		// has that name no dialog is shown.
		String newFileName = newName + "." + EvoleonProjectFile.FILE_EXTENSION;
		if (newFileName.equals(new File(projectFile.getPath()).getName())) {
			return;
		}
		int answer = EvoleonDialogHelper.showConfirmDialog("Renommage du fichier de projet",
				"Voulez-vous renommer le fichier du projet ?",
				"Le projet s'appelle maintenant \"" + newName + "\". Voulez-vous renommer son fichier \""
						+ new File(projectFile.getPath()).getName() + "\" en \"" + newFileName + "\" ?");
		// An answer of 0 renames the file; any other value keeps the current name.
		if (answer == 0) {
			projectFile.rename(newFileName);
		}
	}

	/**
	 * Exécute l'action du projet actif associée au raccourci, s'il y en a une.
	 * 
	 * @param keyStroke
	 *            raccourci pressé.
	 * @return true si une action a été lancée.
	 */
	public boolean executeActionByKeyStroke(KeyStroke keyStroke) {
		EvoleonProject project = getActiveProject();
		// Without an active project, or for a keystroke getKeyStringByKeyStroke cannot turn into a
		// key string, no lookup is made and the key passes on.
		if (project == null || ActionShortcutParameterInterpretor.getKeyStringByKeyStroke(keyStroke) == null) {
			return false;
		}
		ActionShortcutParameterManager manager = ActionShortcutParameterManager.getManagerFromController(projectController);
		// No shortcut manager for this project controller means no shortcuts; false lets the key
		// through.
		if (manager == null) {
			return false;
		}
		// An interpretor is built from the active project on each press; the cast throws
		// ClassCastException if the manager returns another interpretor type.
		String actionName = ((ActionShortcutParameterInterpretor) manager.createDefaultInterpretorForProject(project))
				.getActionNameByKeyStroke(keyStroke);
		// An empty action name counts as no binding for this keystroke.
		if (actionName == null || actionName.length() == 0) {
			return false;
		}
		ProjectAction action = project.getProjectActionByName(actionName);
		// A shortcut bound to a name no longer in the project is ignored and the key passes on.
		if (action == null) {
			return false;
		}
		// Runs the action with the same flags as actionExecuteAction.
		action.executeAction(projectController, false, false);
		return true;
	}

	private static String getPhysicalPath(ProjectPhysicalResource physicalResource) {
		// replaceAll removes every occurrence of "Native:", not only a leading one; for example
		// "Native:C:/p/a.txt" becomes "C:/p/a.txt".
		return physicalResource.getPhysicalIdentifier().replaceAll("Native:", "");
	}

	private ProjectPhysicalResource getSelectedPhysicalResource() {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// Null when no project is active or no resource is selected; a link selection yields its
		// physical resource.
		if (context == null || context.getSelectedResource() == null) {
			return null;
		}
		return context.getSelectedResource().getPhysicalResource();
	}

	private String getProjectDirectoryPath() {
		// The directory holding the project file; it needs an active context, which every caller
		// checks first.
		return new File(getActiveEditionContext().getProjectFile().getPath()).getParent();
	}

	/**
	 * Demande un fichier ou un répertoire et renvoie la ressource physique correspondante dans le
	 * projet actif, ou null si l'utilisateur annule.
	 */
	private ProjectPhysicalResource chooseFileOrDirectoryResource(String title, String subtitle) throws Exception {
		// The chooser opens in the project directory.
		EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenFileOrDirectoryDialog(
				title, subtitle, getProjectDirectoryPath(), null);
		chooser.showDialog();
		File selectedFile = chooser.getSelectedFile();
		// A null file means no choice was made, and null is returned.
		if (selectedFile == null) {
			return null;
		}
		// The canonical path with backslashes turned into slashes, prefixed with "Native:", is the
		// identifier the repository is searched with, matching what getPhysicalPath strips;
		// C:\p\a.txt becomes "Native:C:/p/a.txt".
		String path = selectedFile.getCanonicalPath().replace('\\', '/');
		return getActiveProject().getResourceRepository().getPhysicalResourceByPhysicalIdentifier("Native:" + path);
	}

	private void reloadTree() {
		// Before the tab is registered there is no tree to reload.
		if (getProjectView() != null) {
			getProjectView().reloadTreeKeepingStates();
		}
	}

	private void treatCopy(boolean cut) {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null) {
			return;
		}
		// At most one element is taken, checked in the order resource, action, server.
		Object selected = null;
		if (context.getSelectedResource() != null) {
			// For a resource the physical resource is stored, not the link, so paste copies the
			// file or directory itself.
			selected = context.getSelectedResource().getPhysicalResource();
		}
		else if (context.getSelectedAction() != null) {
			selected = context.getSelectedAction();
		}
		else if (context.getSelectedServer() != null) {
			selected = context.getSelectedServer();
		}
		// With nothing selected the previous clipboard content is kept.
		if (selected != null) {
			clipboardObject = selected;
			// The source project is kept so a cut can remove the element from where it came from
			// even after another project becomes active.
			clipboardProject = context.getProject();
			clipboardCut = cut;
		}
	}

	/**
	 * Colle l'élément copié ou coupé dans le projet actif : un clone pour les actions et les
	 * serveurs, une copie dans le répertoire sélectionné pour les ressources. Un élément coupé est
	 * ensuite retiré de son origine.
	 */
	private void treatPaste() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// Nothing to do without an active project or with an empty clipboard.
		if (context == null || clipboardObject == null) {
			return;
		}
		EvoleonProject project = context.getProject();

		if (clipboardObject instanceof ProjectAction) {
			ProjectAction action = (ProjectAction) clipboardObject;
			// A cut action is removed from its source before the name check, so cutting and
			// pasting in the same project keeps the original name rather than adding "(2)".
			if (clipboardCut) {
				clipboardProject.removeProjectAction(action);
			}
			// The clone is added, never the original, so one copied action can be pasted many
			// times, each time as a new action.
			ProjectAction newAction = (ProjectAction) action.clone();
			String baseName = newAction.getName();
			int index = 2;
			// Example: pasting "Build" into a project holding "Build" and "Build (2)" renames the
			// clone "Build (3)".
			while (project.getProjectActionByName(newAction.getName()) != null) {
				newAction.setName(baseName + " (" + index + ")");
				index++;
			}
			addActionToSelectedProject(newAction);
		}
		else if (clipboardObject instanceof ProjectServer) {
			ProjectServer server = (ProjectServer) clipboardObject;
			if (clipboardCut) {
				// Servers follow the same steps as actions: removal from the source when cut,
				// clone, then a unique name from " (2)" upwards.
				clipboardProject.removeProjectServer(server);
			}
			ProjectServer newServer = (ProjectServer) server.clone();
			String baseName = newServer.getServerName();
			int index = 2;
			while (project.getProjectServerByName(newServer.getServerName()) != null) {
				newServer.setServerName(baseName + " (" + index + ")");
				index++;
			}
			addServerToSelectedProject(newServer);
		}
		else if (clipboardObject instanceof ProjectPhysicalResource) {
			ProjectPhysicalResource resource = (ProjectPhysicalResource) clipboardObject;
			// The resource is copied through the manager that handles its type, into the directory
			// selected in the active context.
			ProjectResourceManager manager = projectController.getProjectResourceManagerForResource(resource);
			ProjectPhysicalResource newResource = manager.createNewResourceFromTemplate(resource,
					context.getSelectedResourceDirectory(), true);
			// For a cut, the source is deleted from disk only when the copy was created; a null
			// result keeps the original.
			if (newResource != null && clipboardCut) {
				deletePhysicalResource(clipboardProject, resource);
				reloadTree();
			}
		}

		// A cut clipboard is emptied after one paste, while a copied element stays for further
		// pastes.
		if (clipboardCut) {
			clipboardObject = null;
			clipboardProject = null;
			clipboardCut = false;
		}
	}

	/**
	 * Supprime une ressource du disque : ses éditeurs sont fermés et les liens du projet qui la
	 * désignent sont retirés.
	 */
	private void deletePhysicalResource(EvoleonProject project, ProjectPhysicalResource resource) throws Exception {
		// Editors open on a document resource are closed first, before its file goes away.
		if (resource instanceof ProjectDocumentResource) {
			getEvoleonController().getEditionController().removeEditorContextsByEditableDocument(
					(ProjectDocumentResource) resource);
		}
		// The loop runs backwards so removing a link does not shift the indices still to visit; ==
		// matches only links to this very resource object.
		for (int i = project.getProjectResourceCount() - 1; i >= 0; i--) {
			ProjectResource projectResource = project.getProjectResourceByIndex(i);
			if (projectResource.getPhysicalResource() == resource) {
				project.removeProjectResource(projectResource);
			}
		}
		// Deletion from disk comes last, once nothing in the project refers to the resource.
		resource.delete();
	}

	private void treatResourceCreate() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null) {
			return;
		}
		// The dialog controller afterwards holds what was picked: a template resource, a resource
		// manager, or neither.
		ProjectResourceCreationDialogController dialogController = ProjectResourceCreationDialogFactory.buildDialog(projectController);
		ProjectResourceManager manager = dialogController.getSelectedManager();
		ProjectPhysicalResource templateResource = dialogController.getSelectedResource();
		ProjectDirectoryResource directory = context.getSelectedResourceDirectory();
		// A chosen template takes precedence over the manager, and with neither nothing is
		// created; both paths create into the selected directory.
		if (templateResource != null) {
			// The copy is made by the template's own manager, found from the resource, not by the
			// manager picked in the dialog.
			projectController.getProjectResourceManagerForResource(templateResource).createNewResourceFromTemplate(
					templateResource, directory, false);
		}
		else if (manager != null) {
			manager.createNewResource(directory);
		}
	}

	private void treatResourceAttach() throws Exception {
		if (getActiveEditionContext() == null) {
			return;
		}
		ProjectPhysicalResource resource = chooseFileOrDirectoryResource("Attacher une ressource",
				"Veuillez choisir le fichier ou le répertoire à attacher au projet.");
		if (resource != null) {
			// True forces a new link even when the chosen resource is already visible in the
			// project.
			addResourceToSelectedProject(resource, true);
		}
	}

	private void treatResourceDetach() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null || context.getSelectedResource() == null) {
			return;
		}
		EvoleonProject project = context.getProject();
		ProjectResource resource = context.getSelectedResource();
		// Only resources attached to the project can be detached; any other selection gets a
		// warning and nothing changes.
		if (!project.resourceIsAttachedToProject(resource)) {
			EvoleonDialogHelper.showWarningDialog("Détachement impossible", "La ressource n'est pas attachée au projet.",
					"Seules les ressources placées directement sous le noeud \"Ressources\" peuvent être détachées du projet.");
			return;
		}
		ProjectPhysicalResource physicalResource = resource.getPhysicalResource();
		project.removeProjectResource(resource);
		// Detaching removes the link and asks the repository about the physical resource, but
		// never calls delete on it, unlike treatResourceDelete.
		project.getResourceRepository().removePhysicalResourceIfInvisible(physicalResource);
		// The removed link can no longer be selected, so the selection is cleared before the tree
		// and the actions are refreshed.
		context.setSelectedResource(null);
		reloadTree();
		updateActionsActivationState();
	}

	private void treatResourceDelete() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// getSelectedPhysicalResource returns null without a context, so context is non-null past
		// this check.
		ProjectPhysicalResource resource = getSelectedPhysicalResource();
		if (resource == null) {
			return;
		}
		int answer = EvoleonDialogHelper.showConfirmDialog("Suppression d'une ressource",
				"Voulez-vous supprimer la ressource ?",
				"La ressource \"" + resource.getResourceIdentifier() + "\" va être supprimée du disque. Voulez-vous continuer ?");
		// Only an answer of 0 deletes; any other value leaves the resource and its links in place.
		if (answer == 0) {
			deletePhysicalResource(context.getProject(), resource);
			context.setSelectedResource(null);
			reloadTree();
			updateActionsActivationState();
		}
	}

	private void treatResourceRelocate() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		// Only ProjectLinkResource selections can be retargeted; other resource kinds are ignored.
		if (context == null || !(context.getSelectedResource() instanceof ProjectLinkResource)) {
			return;
		}
		ProjectLinkResource linkResource = (ProjectLinkResource) context.getSelectedResource();
		ProjectPhysicalResource resource = chooseFileOrDirectoryResource("Changer de cible",
				"Veuillez choisir le fichier ou le répertoire désigné par le lien \"" + linkResource.getResourceIdentifier() + "\".");
		if (resource != null) {
			// The old target is kept so the repository can be asked about it once the link points
			// elsewhere; no delete is called on it.
			ProjectPhysicalResource oldResource = linkResource.getPhysicalResource();
			linkResource.setPhysicalResource(resource);
			context.getProject().getResourceRepository().removePhysicalResourceIfInvisible(oldResource);
			reloadTree();
		}
	}

	private void treatResourceProperties() throws Exception {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null || context.getSelectedResource() == null) {
			return;
		}
		ProjectResource resource = context.getSelectedResource();
		// The manager is looked up from the physical resource and supplies the type label shown in
		// the dialog.
		ProjectResourceManager manager = projectController.getProjectResourceManagerForResource(resource.getPhysicalResource());
		StringBuffer message = new StringBuffer();
		message.append("Nom : ").append(resource.getResourceIdentifier()).append("\n");
		message.append("Type : ").append(manager.getResourceTypeString()).append("\n");
		// The path is shown without its "Native:" prefix.
		message.append("Chemin : ").append(getPhysicalPath(resource.getPhysicalResource()));
		EvoleonDialogHelper.showInformationDialog("Propriétés de la ressource",
				"Propriétés de la ressource \"" + resource.getResourceIdentifier() + "\"", message.toString());
	}

	private void treatResourcesRefresh() {
		EvoleonProject project = getActiveProject();
		if (project == null) {
			return;
		}
		// Only directory resources are refreshed, each with its whole subtree; the tree is then
		// reloaded once, after all of them.
		for (int i = 0; i < project.getProjectResourceCount(); i++) {
			ProjectPhysicalResource resource = project.getProjectResourceByIndex(i).getPhysicalResource();
			if (resource instanceof ProjectDirectoryResource) {
				((ProjectDirectoryResource) resource).refreshRecursively();
			}
		}
		reloadTree();
	}

	private void treatActionDelete() {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null || context.getSelectedAction() == null) {
			return;
		}
		ProjectAction action = context.getSelectedAction();
		int answer = EvoleonDialogHelper.showConfirmDialog("Suppression d'une action",
				"Voulez-vous supprimer l'action ?",
				"L'action \"" + action.getName() + "\" va être supprimée du projet. Voulez-vous continuer ?");
		// An answer of 0 removes the action from the project; nothing on disk is touched.
		if (answer == 0) {
			context.getProject().removeProjectAction(action);
			context.setSelectedAction(null);
			reloadTree();
			updateActionsActivationState();
		}
	}

	private void treatServerDelete() {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null || context.getSelectedServer() == null) {
			return;
		}
		ProjectServer server = context.getSelectedServer();
		int answer = EvoleonDialogHelper.showConfirmDialog("Suppression d'un serveur",
				"Voulez-vous supprimer le serveur ?",
				"Le serveur \"" + server.getServerName() + "\" va être supprimé du projet. Voulez-vous continuer ?");
		// Same confirmation rule as for actions: only 0 removes the server, then the selection and
		// actions are reset.
		if (answer == 0) {
			context.getProject().removeProjectServer(server);
			context.setSelectedServer(null);
			reloadTree();
			updateActionsActivationState();
		}
	}

	private void treatProjectRenameFile() {
		EvoleonProjectEditionContext context = getActiveEditionContext();
		if (context == null) {
			return;
		}
		EvoleonProjectFile projectFile = context.getProjectFile();
		String fileName = new File(projectFile.getPath()).getName();
		String suffix = "." + EvoleonProjectFile.FILE_EXTENSION;
		// Example: "Demo." plus the extension is offered as "Demo", and the extension is added
		// back before renaming, so only the base name is typed.
		if (fileName.endsWith(suffix)) {
			fileName = fileName.substring(0, fileName.length() - suffix.length());
		}
		String newName = EvoleonDialogHelper.showInputTextDialog("Renommage du fichier de projet",
				"Veuillez saisir le nouveau nom du fichier de projet.", "Nom du fichier :", fileName);
		// A null result, empty input or the unchanged name leaves the file as it is.
		if (newName != null && newName.length() > 0 && !newName.equals(fileName)) {
			projectFile.rename(newName + suffix);
		}
	}

	// ----------------------------------------------------------------------------------------
	// Actions
	// ----------------------------------------------------------------------------------------

	private void createActions() {
		// Each action runs its body through performActionSafely, which may throw; copy and cut
		// share treatCopy and differ only in the cut flag.
		copyAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatCopy(false);
			}
		};
		cutAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatCopy(true);
			}
		};
		pasteAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatPaste();
			}
		};
		resourceCreateAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceCreate();
			}
		};
		resourceAttachAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceAttach();
			}
		};
		resourceDetachAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceDetach();
			}
		};
		resourceDeleteAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceDelete();
			}
		};
		resourceRelocateAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceRelocate();
			}
		};
		resourcePropertiesAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourceProperties();
			}
		};
		resourceExploreAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				// Explore and edit-with-default-editor act on the selected physical resource and
				// do nothing when none is selected.
				ProjectPhysicalResource resource = getSelectedPhysicalResource();
				if (resource != null) {
					ExecutionHelper.explorePath(getPhysicalPath(resource));
				}
			}
		};
		resourceEditWithSystemDefaultEditorAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				ProjectPhysicalResource resource = getSelectedPhysicalResource();
				if (resource != null) {
					editResourceExternally(resource);
				}
			}
		};
		resourcesRefreshAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatResourcesRefresh();
			}
		};
		actionCreateAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				// A type choice factory supplies the manager; a null manager means no type was
				// chosen, and nothing is created.
				ProjectActionManager manager = new ProjectActionCreationTypeChoiceFactory(projectController).getSelectedManager();
				if (manager != null) {
					manager.createNewActionSafely();
				}
			}
		};
		actionDeleteAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatActionDelete();
			}
		};
		actionEditAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				// The selected action is read from the active context when the action runs, not
				// when it was created, since these actions outlive contexts.
				ProjectAction action = getActiveEditionContext() == null ? null : getActiveEditionContext().getSelectedAction();
				if (action != null) {
					projectController.getProjectActionManagerByAction(action).editActionSafelyWithFeedback(action);
				}
			}
		};
		actionExecuteAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				ProjectAction action = getActiveEditionContext() == null ? null : getActiveEditionContext().getSelectedAction();
				if (action != null) {
					action.executeAction(projectController, false, false);
				}
			}
		};
		serverCreateAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				ProjectServerManager manager = new ProjectServerCreationTypeChoiceFactory(projectController).getSelectedManager();
				if (manager != null) {
					manager.createNewServerSafely();
				}
			}
		};
		serverDeleteAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatServerDelete();
			}
		};
		serverEditAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				ProjectServer server = getActiveEditionContext() == null ? null : getActiveEditionContext().getSelectedServer();
				if (server != null) {
					// The server is edited by the manager that handles its type.
					projectController.getProjectServerManagerForServer(server).editServerSafelyWithFeedback(server);
				}
			}
		};
		serviceServersEditAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				if (getActiveProject() != null) {
					// Opens the server edition dialog of the active project in SERVERS_MODE.
					ProjectServerEditionDialogFactory.buildAndShowDialog(projectController, getActiveProject(),
							ProjectServerEditionDialogFactory.SERVERS_MODE);
				}
			}
		};
		projectRenameFileAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectRenameFile();
			}
		};
		projectExploreAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				if (getActiveEditionContext() != null) {
					// Opens the directory that holds the project file.
					ExecutionHelper.explorePath(getProjectDirectoryPath());
				}
			}
		};
		projectParametersAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				if (getActiveProject() != null) {
					ProjectParameterEditionDialogFactory.buildAndShowDialog(projectController, getActiveProject());
				}
			}
		};
		projectPropertiesAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				EvoleonProjectEditionContext context = getActiveEditionContext();
				if (context != null) {
					// EvoleonProjectEditionController.this passes the enclosing controller, not
					// the anonymous action, together with the active project and its file.
					ProjectPropertiesDialogFactory.buildAndShowDialog(EvoleonProjectEditionController.this,
							context.getProject(), context.getProjectFile());
				}
			}
		};
	}

	/**
	 * The getters return the same action instances the palette uses, so anything bound to them
	 * follows the activation set by updateActionsActivationState.
	 */
	public ActivableAction getCopyAction() {
		return copyAction;
	}

	public ActivableAction getCutAction() {
		return cutAction;
	}

	public ActivableAction getPasteAction() {
		return pasteAction;
	}

	public ActivableAction getResourceCreateAction() {
		return resourceCreateAction;
	}

	public ActivableAction getResourceAttachAction() {
		return resourceAttachAction;
	}

	public ActivableAction getResourceDetachAction() {
		return resourceDetachAction;
	}

	public ActivableAction getResourceDeleteAction() {
		return resourceDeleteAction;
	}

	public ActivableAction getResourceRelocateAction() {
		return resourceRelocateAction;
	}

	public ActivableAction getResourcePropertiesAction() {
		return resourcePropertiesAction;
	}

	public ActivableAction getResourceExploreAction() {
		return resourceExploreAction;
	}

	public ActivableAction getResourceEditWithSystemDefaultEditor() {
		return resourceEditWithSystemDefaultEditorAction;
	}

	public ActivableAction getActionCreateAction() {
		return actionCreateAction;
	}

	public ActivableAction getActionDeleteAction() {
		return actionDeleteAction;
	}

	public ActivableAction getServerCreateAction() {
		return serverCreateAction;
	}

	public ActivableAction getServerDeleteAction() {
		return serverDeleteAction;
	}

	public ActivableAction getServiceServersEditAction() {
		return serviceServersEditAction;
	}

	public ActivableAction getProjectRenameFileAction() {
		return projectRenameFileAction;
	}

	public ActivableAction getProjectExploreAction() {
		return projectExploreAction;
	}

	public ActivableAction getProjectParametersAction() {
		return projectParametersAction;
	}

	public ActivableAction getProjectPropertiesAction() {
		return projectPropertiesAction;
	}
}
