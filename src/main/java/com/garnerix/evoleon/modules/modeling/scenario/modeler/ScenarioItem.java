package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalCompositeModelerItem;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.GraphicalRootModelerItem;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.ModelerItem;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.GraphicalModelerEditorContext;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.command.ScenarioModifyDescriptionCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.ScenarioModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.modules.modeling.userstory.project.UserStoryProjectFile;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import d.D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * La classe {@link ScenarioItem} est la classe d'item servant de racine à la représentation du scénario. Elle possède une référence vers le contrôleur graphique et l'objet
 * sous-jacent
 */
public class ScenarioItem extends GraphicalRootModelerItem implements CommandFactoryProvider {

	/** La référence vers le contrôleur. Stocké ici de façon spécialisée pour éviter d'avoir à appeler la méthode getController en permanence */
	protected ScenarioModelController controller;
	/** Le scénario correspondant à cet item*/
	private Scenario scenario;

	/** L'item d'info area correspondant au nom du scénario*/
	private InfoEntry nameEntry;
	/** L'item d'info area correspondant à la description du scénario*/
	private InfoEntry descriptionEntry;
	/** L'item d'info area correspondant à la liste de propriété définissant par des règles*/
	private InfoEntry rulesEntry;
	/** L'item d'info area correspondant à la liste de propriétés personnalisées pouvant être ajoutées au scénario*/
	private InfoEntry otherCustomPropertiesEntry;

	/** Le flag qui indique lors d'un changement de nom s'il est nécessaire de procéder à une sauvegarde des scénarios (et userstory) contenant
	 * des liens vers le scénario en cours de renommage.*/
	private boolean needSaveLinksAndCurrentScenario = false;

	/**
	 * Le constructeur de la classe recevant le scénario graphique
	 * @param controller Le contrôleur
	 * @param scenario Le scénario correspondant
	 */
	public ScenarioItem(GraphicalModelController controller, Scenario scenario) {
		// Step items are added before transition items, so sub-elements run from all steps to all
		// transitions. A backwards scan over them meets transitions first and steps last.
		super();
		// The cast requires a ScenarioModelController. Any other controller throws
		// ClassCastException here.
		this.controller = (ScenarioModelController) controller;
		this.scenario = scenario;

		for (int i=0; i<scenario.getStepsCount(); i++) {
			addSubElement(new StepItem(this, scenario.getStepByIndex(i)));
		}

		for (int i=0; i<scenario.getTransitionsCount(); i++) {
			addSubElement(new TransitionItem(this, scenario.getTransitionByIndex(i)));
		}

		/**@todo Comme les étapes peuvent avoir une taille variable, ceci provoquer un problème de superposition. Le système doit
		 * alors être en mesure de rejouer automatiquement un algorithme de positionnement. On peut imaginer de lui passer la position
		 * initiale : ensuite on traite par niveau d'étape et les étapes suivantes sont positionnées "en-dessous" de celles qui sont positionnées
		 * pour ce même niveau (en tenant compte de l'algorithme de layout et des conditions des transitions !).
		 * Pour l'instant on le force en "lecture seule" avec une fonction vide dans la classe du forcage de computeSubElementsPositions*/

		computeSize();
	}

	/**
	 * This override is empty, so the positions stored with the steps are kept as loaded and no
	 * automatic layout is run.
	 */
	public void computeSubElementsPositions() {
	}

	/**
	 * L'accesseur au scénario
	 * @return Le scénario
	 */
	public Scenario getScenario() {
		return scenario;
	}

