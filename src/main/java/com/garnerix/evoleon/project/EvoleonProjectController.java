package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonTitleBar;
import com.garnerix.evoleon.common.Splash;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonWaitWindowManager;
import com.garnerix.evoleon.edition.EditableDocument;
import com.garnerix.evoleon.environment.RecentProjectInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.file.EvoleonFileMultiSelectionPanelItem;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.action.ProjectUnknownAction;
import com.garnerix.evoleon.project.action.listlauncher.ActionListLauncherActionManager;
import com.garnerix.evoleon.project.action.programlauncher.ProgramLauncherActionManager;
import com.garnerix.evoleon.project.action.resourceexternaledition.ResourceExternalEditionActionManager;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContextCollection;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionController;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;
import com.garnerix.evoleon.project.parameter.actionshortcut.ActionShortcutParameterManager;
import com.garnerix.evoleon.project.resource.ProjectArchiveProjectFile;
import com.garnerix.evoleon.project.resource.ProjectArchiveProjectFileManager;
import com.garnerix.evoleon.project.resource.ProjectBrokenLinkResourceManager;
import com.garnerix.evoleon.project.resource.ProjectDirectoryManager;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.evoleon.project.resource.ProjectProjectFileManager;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ProjectUnknownResourceManager;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtensionFactory;
import com.garnerix.evoleon.project.resource.UniversalProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.search.SearchProjectExtensionFactory;
import com.garnerix.evoleon.project.search.SearchTab;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.evoleon.project.server.intraneonserver.IntraneonServerManager;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.TreeViewStateBackup;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.execution.WaitWindowManager;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.process.Step;
import com.garnerix.utilities.process.StepListener;
import com.garnerix.utilities.text.TextHelper;

import java.awt.Cursor;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * <p>
 * Description principale de la classe <strong>EvoleonProjectController
 * </strong>.
 * </p>
 * <p>
 * 
 * La gestion des projets se fait au travers de plusieurs types d'outils.
 * 
 * <ol>
 * <li>Les gestionnaires de ressources disposent de méthodes pour déterminer la
 * nature des ressources qui sont de leur ressort et pour ouvrir ces dernières.
 * <li>Les gestionnaires d'actions disposent de méthodes pour déterminer la
 * nature des actions qui sont de leur ressort, pour les construire et pour
 * répondre aux actions que ces derniers produisent. Chaque gestionnaire est
 * responsable d'un type d'action précis.
 * <li>Les analyseurs de conteneurs d'éditeurs permettent de faire des recherches dans chaque conteneur. Plus précisément, ils réagissent à la sélection
 * du projet actif pour construire une fenêtre d'analyse de ce conteneur.
 * </ol>
 * </p>
 * <p>
 * A ce titre le contrôleur de projet est chargé de gérer l'ensemble de ces
 * éléments pour faciliter leur accès de façon transparente aux différents
 * objets qui utilisent ces outils.
 * </p>
 * 
 */
public class EvoleonProjectController extends EvoleonSubController {
	
	/**
	 * Extension des fichiers archive de projet.
	 */
	public static final String PROJECT_ARCHIVE_FILE_EXTENSION = "ezp";
	
	/**
	 * Panneau de navigation dans les projets.
	 */
	private ProjectTab projectTab;
	
	/**
	 * Panneau de recherche de recherche dans les projets.
	 */
	private SearchTab searchTab;
	
	/**
	 * Contrôleur d'édition de projets.
	 */
	private EvoleonProjectEditionController projectEditionController;
	
	/**
	 * Gestionnaire de ressources inconnues.
	 */
	private ProjectUnknownResourceManager unknownResourceManager;
	
	/**
	 * Aide liée aux archives de projet.
	 */
	private EvoleonProjectArchiveHelper projectArchiveHelper;
	
	/**
	 * Projet utillisé comme indicateur des modèles.
	 */
	private EvoleonProject templateProject;
	
	/**
	 * Collection des contextes d'édition de projets.
	 */
	private EvoleonProjectEditionContextCollection projectEditionContextCollection;
	
	/**
	 * Sauvegarde de l'état de la liste lors de la création du projet.
	 */
	private TreeViewStateBackup projectCreationTreeStateBackup;
	
	/**
	 * Liste des gestionnaires de ressources.
	 */
	private ArrayList<ProjectResourceManager> projectResourceManagerList;
	
	/**
	 * Liste des gestionnaires d'actions.
	 */
	private ArrayList<ProjectActionManager> projectActionManagerList;
	
	/**
	 * Liste des gestionnaires de serveurs.
	 */
	private ArrayList<ProjectServerManager> projectServerManagerList;
	
	/**
	 * Liste des gestionnaires de paramètres de projet.
	 */
	private ArrayList<ProjectParameterManager> projectParameterManagerList;
	
	/**
	 * Table des paires classe <-> gestionaire associé.
	 */
	private Hashtable<Class, ProjectParameterManager> classProjectParameterManagerPairs;
	
	/**
	 * Liste des fabriques d'extensions de projet.
	 */
	private ArrayList projectExtensionFactoryList;
	
	/**
	 * Descripteurs d'extension.
	 */
	private ExtensionDescriptor[] extensionDescriptors = new ExtensionDescriptor[]{ new ExtensionDescriptor() {
		public String getPredefinedStandardFileExtension() {
			// The open dialog filters on this extension, and chooseAndOpenProject checks selected
			// files against the same string.
			return "evoleonproject";
		}
		
		public String getPredefinedStandardFileExtensionDescription() {
			return "Fichier de projet Garnerix Evoleon";
		}
	}};
	
	/**
	 * Action Nouveau projet.
	 */
	private ActivableAction projectNewAction;
	
	/**
	 * Action <em>Ouvrir projet</em>.
	 */
	private ActivableAction projectOpenAction;
	
	/**
	 * Action <em>Fermer projet</em>.
	 */
	private ActivableAction projectCloseAction;
	
	/**
	 * Action <em>Exporter projet</em>.
	 */
	private ActivableAction projectExportAction;
	
	/**
	 * Action <em>Importer projet</em>.
	 */
	private ActivableAction projectImportAction;
	
	/**
	 * Action <em>Sauvegarder le projet seulement</em>.
	 */
	private ActivableAction projectSaveProjectAloneAction;
	
	/**
	 * Action <em>Sauvegarder le projet et ses ressources</em>.
	 */
	private ActivableAction projectSaveProjectAndResourcesAction;
	
	/**
	 * Indication d'arrêt sur notification du changement de liste d'éléments de
	 * la combo boite des projets.
	 */
	public int notifyComboListListeners = 0;
	
