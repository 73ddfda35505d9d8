package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.Splash;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.utilities.io.ExtensionDescriptor;

/**
 * Classe d'une instance effectuant l'intialisation d'un module Evoléon.<br>
 * Le travail est normalement effectué via les différentes méthodes publiques.
 */
public class EvoleonModuleInitializer {

	/** l'instance du contrôleur Evoléon */
	protected EvoleonController evoleonController;

	/**
	 * Création d'une nouvelle instance.
	 * @param evoleonController le contrôleur Evoléon.
	 */
	public EvoleonModuleInitializer(EvoleonController evoleonController) {
		this.evoleonController = evoleonController;
	}

	/**
	 * Préparation du module à l'initialisation.
	 * @param module le module.
	 */
	public void prepareModule(EvoleonModule module) {
		// On renseigne l'instance du contrôleur Evoléon dans le module.
		module.setEvoleonController(this.evoleonController);
	}

	/**
	 * Initialisation du module.
	 * @param module le module.
	 * @param splash l'écran de démarrage.
	 */
	public void initializeModule(EvoleonModule module, Splash splash) {
		// -----------------------------------------------------------------------------------
		// Initialisation générale.

		// On incrémente le splash.
		splash.incrementProgression(module.getHumanReadableName() + " ", 15);
		// On pousse le niveau de progression.
		splash.pushProgression();

		// On indique que l'on commence l'initialisation fonctionnelle du module.
		splash.incrementProgression("Initialisation générale... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe
		splash.incrementProgression("en cours", 0);
		// On initialise le module.
		module.initializeModule();
		// On informe
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Initialisation de l'IHM du module.

		// On indique que l'on commence l'initialisation de l'IHM du module.
		splash.incrementProgression("Initialisation de l'IHM... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe
		splash.incrementProgression("en cours", 0);
		// On initialise l'IHM du module.
		module.initializeGUI();
		// On informe
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des extensions de projet.

		// On indique que l'on commence le chargement des extensions de
		// projets.
		splash.incrementProgression("Extensions de projets... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des extensions.
		EvoleonProjectExtensionFactory[] projectExtensionFactories = module.getProjectExtensionFactories();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue le chargement des extensions.
		// On prévoit un incrément par extension plus une.
		splash.incrementProgression("Extensions de projets... ", projectExtensionFactories.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les extensions de façon à les ajouter à l'outil.
		for (int i = 0; i < projectExtensionFactories.length; i++) {
			// On informe.
			splash.incrementProgression("(" + projectExtensionFactories[i].getName() + ")", 0);
			// On ajoute l'extension à l'outil.
			this.evoleonController.getProjectController().addProjectExtensionFactory(projectExtensionFactories[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des paramètres.

		// On indique que l'on commence le chargement des paramètres.
		splash.incrementProgression("Paramètres... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des gestionnaires de paramètres.
		ProjectParameterManager[] projectParameterManagers = module.getProjectParameterManagers();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des paramètres.
		// On prévoit un incrémentation par paramètre plus une.
		splash.incrementProgression("Paramètres... ", projectParameterManagers.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les gestionnaires de paramètres de façon à les ajouter à
		// l'outil.
		for (int i = 0; i < projectParameterManagers.length; i++) {
			// On informe.
			splash.incrementProgression("(" + projectParameterManagers[i].getName() + ")", 0);
			// On ajoute le gestionnaire à l'outil.
			this.evoleonController.getProjectController().addProjectParameterManager(projectParameterManagers[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des actions.

		// On indique que l'on commence le chargement des actions.
		splash.incrementProgression("Actions... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des gestionnaires d'actions.
		ProjectActionManager[] projectActionManagers = module.getProjectActionManagers();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des actions.
		// On prévoit un incrémentation par action plus une.
		splash.incrementProgression("Actions... ", projectActionManagers.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les gestionnaires d'actions de façon à les ajouter à
		// l'outil.
		for (int i = 0; i < projectActionManagers.length; i++) {
			// On informe.
			splash.incrementProgression("(" + projectActionManagers[i].getProjectActionType() + ")", 0);
			// On ajoute le gestionnaire à l'outil.
			this.evoleonController.getProjectController().addProjectActionManager(projectActionManagers[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des ressources.

		// On indique que l'on commence le chargement des ressources.
		splash.incrementProgression("Ressources... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des gestionnaires de ressources.
		ProjectResourceManager[] projectResourceManagers = module.getProjectResourceManagers();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des ressources.
		// On prévoit un incrémentation par ressource plus une.
		splash.incrementProgression("Ressources... ", projectResourceManagers.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les gestionnaires de ressources de façon à les ajouter à
		// l'outil.
		for (int i = 0; i < projectResourceManagers.length; i++) {
			// On informe.
			splash.incrementProgression("(" + projectResourceManagers[i].getName() + ")", 0);
			// On ajoute le gestionnaire à l'outil.
			this.evoleonController.getProjectController().addProjectResourceManager(projectResourceManagers[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des servers.

		// On indique que l'on commence le chargement des servers.
		splash.incrementProgression("Servers... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des gestionnaires de servers.
		ProjectServerManager[] projectServerManagers = module.getProjectServerManagers();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des servers.
		// On prévoit un incrémentation par serveur plus une.
		splash.incrementProgression("Servers... ", projectServerManagers.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les gestionnaires de servers de façon à les ajouter à
		// l'outil.
		for (int i = 0; i < projectServerManagers.length; i++) {
			// On informe.
			splash.incrementProgression("(" + projectServerManagers[i].getProjectServerType() + ")", 0);
			// On ajoute le gestionnaire à l'outil.
			this.evoleonController.getProjectController().addProjectServerManager(projectServerManagers[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des contextes d'édition.

		// On indique que l'on commence le chargement des contextes d'édition.
		splash.incrementProgression("Contextes d'éditions... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des contextes d'édition.
		EditorContextFactory[] editorContextFactories = module.getEditorContextFactories();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des contextes d'édition.
		// On prévoit un incrémentation par contexte d'édition plus une.
		splash.incrementProgression("Contextes d'éditions... ", editorContextFactories.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les contextes d'édition de façon à les ajouter à l'outil.
		for (int i = 0; i < editorContextFactories.length; i++) {
			// On informe.
			splash.incrementProgression("(" + editorContextFactories[i].getName() + ")", 0);
			// On ajoute le contexte d'édition à l'outil.
			this.evoleonController.getEditionController().addEditorContextFactory(editorContextFactories[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Chargement des extensions de fichiers.

		// On indique que l'on commence le chargement des extensions de
		// fichiers.
		splash.incrementProgression("Extensions de fichiers... ", 2);

		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe.
		splash.incrementProgression("chargement de la liste", 0);
		// On récupère la liste des descripteurs d'extensions de fichiers.
		ExtensionDescriptor[] extensionDescriptors = module.getExtensionDescriptors();
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();
		// On indique que l'on effectue l'ajout des extensions de fichier.
		// On prévoit un incrémentation par extension de fichier plus une.
		splash.incrementProgression("Extensions de fichiers... ", extensionDescriptors.length + 1);
		// On pousse le niveau de progression.
		splash.pushProgression();
		// On parcours les descripteurs d'extension de fichier de façon à les
		// ajouter à l'outil.
		for (int i = 0; i < extensionDescriptors.length; i++) {
			// On informe.
			splash.incrementProgression("(" + extensionDescriptors[i].getPredefinedStandardFileExtension() + ")", 0);
			// On ajoute le descripteur d'extension de fichier à l'outil.
			this.evoleonController.getFileController().addExtensionDescriptor(extensionDescriptors[i]);
		}
		// On informe.
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// -----------------------------------------------------------------------------------
		// Connexion du module à l'IHM générale.

		// On indique que l'on commence la connexion à l'IHM générale.
		splash.incrementProgression("Connexion à l'IHM... ", 2);
		// On pousse le niveau de progression.
		splash.pushProgression();

		// On informe
		splash.incrementProgression("(Aide)", 0);
		// On ajoute le menu aide au menu général, juste après l'aide Evoléon.
		if (module.hasStandaloneHelp()) {
			// The module help item is placed right after the Evoléon help item, and that index is
			// read afresh on each call. For example, with the Evoléon help item at index 2, the
			// module item is added at index 3. A second module with its own help asks for index 3
			// as well, so its item goes next to the Evoléon help rather than after the first
			// module's item. createHelpMenuItem is only called when hasStandaloneHelp returns
			// true, so a module without standalone help never has to build an item.
			this.evoleonController.getEnvironmentController().getEnvironmentMenuItem().addMenuItemAtIndex(module.createHelpMenuItem(),
			   this.evoleonController.getEnvironmentController().getEnvironmentMenuItem().getIndexOfMenuItem(this.evoleonController.getHelpController().getEvoleonHelpMenuItem()) + 1);
		}
		// On informe
		splash.incrementProgression("succès", 0);

		// On extrait le niveau de progression.
		splash.popProgression();

		// On extrait le niveau de progression.
		splash.popProgression();
	}
}