	/**
	 * Surcharge de la méthode {@link GraphicalRootModelerItem#getInfoAreaRoot} de la classe mère. Génère les
	 * différents onglets décrivant le scénario
	 * @return Une instance d'arborescence d'InfoEntry référançant un onglet représentant le scénario
	 */
	public InfoAreaRoot getInfoAreaRoot() {
		// Each call builds new entries and overwrites the entry fields. getCommandFactory matches
		// entries by identity, so only entries from the latest call yield commands. Entries from
		// older calls get null.
		InfoAreaRoot rootScenarioEntry =
			new InfoAreaRoot(
				ModelingModuleLocalization.getUniqueInstance().SCENARIO_INFO_AREA_TITLE.getDefaultLocaleString()
			);

		nameEntry = new FreeInputInfoEntry (
			ModelingModuleLocalization.getUniqueInstance().SCENARIO_NAME_INFO_AREA_DESCRIPTION.getDefaultLocaleString(),
			"Le nom de ce scénario.",
			scenario.getName(),
			null
		);
		descriptionEntry = new MultiLineInputInfoEntry(
			ModelingModuleLocalization.getUniqueInstance().SCENARIO_DESCRIPTION_INFO_AREA_DESCRIPTION.getDefaultLocaleString(),
			"La description détaillée de ce scénario permettant de le documenter.",
			null,
			scenario.getDescription(),
			true,
			10
		);
		rulesEntry = new NamedValueListInfoEntry(
			getController().getEvoleonController().getProjectController(),
			"Règles",
			"La liste de règles précisant les contraintes s'appliquant à cette étape.",
			scenario.getRules(),
			NamedValueListInfoEntry.NO_DISPLAY_MODE,
			scenario.getNamedValueTypeProvider()
		);
		otherCustomPropertiesEntry = new NamedValueListInfoEntry(
			getController().getEvoleonController().getProjectController(),
			"Autres...",
			"La liste de propriétés personnalisables enrichissant la définition de ce scénario.",
			scenario.getOtherCustomProperties(),
			NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE,
			scenario.getNamedValueTypeProvider()
		);

		rootScenarioEntry.addSubEntry(nameEntry);
		rootScenarioEntry.addSubEntry(descriptionEntry);
		rootScenarioEntry.addSubEntry(rulesEntry);
		rootScenarioEntry.addSubEntry(otherCustomPropertiesEntry);

		// On enregistre un écouteur pour intercepter les mutations des entrées
		rootScenarioEntry.addMutationListenerToAll(new EntryMutationListener());

		return rootScenarioEntry;
	}

	/**
	 * La classe {@link EntryMutationListener} permet d'exécuter des commandes en cas de changement de valeur dans les entrées de propriété.
	 */
	public class EntryMutationListener implements MutationListener {

		/**
		 * Réagit en cas de changement d'une entrée
		 * @param object L'entrée ayant muté
		 * @param mutationDescription La description de la mutation
		 */
		public void hasMutated(final Mutable object, MutationDescriptor mutationDescription) {
			// The cast holds because this listener is only registered through
			// addMutationListenerToAll on an info area root, whose members are InfoEntry objects.
			final InfoEntry infoEntry = (InfoEntry) object;

			(new ThrowableThrower() {
				public void doThrowingTask() throws Exception {
					ScenarioItem item = ScenarioItem.this;
					GraphicalModelController controller = item.getController();
					// A new wait cursor manager is made for each mutation. Start and end are
					// paired inside this task.
					ApplicationWaitTaskManager waitManager = new WaitCursorManager();

					waitManager.notifyOfTaskStart(); // On lance le traitement (démarre le curseur d'attente)
					item.needSaveLinksAndCurrentScenario = false;
					// On procède à la création de la commande
					CommandFactory commandFactory =
						item.getCommandFactory(infoEntry, new SelectionTargetProvider(controller), controller);
					// On soumet la commande que si elle n'est pas nulle
					if (commandFactory!=null) {
						// The command runs before the save below, so the saved scenario already
						// carries the new value.
						controller.executeNewCommand(commandFactory);
						// Si on doit update les liens et sauvegarder le scénario courant, on le fait
						if (item.needSaveLinksAndCurrentScenario) {
							// The file rename and the link updates happen outside the command
							// stack. Saving and then clearing the history keeps undo from reaching
							// a state that no longer matches the files.
							item.controller.saveIfPossible();
							item.controller.getCommandHistory().clearCommandList();
							// Resetting the flag makes sure only the mutation that set it triggers
							// the save and the history clearing.
							ScenarioItem.this.needSaveLinksAndCurrentScenario = false; // On supprime le flag
						}
					}
					waitManager.notifyOfTaskEnd(); // On termine le traitement (arrête le curseur d'attente)

				}
			}
			).executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

		}

	};