	/**
	 * On associe le contrôleur de projet au contrôleur parent.
	 * 
	 * @param controller
	 *            Contrôleur global.
	 */
	public EvoleonProjectController(EvoleonController controller) {
		super(controller);
		
		templateProject = null;
		
		// The edition controller is built first, because the context collection takes it in its
		// constructor.
		projectEditionController = new EvoleonProjectEditionController(this);
		projectEditionContextCollection = new EvoleonProjectEditionContextCollection(this, projectEditionController);
		projectArchiveHelper = new EvoleonProjectArchiveHelper(this);
		
		// Every change to the open-project collection goes through treatContextCollectionMutation,
		// which keeps the title bar and menu actions in step with it.
		projectEditionContextCollection.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutatedObject, MutationDescriptor mutationDescriptor) {
				treatContextCollectionMutation(mutationDescriptor);
			}
		});
		
		projectResourceManagerList = new ArrayList<ProjectResourceManager>();
		projectActionManagerList = new ArrayList<ProjectActionManager>();
		projectServerManagerList = new ArrayList<ProjectServerManager>();
		projectParameterManagerList = new ArrayList<ProjectParameterManager>();
		classProjectParameterManagerPairs = new Hashtable<Class, ProjectParameterManager>();
		projectExtensionFactoryList = new ArrayList();
		
		projectCreationTreeStateBackup = new TreeViewStateBackup();
	}
	
	/**
	 * @return Usine à interface utilisateur spécialisée.
	 */
	public EvoleonProjectGUIFactory getProjectGUIFactory() {
		// This cast holds because createGUIFactory builds an EvoleonProjectGUIFactory.
		return (EvoleonProjectGUIFactory) getGUIFactory();
	}
	
	/**
	 * @see EvoleonSubController#createGUIFactory()
	 * 
	 * @overriden
	 */
	protected EvoleonSubControllerGUIFactory createGUIFactory() {
		// The file and edition controllers must already expose these menu items when the GUI
		// factory is built, since their references are passed in here.
		return new EvoleonProjectGUIFactory(this, getEvoleonController().getFileController().getFileSaveMenuItem(),
				getEvoleonController().getFileController().getFileSaveAllProjectsAndResourcesMenuItem(),
				getEvoleonController().getEditionController().getResourcesPrintMenuItem(), getEvoleonController()
						.getEditionController().getResourcesCloseMenuItem(), getEvoleonController()
						.getEditionController().getResourcesCloseAllMenuItem());
	}
	
	/**
	 * @see EvoleonSubController#performSpecificInitialization(Splash)
	 * 
	 * @overriden
	 */
	protected void performSpecificInitialization(Splash splash) {
		// reset() adds this field to the manager list, and getProjectResourceManagerForResource
		// returns it as the fallback. Both see null if they run before this method.
		unknownResourceManager = new ProjectUnknownResourceManager(getEvoleonController());
	}
	
	/**
	 * @see EvoleonSubController#reset()
	 * 
	 * @overriden
	 */
	protected void reset() {
		projectResourceManagerList.clear();
		projectParameterManagerList.clear();
		projectActionManagerList.clear();
		projectServerManagerList.clear();
		
		// On initialise la liste des extensions.
		addProjectExtensionFactory(new ResourceCategoryExtensionFactory(this));
		// The search extension factory takes searchTab as it is now, so registerSearchTab must run
		// before reset().
		addProjectExtensionFactory(new SearchProjectExtensionFactory(this, searchTab));
		
		// On initialise la liste des gestionnaires de ressources.
		addProjectResourceManager(unknownResourceManager);
		addProjectResourceManager(new ProjectBrokenLinkResourceManager(getEvoleonController()));
		addProjectResourceManager(new ProjectDirectoryManager(getEvoleonController()));
		addProjectResourceManager(new ProjectProjectFileManager(getEvoleonController()));
		addProjectResourceManager(new ProjectArchiveProjectFileManager(getEvoleonController()));
		
		// On initialise la liste des gestionnaires d'actions.
		addProjectActionManager(new ActionListLauncherActionManager(getEvoleonController()));
		addProjectActionManager(new ProgramLauncherActionManager(getEvoleonController()));
		addProjectActionManager(new ResourceExternalEditionActionManager(getEvoleonController()));
		
		// On initialise la liste des gestionnaires de serveurs.
		addProjectServerManager(new IntraneonServerManager(getEvoleonController()));
		
		// On initialise la liste des gestionnaires de paramètres.
		addProjectParameterManager(new ActionShortcutParameterManager(getEvoleonController()));
	}
	
	/**
	 * Ouverture du projet indiqué en paramètre de ligne de commande.
	 * 
	 * @param path
	 *            Chemin d'accès.
	 * @return <code>true</code> si le projet a pu être ouvert.
	 */
	public boolean openCommandLineProjectAtStartup(final String path) {
		// Lecture de la configuration, initialisation et activation de notre
		// interface.
		final UserConfigurationInterpretor userConfigurationInterpretor = getEvoleonController()
				.createUserConfigurationInterpretor();
		if (path != null) {
			// On désactive tout.
			RecentProjectInterpretor recentProjectInterpretors[] = userConfigurationInterpretor
					.getRecentProjects();
			// Every recent project is marked neither opened nor active, so only the command-line
			// project is open after startup. These flags are not saved in this method.
			for (int i = 0; i < recentProjectInterpretors.length; i++) {
				recentProjectInterpretors[i].setOpened(false);
				recentProjectInterpretors[i].setActive(false);
			}
			
			return tryToOpenProject(path);
		}
		
		return false;
	}
	
	/**
	 * Ouverture de l'archive de projet indiquée en paramètre de ligne de commande.
	 * 
	 * @param path
	 *            Chemin d'accès.
	 * @return <code>true</code> si l'archive a pu être ouverte.
	 */
	public boolean openCommandLineProjectArchiveAtStartup(final String path) {
		// A null path means no archive was given on the command line, so the method returns false.
		if (path != null) {
			return tryToOpenProjectArchive(path);
		}
		
		return false;
	}
	
	/**
	 * Ouverture des projets précédemment ouverts.
	 * 
	 * @param splash
	 *            Ecran d'attente au démarrage.
	 */
	public void openOpenedRecentProjectsAtStartup(final Splash splash) {
		// Lecture de la configuration, initialisation et activation de notre
		// interface.
		final UserConfigurationInterpretor userConfigurationInterpretor = getEvoleonController()
				.createUserConfigurationInterpretor();
		RecentProjectInterpretor recentProjectInterpretors[] = userConfigurationInterpretor.getRecentProjects();
		
		ArrayList recentProjectInterpretorList = new ArrayList();
		
		String initialActivePath = null;
		for (int i = 0; i < recentProjectInterpretors.length; i++) {
			if (recentProjectInterpretors[i].getOpened()) {
				recentProjectInterpretorList.add(recentProjectInterpretors[i]);
			}
			
			// Only the first project flagged active in configuration order is kept. It may differ
			// from every project flagged opened, in which case no context matches and nothing is
			// activated.
			if (recentProjectInterpretors[i].getActive() && initialActivePath == null) {
				initialActivePath = recentProjectInterpretors[i].getPath();
			}
		}
		
		// One unit per project to reopen plus one. For example, three opened projects give 4.
		int progressionValue = recentProjectInterpretorList.size() + 1;
		splash.incrementProgression("Chargement de projet : ", progressionValue);
		splash.pushProgression();
		
		// Ouverture des projets.
		if (recentProjectInterpretors.length > 0) {
			if (userConfigurationInterpretor.getOpenLastProjects()) {
				if (recentProjectInterpretorList.size() > 0) {
					for (int i = 0; i < recentProjectInterpretorList.size(); i++) {
						RecentProjectInterpretor recentProjectInterpretor = (RecentProjectInterpretor) recentProjectInterpretorList
								.get(i);
						String projectFileName = recentProjectInterpretor.getPath();
						
						String info = "Ouverture du projet " + new File(projectFileName).getName() + "... ";
						
						splash.incrementProgression(info, 2);
						splash.pushProgression();
						
						splash.incrementProgression("en cours", 0);
						
						final boolean res = tryToOpenProject(projectFileName);
						if (res) {
							splash.incrementProgression("succès", 0);
						} else {
							splash.incrementProgression("échec", 0);
							
							// A project that fails to reopen is dropped from the recent list. The
							// configuration is saved at the end of the method.
							userConfigurationInterpretor
									.removeRecentProject(userConfigurationInterpretor
											.getRecentProjectByPath(projectFileName));
						}
						
						splash.popProgression();
					}
					
					// Si l'on a indiqué le projet actif à l'origine, on
					// l'active en fin
					// d'opérations.
					if (initialActivePath != null) {
						EvoleonProjectEditionContext activeContext = projectEditionContextCollection
								.getProjectEditionContextByPath(initialActivePath);
						
						if (activeContext != null) {
							projectEditionContextCollection.setActiveProjectEditionContext(activeContext);
						}
					}
				}
			} else {
				// Remise a false du flag d'ouverture de projet.
				resetRecentProjectsOpenedFlag();
			}
		}
		
		splash.popProgression();
		
		getEvoleonController().saveUserConfiguration();
	}
	
	/**
	 * Remise a false du flag d'ouverture de tous les projets récents.
	 */
	public void resetRecentProjectsOpenedFlag() {
		RecentProjectInterpretor recentProjectInterpretors[] = getEvoleonController()
				.createUserConfigurationInterpretor().getRecentProjects();
		for (int i = 0; i < recentProjectInterpretors.length; i++) {
			recentProjectInterpretors[i].setOpened(false);
		}
		
		// The cleared flags are saved right away, unlike in openCommandLineProjectAtStartup.
		getEvoleonController().saveUserConfiguration();
	}
	
	/**
	 * @overriden
	 */
	protected String getName() {
		return "Projet";
	}
	
	/**
	 * On ajoute une fabrique d'extension de projet. Attention les fabriques
	 * doivent être ajoutées <strong>après l'initialisation de la boite de
	 * recherche</strong>.
	 * 
	 * @param factory
	 *            Une fabrique d'extensions.
	 */
	public void addProjectExtensionFactory(EvoleonProjectExtensionFactory factory) {
		projectExtensionFactoryList.add(factory);
	}
	
	/**
	 * On construit un projet.
	 * 
	 * @param projectName
	 *            Nom du projet.
	 * @return Le projet créé.
	 */
	public EvoleonProject createProject(String projectName) {
		EvoleonProject project = new EvoleonProject(projectName, this);
		
		for (int i = 0; i < projectExtensionFactoryList.size(); i++) {
			EvoleonProjectExtension extension = ((EvoleonProjectExtensionFactory) projectExtensionFactoryList.get(i))
					.createExtension();
			extension.setProject(project);
			project.addExtension(extension);
		}
		
		// Une fois que l'on a ajouté toutes les extensions, on peut
		// initialiser.
		for (int i = 0; i < project.getExtensionCount(); i++) {
			project.getExtensionByIndex(i).initialize();
		}
		
		return project;
	}
	
	/**
	 * On ajoute un gestionnaire de ressources. On les ajoute par ordre de
	 * priorité décroissante.
	 * 
	 * @param projectResourceManager
	 *            Gestionnaire de ressources.
	 */
	public void addProjectResourceManager(ProjectResourceManager projectResourceManager) {
		projectResourceManagerList.add(projectResourceManager);
		
		// Adding a resource manager refreshes the menu actions, since their state is set from the
		// current selection.
		updateMenuActionsActivationState();
	}
	
	/**
	 * On récupère un gestionnaire de ressources par son index.
	 * 
	 * @param index
	 *            Index du gestionnaire.
	 * @return Gestionnaire de ressources.
	 */
	public ProjectResourceManager getProjectResourceManagerByIndex(int index) {
		return projectResourceManagerList.get(index);
	}
	
	/**
	 * On récupère le gestionnaire de ressources correspondant a la ressource
	 * indiquée.
	 * 
	 * @param physicalResource
	 *            Ressource physique.
	 * @return Gestionnaire de ressources. Quand il n'y en a pas, on renvoie le gestionnaire de ressources inconnues.
	 */
	public ProjectResourceManager getProjectResourceManagerForResource(ProjectPhysicalResource physicalResource) {
		// The first manager in registration order whose supportsProjectResource accepts the
		// resource wins, so list order is priority. With no match, the unknown-resource manager is
		// returned, never null.
		for (int i = 0; i < getProjectResourceManagerCount(); i++) {
			ProjectResourceManager projectResourceManager = getProjectResourceManagerByIndex(i);
			
			if (projectResourceManager.supportsProjectResource(physicalResource)) {
				return projectResourceManager;
			}
		}
		
		// Reached only when no registered manager accepts the resource.
		return unknownResourceManager;
	}
	
	/**
	 * On récupère le gestionnaire de ressources correspondant a un type donné.
	 * 
	 * @param type
	 *            Type.
	 * @return Gestionnaire de ressources.
	 */
	public ProjectResourceManager getProjectResourceManagerByClass(Class type) {
		for (int i = 0; i < getProjectResourceManagerCount(); i++) {
			ProjectResourceManager projectResourceManager = getProjectResourceManagerByIndex(i);
			
			if (type.isInstance(projectResourceManager)) {
				return projectResourceManager;
			}
		}
		
		// Returns null when no registered manager is an instance of the type.
		return null;
	}
	
	/**
	 * On récupère le nombre de gestionnaires de ressources.
	 * 
	 * @return nombre de gestionnaires de ressources.
	 */
	public int getProjectResourceManagerCount() {
		return projectResourceManagerList.size();
	}
	
	/**
	 * On demande aux gestionnaires de créer un identifiant de fichier de
	 * projet.
	 * 
	 * @param project Projet
	 * @return Identifiant de fichier universel.
	 */
	public UniversalProjectFileResourceIdentifier createProjectFileResourceIdentifier(EvoleonProject project) {
		UniversalProjectFileResourceIdentifier fileIdentifier = new UniversalProjectFileResourceIdentifier();
		
		for (int i = 0; i < projectResourceManagerList.size(); i++) {
			ProjectResourceManager manager = projectResourceManagerList.get(i);
			
			ProjectFileResourceIdentifier resourceFileIdentifier = manager.createFileIdentifier(project);
			// A manager returning null contributes nothing. The universal identifier holds the
			// others in manager list order.
			if (resourceFileIdentifier != null) {
				fileIdentifier.addIdentifier(resourceFileIdentifier);
			}
		}
		
		return fileIdentifier;
	}
	
	/**
	 * On ajoute un gestionnaire d'actions.
	 * 
	 * @param actionManager
	 *            Gestionnaire d'actions.
	 */
	public void addProjectActionManager(ProjectActionManager actionManager) {
		projectActionManagerList.add(actionManager);

		// This dereferences projectTab, so registerProjectTab must have run before any action
		// manager is added, including those added by reset().
		this.projectTab.getProjectView().getProjectViewRules().addProjectActionManager(actionManager);
	}
	
	/**
	 * On récupère un gestionnaire d'actions par son index.
	 * 
	 * @param index
	 *            Index du gestionnaire.
	 * @return Gestionnaire d'actions.
	 */
	public ProjectActionManager getProjectActionManagerByIndex(int index) {
		return projectActionManagerList.get(index);
	}
	
	/**
	 * On récupère le gestionnaire d'un action donnée.
	 * 
	 * @param action
	 *            Action ciblée.
	 * @return Son gestionnaire, s'il existe.
	 */
	public ProjectActionManager getProjectActionManagerByAction(ProjectAction action) {
		for (int i = 0; i < getProjectActionManagerCount(); i++) {
			ProjectActionManager actionManager = getProjectActionManagerByIndex(i);
			
			if (actionManager.supportsProjectAction(action)) {
				return actionManager;
			}
		}
		
		// Returns null when no registered manager supports the action.
		return null;
	}
	
	/**
	 * On récupère le nombre total de gestionnaires d'action.
	 * 
	 * @return Nombre de gestionnaires d'actions.
	 */
	public int getProjectActionManagerCount() {
		return projectActionManagerList.size();
	}
	
	/**
	 * On construit l'action associée a un type.
	 * 
	 * @param type
	 *            Type.
	 * @param name
	 *            Nom de l'action.
	 * @return Une action du type, ou une action inconnue si le type n'est pas géré.
	 */
	public ProjectAction buildActionFromType(String type, String name) {
		for (int i = 0; i < projectActionManagerList.size(); i++) {
			ProjectActionManager manager = projectActionManagerList.get(i);
			
			if (manager.supportsProjectActionType(type)) {
				return manager.buildNewProjectAction(name);
			}
		}
		
		// An unhandled type still yields an action that keeps its type string, so findActionType
		// can hand the same type back when the project is written out.
		return new ProjectUnknownAction(name, type);
	}
	
	/**
	 * On cherche le type associé a une action.
	 * 
	 * @param action
	 *            Action
	 * @return Le type semenatic défini par l'un des gestionnaires d'action.
	 */
	public String findActionType(ProjectAction action) {
		for (int i = 0; i < projectActionManagerList.size(); i++) {
			ProjectActionManager manager = projectActionManagerList.get(i);
			
			if (manager.supportsProjectAction(action)) {
				return manager.getProjectActionType();
			}
		}
		
		// Managers are asked first. Only an unknown action falls back to the type it was built
		// with; any other unmatched action gives null.
		if (action instanceof ProjectUnknownAction) {
			return ((ProjectUnknownAction) action).getType();
		}
		
		return null;
	}
	
	/**
	 * On construit le serveur associé a un type.
	 * 
	 * @param type
	 *            Type.
	 * @param name
	 *            Nom du server.
	 * @param specification
	 *            Spécification du serveur.
	 * @return Un serveur du type, ou <code>null</code> s'il n'est pas géré.
	 */
	public ProjectServer buildServerFromType(String type, String name, String specification) {
		for (int i = 0; i < projectServerManagerList.size(); i++) {
			ProjectServerManager manager = projectServerManagerList.get(i);
			
			if (manager.supportsProjectServerType(type)) {
				return manager.buildNewProjectServer(name, specification);
			}
		}
		
		// Unlike actions, servers have no unknown fallback: callers must handle null for an
		// unhandled type.
		return null;
	}
	
	/**
	 * On cherche le type associé a un serveur.
	 * 
	 * @param server
	 *            Serveur
	 * @return Le type défini par l'un des gestionnaires de serveurs.
	 */
	public String findServerType(ProjectServer server) {
		for (int i = 0; i < projectServerManagerList.size(); i++) {
			ProjectServerManager manager = projectServerManagerList.get(i);
			
			if (manager.supportsProjectServer(server)) {
				return manager.getProjectServerType();
			}
		}
		
		// Returns null when no registered manager supports the server.
		return null;
	}
	
	/**
	 * On ajoute un gestionnaire de paramètre de projet.
	 * 
	 * @param manager
	 *            Gestionnaire.
	 */
	public void addProjectParameterManager(ProjectParameterManager manager) {
		projectParameterManagerList.add(manager);
		// The key is the exact runtime class of the manager. A second manager of the same class
		// replaces the lookup entry but both stay in the list. A null class given to the lookup
		// throws, as Hashtable rejects null keys.
		classProjectParameterManagerPairs.put(manager.getClass(), manager);
	}
	
	/**
	 * Renvoi le nombre de gestionnaires de paramètre de projet.
	 * 
	 * @return Nombre de gestionnaires de paramètre de projet.
	 */
	public int getProjectParameterManagerCount() {
		return projectParameterManagerList.size();
	}
	
	/**
	 * On récupère un gestionnaire de paramètre de projet par son index.
	 * 
	 * @param index
	 *            Index.
	 * @return Gestionnaire correspondant.
	 */
	public ProjectParameterManager getProjectParameterManagerByIndex(int index) {
		return projectParameterManagerList.get(index);
	}
	
	/**
	 * On recherche un gestionnaire par sa classe.
	 * 
	 * @param c
	 *            Référence de classe.
	 * @return Gestionnaire de paramètre de projet correspondant.
	 */
	public ProjectParameterManager getProjectParameterManagerByClass(Class c) {
		// The lookup matches exact classes only, unlike getProjectResourceManagerByClass, which
		// also accepts subclasses through isInstance.
		return classProjectParameterManagerPairs.get(c);
	}
	
	/**
	 * @return Collection des contextes d'éditions de projets.
	 */
	public EvoleonProjectEditionContextCollection getProjectEditionContextCollection() {
		return projectEditionContextCollection;
	}
	
	/**
	 * Retourne les descripteurs d'extensions de projet.
	 * 
	 * @return Liste des descripteurs d'extensions de projet
	 */
	protected ExtensionDescriptor[] getProjectExtensionDescriptors() {
		return extensionDescriptors;
	}
	
	/**
	 * @return <code>true</code> si un projet est sélectionné, sinon
	 *         <code>false</code>.
	 */
	private boolean hasSelectedProject() {
		return projectEditionContextCollection.getActiveProjectEditionContext() != null;
	}
	
	/**
	 * @see com.garnerix.evoleon.common.EvoleonSubController#updateMenuActionsActivationState()
	 * 
	 * @overriden
	 */
	protected void updateMenuActionsActivationState() {
		// On met a jour l'activation des actions du menu qui seront actives
		// ou non selon que l'on a selectionné un projet ou non.
		setSafeActionState(projectCloseAction, hasSelectedProject());
		// On autorise l'export du projet même vide ou avec des ressources
		// cassées.
		setSafeActionState(projectExportAction, hasSelectedProject());
		setSafeActionState(projectSaveProjectAloneAction, hasSelectedProject());
		setSafeActionState(projectSaveProjectAndResourcesAction, hasSelectedProject());
	}
	
	/**
	 * On enregistre l'onglet de projet.
	 * 
	 * @param projectTab
	 *            :Onglet de projet.
	 */
	public void registerProjectTab(ProjectTab projectTab) {
		this.projectTab = projectTab;
		
		// The project tab takes index 0 of the right panel and is activated, so it is the first
		// tab shown.
		getMainPanel().registerRightPanelTabAtIndex(this.projectTab, 0);
		
		// On donne maitenant l'onglet de projet au contrôleur d'édition.
		projectEditionController.registerProjectTab(projectTab);
		
		// On active le premier onglet de la zone de droite.
		getMainPanel().activateRightPanelTabByIndex(0);
	}
	
	/**
	 * On enregistre l'onglet de recherche.
	 * 
	 * @param searchTab
	 *            Onglet de recherche.
	 */
	public void registerSearchTab(SearchTab searchTab) {
		this.searchTab = searchTab;
		
		getEvoleonController().getMainPanel().registerRightPanelTab(this.searchTab);
	}
	
	/**
	 * On traite la selection d'un élément de la liste.
	 * 
	 * @param selectedContext
	 *            Contexte d'édition de projet correspondant.
	 */
	private void treatProjectListItemSelected(EvoleonProjectEditionContext selectedContext) {
		// On défini ce contexte comme étant l'actif.
		projectEditionContextCollection.setActiveProjectEditionContext(selectedContext);
	}
	
	/**
	 * On enregistre la barre de titre.
	 * 
	 * @param projectTitleBar
	 *            Barre de titre de la zone de droite.
	 */
	public void registerProjectTitleBar(EvoleonTitleBar projectTitleBar) {
		// On définit l'action activée lorsque l'utilisateur clique sur
		// le bouton de fermeture de la zone de droite.
		projectTitleBar.setCloseAction(projectCloseAction);

		getMainPanel().setRightPanelTitleBar(projectTitleBar);

		projectTitleBar.addComboPopupListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent arg0) {
			}

			// This runs on every popup close, whether the user picked an item or dismissed the
			// list. Reselecting the current context just sets the same active context again.
			public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
				/*
				 * A chaque fin de visibilité du popup, on notifie la sélection d'un élément.
				 */
				treatTitleBarSelectionChanged();
			}

			public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
			}
		});
	}
	
	/**
	 * @see EvoleonSubController#createMenuActions()
	 * 
	 * @overriden
	 */
	protected void createMenuActions() {
		projectNewAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectNew();
			}
		};
		projectOpenAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectOpen();
			}
		};
		projectCloseAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectClose();
			}
		};
		projectExportAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectExport();
			}
		};
		projectImportAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectImport();
			}
		};
		projectSaveProjectAloneAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				new ThrowableThrower() {
					public void doThrowingTask() throws Exception {
						ApplicationWaitTaskManager appWaitMgr = new WaitCursorManager();
						appWaitMgr.notifyOfTaskStart();

						runSaveSelectedProjectProcess();

						appWaitMgr.notifyOfTaskEnd();
					}
				}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			}
		};
		projectSaveProjectAndResourcesAction = new EvoleonSafeActivableAction() {
			public void performActionSafely() throws Exception {
				treatProjectSaveProjectAndResources();
			}
		};
	}
	
	/**
	 * Fin d'enregistrement de l'item nouveau projet.
	 * 
	 * @param projectNewMenuLeaf
	 *            Item associé.
	 */
	public void registerProjectNewMenuLeaf(EvoleonMenuLeaf projectNewMenuLeaf) {
		projectNewMenuLeaf.setAction(projectNewAction);
	}
	
	/**
	 * @param projectOpenMenuLeaf
	 */
	public void registerProjectOpenMenuLeaf(EvoleonMenuLeaf projectOpenMenuLeaf) {
		projectOpenMenuLeaf.setAction(projectOpenAction);
	}
	
	public void registerProjectSaveProjectAloneMenuLeaf(EvoleonMenuLeaf menuLeaf) {
		menuLeaf.setAction(projectSaveProjectAloneAction);
	}
	
	public void registerProjectSaveProjectAndResourcesMenuLeaf(EvoleonMenuLeaf menuLeaf) {
		menuLeaf.setAction(projectSaveProjectAndResourcesAction);
	}
	
	public void registerProjectCloseMenuLeaf(EvoleonMenuLeaf projectCloseMenuLeaf) {
		projectCloseMenuLeaf.setAction(projectCloseAction);
	}
	
	public void registerProjectExportMenuLeaf(EvoleonMenuLeaf projectExportMenuLeaf) {
		projectExportMenuLeaf.setAction(projectExportAction);
	}
	
	public void registerProjectImportMenuLeaf(EvoleonMenuLeaf projectImportMenuLeaf) {
		projectImportMenuLeaf.setAction(projectImportAction);
	}
	
	public void registerProjectParametersLeaf(EvoleonMenuLeaf projectParametersLeaf) {
		projectEditionController.registerProjectParametersLeaf(projectParametersLeaf);
	}
	
	public void registerProjectPropertiesLeaf(EvoleonMenuLeaf projectPropertiesLeaf) {
		projectEditionController.registerProjectPropertiesLeaf(projectPropertiesLeaf);
	}
	
	public void registerProjectResourcesCreateLeaf(EvoleonMenuLeaf projectResourcesCreateLeaf) {
		projectEditionController.registerProjectResourcesCreateLeaf(projectResourcesCreateLeaf);
	}
	
	public void registerProjectResourcesExploreMenuLeaf(EvoleonMenuLeaf projectResourcesExploreLeaf) {
		projectEditionController.registerProjectResourcesExploreMenuLeaf(projectResourcesExploreLeaf);
	}
	
	public void registerProjectResourcesPropertiesMenuLeaf(EvoleonMenuLeaf projectResourcesPropertiesLeaf) {
		projectEditionController.registerProjectResourcesPropertiesMenuLeaf(projectResourcesPropertiesLeaf);
	}
	
	private void treatProjectOpen() throws Exception {
		new OpenProjectDialogFactory();
		
		OpenProjectDialogFactory.buildAndShowDialog(this);
	}
	
	/**
	 * Choisi et ouvre un projet.
	 * 
	 * @param initialDirectory
	 *            Répertoire initial
	 * @exception Exception
	 *                Levée si il y a eu une erreur durant la recherche de
	 *                fichier.
	 */
	public void chooseAndOpenProject(String initialDirectory) throws Exception {
		File selectedProjectFileName = getEvoleonController().getFileController().askUserForOpenFile("Ouvrir un projet",
				"Veuillez choisir le projet que vous voulez ouvrir.", initialDirectory,
				getProjectExtensionDescriptors());

		// A null file means the user cancelled the dialog, so nothing is opened.
		if (selectedProjectFileName == null) {
			return;
		}

		// This matches the extension declared in extensionDescriptors. Anything else is refused
		// before a task is started.
		if (!selectedProjectFileName.getPath().endsWith("evoleonproject")) {
			EvoleonDialogHelper.showErrorDialog("Erreur d'ouverture de projet",
					"Impossible d'ouvrir ce type de fichier ici.",
					"Le fichier n'a pas pu être ouvert car il ne s'agit pas d'un fichier de projet.");
			return;
		}

		ThrowableThrowerTask openProjectTask = new ThrowableThrowerTask("EvoleonProjectController chooseAndOpenProject") {
			public void doThrowingTask() throws Exception {
				openProject(selectedProjectFileName.getAbsolutePath());
			}
		};

		openProjectTask.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	
	private void treatProjectClose() throws Exception {
		// On vérifie l'intégrité physique des éditeurs du projet sélectionné.
		projectEditionContextCollection.getResourceIntegrityChecker().checkPhysicalIntegrityOfEditorsInSelectedProject();
		
		// The result of the integrity check is not used: the close process runs whatever it
		// returns.
		runCloseSelectedProjectProcess();
	}
	
	/**
	 * Exportation du fichier en support ZIP.
	 */
	private void treatProjectExport() throws Exception {
		EvoleonProjectEditionContext projectEditionContext = getProjectEditionContextCollection()
				.getActiveProjectEditionContext();

		// The archive is written into the canonical directory that holds the project file. The
		// export action is only enabled while a project is active.
		projectArchiveHelper.exportProject(projectEditionContext.getProject(), new File(
				projectEditionContext.getProjectFile().getPath()).getParentFile().getCanonicalPath());
	}
	
	/**
	 * Importation du fichier depuis un support ZIP.
	 */
	private void treatProjectImport() throws Exception {
		projectArchiveHelper.importProject(getEvoleonController().createUserConfigurationInterpretor()
				.getDefaultProjectsPath());
	}
	
	/**
	 * On notifie de la sélection d'un élément de la barre de titre de la zone
	 * de droite.
	 */
	private void treatTitleBarSelectionChanged() {
		// On ne lance la notification que si l'on y connait pas un ordre
		// d'immunité provisoire.
		if (notifyComboListListeners < 0) {
			return;
		}
		
		EvoleonProjectEditionContext selectedProjectEditionContext = (EvoleonProjectEditionContext) getProjectGUIFactory()
				.getProjectTitleBar().getSelectedItem();

		// Si l'on vide la liste, aucun élément n'est sélectionné.
		if (selectedProjectEditionContext != null) {
			// An emptied list selects nothing, so a null item is skipped rather than passed on as
			// the active context.
			treatProjectListItemSelected(selectedProjectEditionContext);
		}
	}
	
	/**
	 * On traite la création d'un nouveau projet.
	 */
	private void treatProjectNew() throws Exception {
		final NewProjectDialogController newProjectController = new NewProjectDialogFactory("Nouveau projet",
				"Veuillez indiquer le nom du nouveau projet et son emplacement. Le projet qui sera créé durant cette opération portera ce nom et il sera enregistré dans un fichier du même nom créé à l'emplacement indiqué. Notez que vous pouvez donner le nom d'un répertoire qui n'existe pas encore, il sera alors créé.",
				"Nouveau projet", this).getController();

		final File projectDirectory = new File(newProjectController.getProjectLocation()).getAbsoluteFile();

		// Only status 0 goes on. Any other status leaves without creating a project.
		if (newProjectController.getDialogReturnStatus() == JOptionPane.OK_OPTION) {
			ThrowableThrowerTask newProjectTask = new ThrowableThrowerTask("EvoleonProjectController treatProjectNew") {
				public void doThrowingTask() throws Exception {
					ProjectArchiveProjectFile projectArchiveResource = newProjectController.getProjectTemplate();

					// Si l'utilisateur a choisi de créer le projet depuis un
					// modèle de projet, on utilise ce modèle.
					if (projectArchiveResource != null) {
						String physicalId = projectArchiveResource.getPhysicalResource().getPhysicalIdentifier();

						String nativePath = physicalId.substring("Native/".length());

						projectArchiveHelper.extractZippedProject(new File(nativePath), projectDirectory
								.getParentFile().getParentFile(), newProjectController.getProjectName());
					} else {
						EvoleonProjectFile projFile = new EvoleonProjectFile(getEvoleonController().getFileController());
						EvoleonProject theProject = createProject(newProjectController.getProjectName());

						// The project location is used as the project file path itself, not as a
						// directory holding it.
						projFile.setPath(projectDirectory.getAbsolutePath());
						projFile.setEvoleonProject(theProject);

						// The file is saved before openProject, which throws FileNotFoundException
						// when the file is not on disk.
						projFile.save();

						openProject(projFile.getPath());
					}

					getEvoleonController().showUserMessage("Projet créé", "Le création du projet a réussi.",
							"Le projet a été créé et enregistré à l'emplacement spécifié.");
				}
			};

			newProjectTask.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}
	}
	
	/**
	 * Sauvegarde du projet et de ses ressources.
	 */
	private void treatProjectSaveProjectAndResources() {
		ThrowableThrowerTask task = new ThrowableThrowerTask(
				"EvoleonProjectController treatProjectSaveProjectAndResources") {
			public void doThrowingTask() throws Exception {
				ApplicationWaitTaskManager appWaitMgr = new WaitCursorManager();

				appWaitMgr.notifyOfTaskStart();
				// On attend que l'intégrité des éditeurs du projet soit vérifiée
				// avant de commencer l'enregistrement.
				while (!projectEditionContextCollection.getResourceIntegrityChecker()
						.checkPhysicalIntegrityOfEditorsInSelectedProject()) {
					// This polls every 50 ms until the integrity check returns true. There is no
					// time limit, and an interruption does not end the wait.
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// Nothing to do
					}
				}
				appWaitMgr.notifyOfTaskStart();
				
				runSaveSelectedProjectAndResourcesProcess();
				
				appWaitMgr.notifyOfTaskEnd();
			}
		};

		task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	
	/**
	 * On ouvre un projet précis.
	 * 
	 * @param path
	 *            Chemin d'accès au fichier de projet.
	 * @throws FileNotFoundException
	 *             Si le fichier est introuvable.
	 */
	void openProject(final String path) throws Exception {
		File projectFile = new File(path);

		String projectPath = projectFile.getCanonicalPath();

		boolean projectExists = projectFile.exists();

		final WaitWindowManager waitManager = new EvoleonWaitWindowManager("Ouverture du projet \""
				+ projectFile.getName() + "\"");
		waitManager.notifyOfTaskStart();

		Thread.sleep(200);

		EvoleonProjectEditionContext projectEditionContext = projectEditionContextCollection
				.getProjectEditionContextByPath(projectPath);
		if (projectEditionContext != null) {
			// Le projet est déjà ouvert : on l'active s'il ne l'est pas encore.
			if (projectEditionContextCollection.getActiveProjectEditionContext() != projectEditionContext) {
				getEvoleonController()
						.showUserMessage(
								"Activation de projet",
								"Vous avez demandé à ouvrir un projet déjà ouvert.",
								"Le projet que vous avez demandé d'ouvrir est déjà ouvert. Il va maintenant être activé.");
				// Activation fires a collection mutation that reselects the combo. Suspending
				// notifications keeps that programmatic reselection from coming back through
				// treatTitleBarSelectionChanged.
				activateComboListListenersNotification(false);
				projectEditionContextCollection.setActiveProjectEditionContext(projectEditionContext);
				activateComboListListenersNotification(true);
			} else {
				getEvoleonController()
						.showUserMessage(
								"Information",
								"Vous avez demandé d'ouvrir un projet déjà ouvert.",
								"Le projet que vous avez demandé d'ouvrir est déjà ouvert : c'est votre projet courant.");
			}
			
			if (!projectExists) {
				EvoleonDialogHelper
						.showErrorDialog(
								"Alerte",
								"Ce projet n'existe pas sur le disque",
								new StringBuilder()
										.append("L'ouverture de projet demandée ne peut pas aboutir car le fichier \"")
										.append(projectPath).append("\" contenant le projet ")
										.append("est introuvable sur le disque.").toString());
			}
		} else {
			// Il faut que le fichier de projet existe pour aller plus loin.
			// Si c'est le cas, alors on va charger le projet en chargeant son
			// fichier et son modèle.
			if (projectExists) {
				activateComboListListenersNotification(false);

				try {
				ProjectPhysicalResourceRepositoryListener listener = new ProjectPhysicalResourceRepositoryListener() {
					public void projectPhysicalResourceAdded(ProjectPhysicalResource newProjectPhysicalResource) {
						// On met juste a jour la barre de progression.
						waitManager.setProgressionMessage(newProjectPhysicalResource.getResourceIdentifier());
					}

					public void projectPhysicalResourceRemoved(ProjectPhysicalResource oldProjectPhysicalResource) {
						// On ne fait rien.
					}
				};

				EvoleonProjectFile projFile = new EvoleonProjectFile(getEvoleonController().getFileController());
				projFile.setProjectResourceOpeningListener(listener);
				projFile.setPath(projectPath);
				projFile.open();

				if (!projFile.isOpened()) {
					EvoleonDialogHelper
							.showErrorDialog(
									"Ouverture impossible",
									"Le projet est verrouillé",
									"Le projet est déjà utilisé par une autre application ou un autre utilisateur et l'accès au fichier est impossible.\n\n"
											+
											"Veuillez fermer l'application en question ou informer l'utilisateur de votre souhait d'y accéder pour qu'il puisse en libérer l'accès.");

					// This early return must undo the earlier suspension and close the wait
					// window. Otherwise title bar selections stay ignored and the window stays
					// open.
					activateComboListListenersNotification(true);
					waitManager.notifyOfTaskEnd();
					return;
				}

				projFile.loadIfNeeded();

				// The listener writes into the wait window. It is detached once loading is done,
				// so later resource additions no longer touch a window that is about to close.
				projFile.setProjectResourceOpeningListener(null);
				projFile.getEvoleonProject().getResourceRepository().removeRepositoryListener(listener);

				projectEditionContext = projectEditionContextCollection.startProjectEditionIfNeeded(projFile);
				} catch (Exception e) {
					activateComboListListenersNotification(true);
					waitManager.notifyOfTaskEnd();
					throw e;
				}

				activateComboListListenersNotification(true);
			} else {
				waitManager.notifyOfTaskEnd();
				throw new FileNotFoundException("Projet introuvable " + projectPath);
			}
		}

		// When projectExists is true, projectEditionContext was either found among the open
		// contexts or returned by startProjectEditionIfNeeded above.
		if (projectExists) {
			// S'il n'y a pas d'éditeur, alors on ouvre l'écran d'accueil.
			if (projectEditionContext.getEditorCount() == 0) {
				getEvoleonController().getHelpController().displayProjectStartScreen();
			}

			projectTab.activate();
		}

		waitManager.notifyOfTaskEnd();
	}
	
	/**
	 * On tente d'ouvrir un projet. Par rapport a l'appel direct de
	 * openProject(), cette méthode ne déclenche pas d'exception si l'opération
	 * a échoué : elle affiche une boite d'erreur et renvoie <code>false</code>.
	 * 
	 * @param projectFileName
	 *            Chemin d'accès au projet
	 * @return <code>true</code> si le projet a pu etre ouvert.
	 */
	public boolean tryToOpenProject(final String projectFileName) {
		if (projectFileName != null) {
			Cursor defaultCursor = getMainPanel().getCursor();

			// Every exception, including FileNotFoundException, turns into an error dialog and
			// false. A null file name returns false without a dialog.
			try {
				openProject(projectFileName);
				return true;
			} catch (Exception ex) {
				// openProject may leave a wait cursor behind when it throws, so the cursor
				// captured before the attempt is put back.
				getMainPanel().setCursor(defaultCursor);

				EvoleonDialogHelper.showErrorDialog("Alerte",
						"Ce projet n'existe pas ou est inaccessible",
						new StringBuilder().append("L'ouverture de projet demandée ne peut pas aboutir car le fichier \"")
								.append(projectFileName)
								.append("\" contenant le projet ").append("est inaccessible.").toString());
			}
		}

		return false;
	}
	
	/**
	 * On tente d'ouvrir une archive de projet. Cette méthode ne déclenche pas
	 * d'exception si l'opération a échoué : elle affiche une boite d'erreur et
	 * renvoie <code>false</code>.
	 * 
	 * @param projectArchiveFileName
	 *            Chemin d'accès à l'archive de projet
	 * @return <code>true</code> si l'archive a pu etre ouverte.
	 */
	public boolean tryToOpenProjectArchive(final String projectArchiveFileName) {
		if (projectArchiveFileName != null) {
			Cursor defaultCursor = getMainPanel().getCursor();
			
			try {
				// The archive is imported into the default projects directory from the user
				// configuration.
				projectArchiveHelper.importProjectArchive(new File(projectArchiveFileName), getEvoleonController()
						.createUserConfigurationInterpretor().getDefaultProjectsPath());

				return true;
			} catch (Exception ex) {
				// As in tryToOpenProject, the cursor is restored and the failure is reported by a
				// dialog instead of an exception.
				getMainPanel().setCursor(defaultCursor);

				EvoleonDialogHelper
						.showErrorDialog(
								"Alerte",
								"Cette archive de projet n'existe pas ou est inaccessible",
								new StringBuilder()
										.append("L'ouverture d'archive demandée ne peut pas aboutir car le fichier \"")
										.append(projectArchiveFileName).append("\" contenant l'archive ")
										.append("est inaccessible.").toString());
			}
		}

		return false;
	}
	
	/**
	 * On ajoute un gestionnaire de serveurs.
	 * 
	 * @param projectServerManager
	 *            Gestionnaire de serveurs.
	 */
	public void addProjectServerManager(ProjectServerManager projectServerManager) {
		projectServerManagerList.add(projectServerManager);

		// Like action managers, server managers require projectTab to be registered first.
		this.projectTab.getProjectView().getProjectViewRules().addProjectServerManager(projectServerManager);
	}
	
	/**
	 * On récupère le nombre total de gestionnaires de serveurs.
	 * 
	 * @return Nombre de gestionnaires de serveurs.
	 */
	public int getProjectServerManagerCount() {
		return projectServerManagerList.size();
	}
	
	/**
	 * On récupère un gestionnaire de serveurs par son index.
	 * 
	 * @param index
	 *            Index du gestionnaire.
	 * @return Gestionnaire de serveurs.
	 */
	public ProjectServerManager getProjectServerManagerByIndex(int index) {
		return projectServerManagerList.get(index);
	}
	
	/**
	 * On récupère le gestionnaire de serveurs correspondant au serveur indiqué.
	 * 
	 * @param projectServer
	 *            Serveur.
	 * @return Gestionnaire de serveurs.
	 */
	public ProjectServerManager getProjectServerManagerForServer(ProjectServer projectServer) {
		for (int i = 0; i < getProjectServerManagerCount(); i++) {
			ProjectServerManager projectServerManager = getProjectServerManagerByIndex(i);

			if (projectServerManager.supportsProjectServer(projectServer)) {
				return projectServerManager;
			}
		}

		// Returns null when no registered manager supports the server.
		return null;
	}
	
	/**
	 * <p>
	 * Description principale de la classe <strong>OpenProjectAction</strong>.
	 * </p>
	 * <p>
	 * 
	 * Action enclenchant l'ouverture d'un projet précis.
	 * </p>
	 * 
	 * 
	 */
	private class OpenProjectAction extends ActivableAction {
		
		/**
		 * Chemin d'accès au projet.
		 */
		private String path;
		
		/**
		 * Contrôleur de projet.
		 */
		private EvoleonProjectController controller;

		/**
		 * Construction de l'action et association au contrôleur.
		 * 
		 * @param baseController
		 *            Contrôleur.
		 * @param path
		 *            Chemin d'accès au projet.
		 */
		public OpenProjectAction(EvoleonProjectController baseController, String path) {
			controller = baseController;

			this.path = path;

			setActivated(true);
		}
		
		/**
		 * @overriden
		 */
		protected void performActionImplementation() {
			ThrowableThrowerTask openProjectTask = new ThrowableThrowerTask("EvoleonProjectController.OpenProjectAction performActionImplementation") {
				public void doThrowingTask() throws Exception {
					openProject();
				}
			};
			
			openProjectTask.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}

		/**
		 * On ouvre le projet.
		 */
		private void openProject() throws Exception {
			try {
				controller.openProject(path);
			} catch (FileNotFoundException fnfe) {
				EvoleonDialogHelper.showErrorDialog("Ouverture impossible", "Projet introuvable", new StringBuilder()
						.append("Le projet spécifié (").append(path).append(") est ").append("introuvable.")
						.toString());
			}
		}
	}
	
	/**
	 * Invocation du processus d'enregistrement du projet courant.
	 */
	private void runSaveSelectedProjectProcess() throws Exception {
		// The save process runs only for a modified project. An unmodified one is skipped
		// silently, with no message shown.
		if (projectEditionContextCollection.getActiveProjectEditionContext() != null &&
				projectEditionContextCollection.getActiveProjectEditionContext().getProjectFile().getModified()) {
			SaveSelectedProjectProcessFactory processFactory = new SaveSelectedProjectProcessFactory(this);

			com.garnerix.utilities.process.Process process = processFactory.getProcess();
			
			process.setListener(new StepListener() {
				public void stepEnded(Step step) {
					saveSelectedProjectProcessListener(step);
				}
			});

			process.doStepAndNotifyListener();
		}
	}
	
	/**
	 * Invocation du processus d'enregistrement du projet courant et de ses ressources.
	 */
	private void runSaveSelectedProjectAndResourcesProcess() throws Exception {
		// Unlike the project-alone save, this runs whenever a project is active, modified or not.
		if (projectEditionContextCollection.getActiveProjectEditionContext() != null) {
			SaveSelectedProjectAndResourcesProcessFactory processFactory = new SaveSelectedProjectAndResourcesProcessFactory(this);
			
			com.garnerix.utilities.process.Process process = processFactory.getProcess();
			
			process.setListener(new StepListener() {
				public void stepEnded(Step step) {
					saveSelectedProjectAndResourceProcessListener(step);
				}
			});

			process.doStepAndNotifyListener();
		}
	}
	
	/**
	 * Listener du processus d'enregistrement du projet et des ressources courantes.
	 */
	private void saveSelectedProjectAndResourceProcessListener(Step step) {
		// Only state codes 1, 2 and 3 produce a message: failure, success with a title bar
		// refresh, and cancellation. Any other code is ignored.
		switch (step.getState().getCode()) {
		case 1:
			getEvoleonController().showUserMessage(
					"Alerte",
					"Echec de l'opération d'enregistrement.",
					"L'opération d'enregistrement a échoué. Le project "
							+ "et ses ressources n'ont pas pu être totalement enregistré, mais il se possible que certains "
							+ "parmi eux aient pu l'être.");
			break;
		case 2:
			getProjectGUIFactory().getProjectTitleBar().refresh();
			getEvoleonController().showUserMessage("Opération effectuée", "L'enregistrement a réussi",
					"Le projet et ses ressources ont été enregistrés avec succès.");
			break;
		case 3:
			getEvoleonController()
					.showUserMessage("Annulation par l'utilisateur",
							"Vous avez annulé l'opération d'enregistrement.",
							"Le projet et ses ressources ne seront pas enregistré car vous avez annulé l'opération d'enregistrement en cours.");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Listener du processus d'enregistrement.
	 */
	private void saveSelectedProjectProcessListener(Step step) {
		switch (step.getState().getCode()) {
		case 1:
			getEvoleonController().showUserMessage("Alerte", "Echec de l'opération d'enregistrement.",
					"L'opération d'enregistrement a échoué. Le project n'a pas pu être enregistré.");
			break;
		case 2:
			getProjectGUIFactory().getProjectTitleBar().refresh();
			getEvoleonController().showUserMessage("Opération effectuée", "L'enregistrement a réussi",
					"Le projet a été enregistré avec succès.");
			break;
		case 3:
			getEvoleonController().showUserMessage("Annulation par l'utilisateur",
					"Vous avez annulé l'opération d'enregistrement.",
					"Le projet ne sera pas enregistré car vous avez annulé l'opération d'enregistrement en cours.");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Invocation du processus de fermeture du projet courant.
	 */
	private void runCloseSelectedProjectProcess() {
		if (projectEditionContextCollection.getActiveProjectEditionContext() != null) {
			CloseSelectedProjectProcessFactory processFactory = new CloseSelectedProjectProcessFactory(this);

			com.garnerix.utilities.process.Process process = processFactory.getProcess();
			
			process.setListener(new StepListener() {
				public void stepEnded(Step step) {
					closeSelectedProjectProcessListener(step);
				}
			});

			process.doStepAndNotifyListener();
		}
	}
	
	/**
	 * Listener du processus de fermeture.
	 */
	private void closeSelectedProjectProcessListener(Step step) {
		// Code 1 reports the failure and code 2 closes the project. No case 3 exists here, so a
		// cancelled close shows nothing.
		switch (step.getState().getCode()) {
		case 1:
			getEvoleonController().showUserMessage("Alerte", "Echec de fermeture", "Le project n'a pas pu être fermé.");
			break;
		case 2:
			// The path is read before stopActiveProjectEdition, because the active context changes
			// once its edition stops.
			updateConfigurationAfterProjectClose(projectEditionContextCollection.getActiveProjectEditionContext()
					.getProjectFile().getPath());

			projectEditionContextCollection.stopActiveProjectEdition();
			break;
		default:
			break;
		}
	}
	
	/**
	 * On récupère la liste des fichiers Evoleon pouvent être sauvegardées.
	 * 
	 * @return Liste d'éléments de sélection.
	 */
	public EvoleonFileMultiSelectionPanelItem[] getEvoleonFileCandidatesForSave() {
		ArrayList candidates = new ArrayList();

		EvoleonProjectEditionContext editionContext = projectEditionContextCollection
				.getActiveProjectEditionContext();
		for (int i = 0; i < editionContext.getEditorCount(); i++) {
			EditableDocument editedDocument = editionContext.getEditorByIndex(i).getEditedDocument();

			if (editedDocument instanceof EvoleonFile) {
				EvoleonFile evoleonFile = (EvoleonFile) editedDocument;
				
				// Several editors can show the same file, so each modified file is listed once. An
				// active context is required.
				if (evoleonFile.getModified() && !candidates.contains(evoleonFile)) {
					candidates.add(evoleonFile);
				}
			}
		}

		if (candidates.size() > 0) {
			EvoleonFileMultiSelectionPanelItem candidatesArray[] = new EvoleonFileMultiSelectionPanelItem[candidates
					.size()];
			for (int i = 0; i < candidates.size(); i++) {
				candidatesArray[i] = new EvoleonFileMultiSelectionPanelItem((EvoleonFile) candidates.get(i));
			}
			
			return candidatesArray;
		}

		// With no modified file, an empty array is returned, never null.
		return new EvoleonFileMultiSelectionPanelItem[0];
	}
	
	/**
	 * On ouvre la ressource indiquée dans son projet.
	 * 
	 * @param resource
	 *            Ressource a ouvrir.
	 */
	public void openProjectResource(ProjectResource resource) {
		if (resource != null) {
			// The resource manager is chosen from the physical resource, and a null resource is
			// ignored.
			getProjectResourceManagerForResource(resource.getPhysicalResource()).openResource(resource);
		}
	}
	
	/**
	 * Mise a jour de la configuration après fermeture du projet.
	 * 
	 * @param projectPath
	 *            Chemin d'accès au projet fermé.
	 */
	private void updateConfigurationAfterProjectClose(String projectPath) {
		getEvoleonController().createUserConfigurationInterpretor().setMostRecentProject(
				new RecentProjectInterpretor(projectPath, false, false));

		getEvoleonController().saveUserConfiguration();
	}
	
	/**
	 * Met a jour le fichier de configuration après la fermeture de Evoleon.
	 */
	public void updateConfigurationAfterEvoleonClose() {
		UserConfigurationInterpretor userConfigurationInterpretor = getEvoleonController()
				.createUserConfigurationInterpretor();

		// Non-active projects are recorded from the last index down, and the active one last. For
		// example, contexts A, B, C with B active are recorded C, A, then B. An active context is
		// required when this is called.
		for (int i = projectEditionContextCollection.getProjectEditionContextCount() - 1; i >= 0; i--) {
			EvoleonProjectEditionContext projectEditionContext = projectEditionContextCollection
					.getProjectEditionContextByIndex(i);
			
			if (projectEditionContextCollection.getActiveProjectEditionContext() != projectEditionContext) {
				userConfigurationInterpretor
						.setMostRecentProject(new RecentProjectInterpretor(projectEditionContext.getProjectFile()
								.getPath(), false, true));
			}
		}

		userConfigurationInterpretor.setMostRecentProject(new RecentProjectInterpretor(
				projectEditionContextCollection.getActiveProjectEditionContext().getProjectFile().getPath(), true,
				true));

		getEvoleonController().saveUserConfiguration();
	}
	
	/**
	 * @return Menu Projet
	 */
	public EvoleonMenuItem getProjectMenuItem() {
		return getProjectGUIFactory().getProjectMenuItem();
	}
	
	/**
	 * @return Item de menu Ressources du projet.
	 */
	public EvoleonMenuItem getResourcesMenuItem() {
		return getProjectGUIFactory().getResourcesMenuItem();
	}
	
	/**
	 * On traite la mutation de la collection de contextes d'éditions de projets.
	 * 
	 * @param mutationDescriptor
	 *            Descripteur de mutation.
	 */
	private void treatContextCollectionMutation(MutationDescriptor mutationDescriptor) {
		EvoleonTitleBar projectTitleBar = getProjectGUIFactory().getProjectTitleBar();
		
		// On désactive la notification, sinon, on notifie l'interface
		// utilisateur de chaque modification alors que c'est souvent inutile.
		activateComboListListenersNotification(false);

		if ((mutationDescriptor != null)
				&& (mutationDescriptor instanceof EvoleonProjectEditionContextCollection.ContextListChanged)) {
			// The items are rebuilt from scratch in collection order, so combo index i matches
			// getProjectEditionContextByIndex(i), and the active index can be selected directly.
			projectTitleBar.removeAllItems();

			for (int i = 0; i < projectEditionContextCollection.getProjectEditionContextCount(); i++) {
				projectTitleBar.addItem(projectEditionContextCollection.getProjectEditionContextByIndex(i));
			}

			projectTitleBar.setSelectedIndex(projectEditionContextCollection
					.getIndexForActiveProjectEditionContext());
		}

		if ((mutationDescriptor != null)
				&& (mutationDescriptor instanceof EvoleonProjectEditionContextCollection.ActiveContextChanged)) {
			projectTitleBar.setSelectedIndex(projectEditionContextCollection
					.getIndexForActiveProjectEditionContext());

			projectTab.activate();
		}

		// Maintenant, on réactive la notification, mais sans notifier
		// l'utilisateur.
		activateComboListListenersNotification(true);

		updateMenuActionsActivationState();

		projectTitleBar.refresh();
		
		// Sans descripteur de mutation, on recharge l'arbre en conservant ses
		// états si le projet actif a été modifié.
		if (mutationDescriptor == null && (getProjectEditionContextCollection().getActiveProjectEditionContext() != null && getProjectEditionContextCollection().getActiveProjectEditionContext().getProjectFile().getModified())) {
			getProjectGUIFactory().getProjectTab().getProjectView().reloadTreeKeepingStates();
		}
	}
	
	/**
	 * Remise a zéro de l'immunité. Cette méthode réactive toutes les
	 * notifications des listeners de la combo liste des projets.
	 */
	public void resetNotifyComboListListeners() {
		setNotifyComboListListeners(0);
	}

	/**
	 * Activation de la notification auprès des listeners de la barre de titre
	 * de la zone de droite.
	 * 
	 * @param activation
	 *            <code>true</code> pour activer.
	 */
	void activateComboListListenersNotification(boolean activation) {
		// The counter is a nesting depth: each false decrements it and each true increments it, so
		// calls must come in pairs. Title bar selections are ignored while it is below zero. For
		// example, openProject brings it to -1, a mutation handled inside brings it to -2 and back
		// to -1, and openProject's closing call brings it back to 0.
		if (activation) {
			setNotifyComboListListeners(notifyComboListListeners + 1);
		} else {
			setNotifyComboListListeners(notifyComboListListeners - 1);
		}
	}
	
	/**
	 * Définition du nombre de notifications des listeners de la combo liste des
	 * projets.
	 * 
	 * @param notifyComboListListeners
	 *            Nombre de notifications.
	 */
	protected void setNotifyComboListListeners(int notifyComboListListeners) {
		this.notifyComboListListeners = notifyComboListListeners;
		// While notifications are suspended, the title bar also ignores repaint, so it shows no
		// intermediate states until the counter is back at zero or above.
		getProjectGUIFactory().getProjectTitleBar().setIgnoreRepaint(this.notifyComboListListeners < 0);
	}
	
	/**
	 * Projet associé aux modèles de projets.
	 * 
	 * @return Projet des modèles.
	 */
	public EvoleonProject getTemplateProject() {
		// The template project is created once, then kept and resynchronized with the configured
		// template directories on every call.
		if (templateProject == null) {
			templateProject = createProject("_modèles_");
		}
		
		// Le but ici est de faire une mise a jour de la liste des ressources de notre
		// projet de modèles. On ajoute tous les fichiers que l'on a pas et l'on supprime
		// tous ceux qu'il y a en trop. Ainsi la liste des ressources est conforme à la
		// liste des répertoires indiqués dans la configuration.
		
		// Liste des ressources a supprimer.
		ArrayList listToBeRemoved = new ArrayList();
		// Liste des ressources a ajouter.
		ArrayList listToBeAdded = new ArrayList();
		
		// Liste des ressources que l'on va ajouter.
		for (int i = 0; i < getEvoleonController().createUserConfigurationInterpretor().getTemplatesPathsConfigurationList().length; i++) {
			StringBuffer resourceIdentifier = new StringBuffer(getEvoleonController()
					.createUserConfigurationInterpretor().getTemplatesPathsConfigurationList()[i]
					.getTemplatePath());
			
			// Identifiers use forward slashes behind a "Native:" prefix. For example, C:\Models
			// becomes "Native:C:/Models".
			TextHelper.replaceAll(resourceIdentifier, '\\', '/');
			resourceIdentifier.insert(0, "Native:");

			ProjectPhysicalResource physicalResource = templateProject.getResourceRepository()
					.getPhysicalResourceByPhysicalIdentifier(resourceIdentifier.toString());
			
			// Si la ressource existe, on n'a pas a l'ajouter.
			boolean exists = false;
			for (int j = 0; j < templateProject.getProjectResourceCount() && (!exists); j++) {
				if (templateProject.getProjectResourceByIndex(j).getPhysicalResource() == physicalResource) {
					exists = true;
				}
			}
			
			// Si elle n'existe pas, on l'ajoute a la liste des ressources devant être ajoutée.
			if (!exists) {
				listToBeAdded.add(physicalResource);
			}
		}
		
		// Liste des ressources a supprimer.
		for (int i = 0; i < templateProject.getProjectResourceCount(); i++) {
			boolean exists = false;

			// On regarde si la ressource correspond à l'un des répertoires configurés.
			for (int j = 0; j < getEvoleonController().createUserConfigurationInterpretor()
					.getTemplatesPathsConfigurationList().length
					&& (!exists); j++) {
				StringBuffer resourceIdentifier = new StringBuffer(getEvoleonController()
						.createUserConfigurationInterpretor().getTemplatesPathsConfigurationList()[j]
						.getTemplatePath());

				TextHelper.replaceAll(resourceIdentifier, '\\', '/');
				resourceIdentifier.insert(0, "Native:");

				ProjectPhysicalResource physicalResource = templateProject.getResourceRepository()
						.getPhysicalResourceByPhysicalIdentifier(resourceIdentifier.toString());
				
				// Si la ressource est configurée, on la garde.
				if (templateProject.getProjectResourceByIndex(i).getPhysicalResource() == physicalResource) {
					exists = true;
				}
			}
			
			// Sinon, on l'ajoute a la liste des ressources devant être supprimée.
			if (!exists) {
				listToBeRemoved.add(templateProject.getProjectResourceByIndex(i));
			}
		}
		
		// Removals and additions are collected first and applied afterwards, so the index loops
		// above never see the resource list shift under them.
		for (int i = 0; i < listToBeRemoved.size(); i++) {
			templateProject.removeProjectResource((ProjectResource) listToBeRemoved.get(i));
		}
		
		for (int i = 0; i < listToBeAdded.size(); i++) {
			ProjectLinkResource projectLinkResource = new ProjectLinkResource(
					((ProjectPhysicalResource) listToBeAdded.get(i)).getResourceIdentifier());
			projectLinkResource.setPhysicalResource((ProjectPhysicalResource) listToBeAdded.get(i));

			templateProject.addProjectResource(projectLinkResource);
		}
		
		return templateProject;
	}
	
	/**
	 * @return the projectCreationTreeStateBackup
	 */
	public TreeViewStateBackup getProjectCreationTreeStateBackup() {
		return projectCreationTreeStateBackup;
	}
	
}