	/**
	 * La méthode utilisée par le {@link ScenarioModelController root} pour renommer le fichier en concordance avec le nom du scénario.
	 * La création de la commande se fait en forçant un CommandTargetProvider valant le {@link ScenarioModelController contrôleur}
	 * @param newName Le nouveau nom à appliquer à ce scénario (et au fichier correspondant!)
	 * @return La {@link CommandFactory fabrique de commande} utilisée pour changer le nom du scénario
	 * @throws com.garnerix.utilities.command.CommandException Des exceptions levées par la commande
	 */
	public CommandFactory getNameChangeCommandFactory(String newName) throws CommandException {

		// On note que le fichier est renommé.
		controller.renameFile(newName);

		// On met à jour les liens
		updateLinksAndSaveProject(getScenario().getName(), newName);
		// On note l'obligation de sauvegarde du scénario courant et des liens
		needSaveLinksAndCurrentScenario = true;

		// On retourne la fabrique de commandes de changement de nom, pour
		// permettre de gérer undo() et redo();
		return new ScenarioModifyNameCommandFactory(new SelectionTargetProvider(getController()),
				(ScenarioModelController) getController(),newName);
	}

	/**
	 * La méthode utilisée par le {@link ScenarioModelController root} pour modifier la description du scénario
	 * L'appel direct de la commande se fait en forçant un CommandTargetProvider valant le {@link ScenarioModelController contrôleur}
	 * @param newDescription La nouvelle description
	 * @return La {@link CommandFactory fabrique de commande} utilisée pour changer la description du scénario
	 * @throws com.garnerix.utilities.command.CommandException Des exceptions levées par la commande
	 */
	public CommandFactory getDescriptionChangeCommandFactory(String newDescription) throws CommandException {
		// On applique la commande à la racine modèle elle-même (et pas à la sélection)
		return new ScenarioModifyDescriptionCommandFactory(new SelectionTargetProvider(getController()),(ScenarioModelController) getController(),newDescription);
	}

	/**
	 * La méthode doit être surchargée appropriément par les {@link GraphicalModelerItem} dont au moins certains items stockent une liste de valeurs nommées.
	 * Elle ne sert alors normalement qu'à valoriser les commandes adéquates
	 * @param richList La liste de valeurs nommées sur laquelle doit être appliqué le changement
	 * @param cellCommandListIndex L'index de la cellule/sous-liste de valeurs nommées
	 * @param entryListIndex Le numéro de la valeur nommée dans la liste
	 * @param newEntryValue La nouvelle valeur
	 * @return Une fabrique de commande permettant d'appliquer le changement (directement ou en combinaison avec d'autres changements)
	 * @throws CommandException Des exceptions levées par la commande
	 */
	public CommandFactory getModifyNamedValueCommandFactory(NamedValueList richList, int cellCommandListIndex, int entryListIndex, String newEntryValue)
		throws CommandException {
		// Every named value edit on this item goes through a ModifyNamedValueCommandFactory bound
		// to this item's controller.
		return new ModifyNamedValueCommandFactory(getController(), richList, cellCommandListIndex, entryListIndex, newEntryValue);
	}

	/**
	 * @see CommandFactoryProvider#getCommandFactory(InfoEntry, CommandTargetProvider, ModelController) */
	public CommandFactory getCommandFactory(InfoEntry infoEntry, CommandTargetProvider targetProvider, ModelController controller) throws CommandException {
		// Entries are compared by identity with the fields set in getInfoAreaRoot, not by value.
		if (infoEntry == nameEntry) {
			// Demande de confirmation
			if (EvoleonDialogHelper.showConfirmDialog(
				"Renommer le fichier correspondant",
				"Souhaitez-vous renommer le fichier scénario ?",
				"Vous pouvez demander à ce que le fichier contenant ce scénario soit renommé de la même façon que le scénario lui-même."
					+ " Veuillez noter que le changement du nom du fichier ne pourra pas être annulé."
					+ " Le souhaitez-vous ?"
			) == JOptionPane.OK_OPTION) {
				// The file is renamed at once, before any command runs. Undo does not bring the
				// old file name back, as the dialog text warns.
				this.controller.renameFile(((FreeInputInfoEntry) infoEntry).getValue());
			}

			// Demande de confirmation
			boolean updateLinks = false;
			// This second confirmation is independent of the first. Links can be updated whether
			// or not the file was renamed.
			if (EvoleonDialogHelper.showConfirmDialog(
				"Mettre à jour les liens vers le scénario",
				"Souhaitez-vous mettre à jour les liens vers le scénario ?",
				"La mise à jour des scénarios et des étapes de scénario déjà ouverts et possédant des références au scénario en cours va entraîner leur sauvegarde ainsi que"
					+ " celui du scénario courant. Le souhaitez-vous ?"
			) == JOptionPane.OK_OPTION) {
				updateLinks = true;
			}

			if (updateLinks) {
				// The old name is read from the scenario before the name command executes, so it
				// is still the previous name.
				updateLinksAndSaveProject(getScenario().getName(), ((FreeInputInfoEntry) infoEntry).getValue());
				// The flag makes the mutation listener save and clear the command history once the
				// returned command has run.
				needSaveLinksAndCurrentScenario = true;
			}

			// A name command is returned even when both dialogs are declined, so the scenario is
			// always renamed.
			return new ScenarioModifyNameCommandFactory(targetProvider, (ScenarioModelController) controller,
					((FreeInputInfoEntry) infoEntry).getValue());
		} else if (infoEntry==descriptionEntry) {
			return new ScenarioModifyDescriptionCommandFactory(targetProvider, (ScenarioModelController) controller,
					((MultiLineInputInfoEntry) infoEntry).getValue());
		} else if (infoEntry == otherCustomPropertiesEntry) {
			// Custom properties pass null where rules pass "Règle". Both wrap the target provider
			// so the command acts on the scenario's lists.
			return new ModifyNamedValueListCommandFactory(
					new ScenarioNamedValueListOwnerProvider(targetProvider, (ScenarioModelController)controller),
					(ScenarioModelController) controller
					, null
					, ((NamedValueListInfoEntry) infoEntry).getValue()
			);
		} else if (infoEntry == rulesEntry) {
				return new ModifyNamedValueListCommandFactory(
						new ScenarioNamedValueListOwnerProvider(targetProvider, (ScenarioModelController)controller),
						(ScenarioModelController) controller
						, "Règle"
						, ((NamedValueListInfoEntry) infoEntry).getValue()
				);
			} else {
				// Entries not built by getInfoAreaRoot yield null, and the mutation listener then
				// runs no command.
				return null;
			}
	}

	/**
	 * Les éléments sont stockés tels que l'index de l'étape = l'index de son item
	 * @param step L'étape à retrouver
	 * @return L'item correspondant
	 */
	public StepItem getStepItemByStep(Step step) {
		/**@todo A optimiser*/
		StepItem stepItem = null;
		ModelerItem item = null;
		// This is a linear scan with an identity test on the step. It returns null when no item
		// holds that step.
		for (int i=0; i<this.getSubElementCount();i++) {
			item = getSubElementByIndex(i);
			if ((item instanceof StepItem) && ((StepItem) item).getStep()==step) {
				stepItem = (StepItem) item;
				break;
			}
		}
		return stepItem;
	}

	/**
	 * Les éléments sont stockés tels que l'index de la transition = l'index de son item
	 * @param transition La transition à retrouver
	 * @return L'item corresponant
	 */
	public TransitionItem getTransitionItemByTransition(Transition transition) {
		/**@todo A optimiser*/
		TransitionItem transitionItem = null;
		ModelerItem item = null;
		// This is a linear scan with an identity test on the transition. It returns null when no
		// item holds that transition.
		for (int i=0; i<this.getSubElementCount();i++) {
			item = getSubElementByIndex(i);
			if ((item instanceof TransitionItem) && ((TransitionItem) item).getTransition()==transition) {
				transitionItem = (TransitionItem) item;
				break;
			}
		}
		return transitionItem;
	}

	public GraphicalModelController getController() {
		return controller;
	}

	/**
	 * Compare l'item courant à un autre objet de sélection. Le test s'effectue sur le scénario proprement dit
	 * @param selectableHandler L'autre handler à comparer
	 * @return true si l'autre handler est un {@link ScenarioItem} portant le même scénario
	 */
	public boolean equals(SelectableHandler selectableHandler) {
		if (selectableHandler!=null && selectableHandler instanceof ScenarioItem) {
			// Two items are equal only when they hold the very same scenario instance.
			return scenario==((ScenarioItem) selectableHandler).scenario;
		} else {
			return false;
		}
	}

	public GraphicalModelerItem detectNonTransitionItem(int x, int y) {
		GraphicalModelerItem detectedItem = null;

		ModelerItem item = null;
		// The scan runs from the last sub-element to the first, so later-added items win over
		// earlier ones at the same point. Transitions are never returned here.
		for (int i=this.getSubElementCount()-1; i>=0;i--) {
			item = getSubElementByIndex(i);

			if ((item instanceof GraphicalModelerItem) && !(item instanceof TransitionItem)) {
				if (item instanceof GraphicalCompositeModelerItem) {
					// When a composite item finds nothing, the scan moves on to the next item. The
					// composite's own isPointOver is not tested in this branch.
					detectedItem = ((GraphicalCompositeModelerItem) item).detectModelerItem(x,y);
					if (detectedItem!=null) {
						return detectedItem;
					}
				} else if (((GraphicalModelerItem) item).isPointOver(x, y)) {
					return ((GraphicalModelerItem) item);
				}
			}
		}
		// If no sub-element is hit, the root itself is returned when the point lies over it, and
		// null otherwise.
		if (this.isPointOver(x,y)) {
			detectedItem = this;
		}
		return detectedItem;
	}

	/**
	 * Récupère le {@link NamedValueTypeProvider} du scénario stockant les types de données pour les valeurs nommées
	 * @return Le {@link NamedValueTypeProvider fournisseur de type} de valeurs nommées
	 */
	public NamedValueTypeProvider getNamedValueTypeProvider() {
		return scenario.getNamedValueTypeProvider();
	}

	/**
	 * Permet de mettre à jour les liens scenario vers un autre, tous les scénarios ouverts et
	 * sauvegarder le scénariop
	 * @param oldScenarioName String ancien nom du scénario
	 * @param newScenarioName String nouveau nom du scénario
	 */
	public void updateLinksAndSaveProject(String oldScenarioName,
			String newScenarioName) {
		EvoleonProjectEditionContext projectEditionContext = this.controller.
			getEvoleonController().getProjectController().getProjectEditionContextCollection().
			getActiveProjectEditionContext();
			// With no active project edition context, no link is updated and no file is saved.
			if(projectEditionContext != null){
				EvoleonProject ep = projectEditionContext.getProject();
				// This list collects every changed file. It can hold the same file several times,
				// once for each matching reference.
				List<ProjectFileResource> projectFileResources = new ArrayList<ProjectFileResource>();

				/** @todo A vérifier quel est le comportement attendu */
				modifyScenarioLinks(ep,"", oldScenarioName, newScenarioName, projectFileResources);

				// Prise en compte des fichiers ouverts
				int i = 0;
				ProjectFileResource projectFileRessource;
				fichier:
				for (i = 0; i < projectFileResources.size(); i++) {
					projectFileRessource = projectFileResources.get(i);
					try {
						// An open file is saved from its editor's content. Then the command
						// history of a graphical modeler editor showing it is cleared, since its
						// model was changed outside its commands.
						if(projectFileRessource.isOpened()) {
							// On sauve tout le contenu éventuellement en cours d'édition
							projectFileRessource.saveIfPossible();
							// On impacte l'évolution :
							for (int j=0; j<projectEditionContext.getEditorCount();j++) {
								EditorContext editorContext = projectEditionContext.getEditorByIndex(j);
								// The editor is matched by identity of the edited document. Only
								// the first matching editor is handled before moving to the next
								// file.
								if (editorContext.getEditedDocument()==projectFileRessource) {
									// S'il s'agit d'un contenu graphique de scénario, on procède au vidage de l'historique des commandes
									if (editorContext instanceof GraphicalModelerEditorContext) {
										((GraphicalModelerEditorContext)editorContext).clearCommandHistory();
									}
									// S'il s'agit d'un contenu graphique d'user story, rien à faire.
									continue fichier;
								}
							}
						} else {
							// A closed file was loaded to be changed, so it is opened, saved and
							// closed again to write the new links.
							projectFileRessource.open();
							try {
								projectFileRessource.saveIfPossible();
							} finally {
								projectFileRessource.close();
							}
						}
					} catch (Exception e) {
						// A failed save is only logged, and the loop goes on with the next file.
						D.debug(
							"AUKO sauvegarde impossible du fichier  : "
							+ projectFileResources.get(i).getPhysicalIdentifier()
							+ " - "
							+ e.getMessage()
						);
					}
				}

			}
	}

	/**
	 * Modifie et/ou résoud la liste des links de scénario contenu dans une collection de ressource
	 * @param resources ProjectResourceCollection collection de ressources à parcourir
	 * @param path String chemin de départ
	 * @param oldScenarioName String ancien nom de lien de scénario à remplacer
	 * @param newScenarioName String nouveau nom de lien de scénario à ajouter
	 * @param projectFileRessources List tableau de ressources fichier existante impactée
	 */
	public void modifyScenarioLinks(
		ProjectResourceCollection resources, String path, String oldScenarioName,
		String newScenarioName, List<ProjectFileResource> projectFileRessources
	) {

		// Directories are handled by recursion. The path grows as the parent path plus "/" plus
		// the identifier, starting from "", so one level down gives "/name".
		for(int i = 0; i < resources.getProjectResourceCount(); i++){
			ProjectResource projectResource =
				resources.getProjectResourceByIndex(i);
			ProjectPhysicalResource projectPhysicalResource =
				projectResource.getPhysicalResource();

			// si répertoire on relance la méthode de lecture de la collection de ressources
			if( projectPhysicalResource instanceof ProjectDirectoryResource){
				modifyScenarioLinks(
					(ProjectDirectoryResource)projectPhysicalResource,
						path+"/"+projectResource.getResourceIdentifier(), oldScenarioName,
							newScenarioName, projectFileRessources
				);
			}
			else{
				// Si il s'agit d'une userstory
				if( projectResource instanceof UserStoryProjectFile ){
					final UserStoryProjectFile usPof = (UserStoryProjectFile)projectResource;
					try {
						// The user story may be loaded here only to check its references. It is
						// saved later only if a reference matched.
						usPof.loadIfNeeded();
						UserStory us = usPof.getUserStory();
						for(int k = 0; k < us.getScenarioReferenceCount(); k++){
							String sn =
								us.getScenarioReferenceByIndex(k).getScenarioName();
							// The match is exact and case-sensitive. References with a null name
							// are skipped.
							if(sn != null && sn.equals(oldScenarioName)){
								us.getScenarioReferenceByIndex(k).setScenarioName(newScenarioName);
								projectFileRessources.add(usPof);
							}
						}
					} catch (Exception e) {
						// A load failure is only logged. That file is skipped and the remaining
						// resources are still processed.
						D.debug("AUKO pb chargement du userstory : "+usPof.getPhysicalIdentifier());
					}
				}
				else{
					// Si il s'agit d'un scénario
					if( projectResource instanceof ScenarioProjectFile ){
						ScenarioProjectFile spf =
							(ScenarioProjectFile)projectResource;
						try {
							spf.loadIfNeeded();
							Scenario s = spf.getScenario();
							for(int j = 0; j < s.getStepsCount(); j++){
								Step step = s.getStepByIndex(j);
								// Only sub-scenario steps carry a scenario name to rewrite. Other
								// step types are left alone.
								if(step.getType() ==  StepType.SUB_SCENARIO_TYPE
								&& step.getScenarioName() != null
								&& step.getScenarioName().equals(oldScenarioName)){
									step.setScenarioName(newScenarioName);
									projectFileRessources.add(spf);
								}
							}
						} catch (Exception e) {
							// A load failure is only logged. That scenario is skipped and the
							// remaining resources are still processed.
							D.debug("AUKO pb chargement du scenario : "+spf.getPhysicalIdentifier());
						}

					}
				}
			}
		}
	}
}
