/*
 * Modeler item for one scenario reference inside a user story item; the BusinessReferenceItem base
 * draws it using the icon, text color and text given here. getInfoAreaRoot builds an info area
 * holding a scenario combo entry and keeps that entry in scenarioEntry. When an entry is edited,
 * EntryMutationListener asks getCommandFactory for a command, which matches the edited entry
 * against the stored field and builds a command that changes the referenced scenario name. The
 * similar-item methods map between this item and its index among the user story's scenario
 * references, and the navigation methods offer to open the referenced scenario file when its name
 * can be resolved.
 */
package com.garnerix.evoleon.modules.modeling.userstory.modeler;

import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.TreeComboBoxInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.ScenarioComboBoxInfoEntry;
import com.garnerix.evoleon.modules.modeling.modeler.tool.NavigationDestination;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.command.ScenarioReferenceModifyScenarioCommandFactory;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;

import java.awt.Color;

/**
 * An item representing a scenario reference in the user story modeler.
 *
 */
public class ScenarioReferenceItem extends BusinessReferenceItem {

	// The scenario icon
	private static final ImageHolder SCENARIO_ICON = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/modeler/scenarioReference.gif");
	
	// The scenario reference
	private ScenarioReference scenarioReference;

	// The combo box entry of the scenario 
	private InfoEntry scenarioEntry;
	
	/**
	 * Build with a user story item and a scenario reference.
	 */
	public ScenarioReferenceItem(UserStoryItem pUserStoryItem, ScenarioReference pScenarioReference) {
		// The superclass keeps the user story item, which every method below reaches through
		// getUserStoryItem.
		super(pUserStoryItem);
		
		// equals compares this field by identity, so two items match only when they wrap the very
		// same ScenarioReference object.
		this.scenarioReference = pScenarioReference;
	}
	
	/**
	 * Returns the scenario reference.
	 */
	public ScenarioReference getScenarioReference() {
		return this.scenarioReference;
	}

	/**
	 * Each call builds a new root and replaces scenarioEntry, so getCommandFactory only recognizes
	 * the entry from the most recently built info area.
	 */
	@Override
	public InfoAreaRoot getInfoAreaRoot() {
		InfoAreaRoot result = new InfoAreaRoot(ModelingModuleLocalization.getUniqueInstance().USER_STORY_SCENARIO_REFERENCE_INFO_AREA_TITLE.getDefaultLocaleString());
		
		this.scenarioEntry = new ScenarioComboBoxInfoEntry(ModelingModuleLocalization.getUniqueInstance().USER_STORY_SCENARIO_REFERENCE_INFO_AREA_ASSOCIATED_NAME.getDefaultLocaleString(),
				"Le scenario détaillant les étapes réalisées au coeur de ce récit utilisateur.", this.getScenarioReference().getScenarioName(),
				this.getUserStoryItem().getController().getEvoleonController().getProjectController());
		// The combo starts on the reference's current scenario name and is given the project
		// controller from the user story's controller chain.
		result.addSubEntry(this.scenarioEntry);
		
		// The listener is attached after the entries are added, so it also covers the scenario
		// entry.
		result.addMutationListenerToAll(new EntryMutationListener());
		return result;
	}

	/**
	 * A mutation listener that will call the execution of commands on the controller
	 */
	public class EntryMutationListener implements MutationListener {

		/**
		 * @see com.garnerix.utilities.mutation.MutationListener#hasMutated(com.garnerix.utilities.mutation.Mutable, com.garnerix.utilities.mutation.MutationDescriptor)
		 */
		public void hasMutated(Mutable pMutable, MutationDescriptor pMutationDescriptor) {
			// The cast holds because the listener is only registered through
			// addMutationListenerToAll on the info root built above, whose entries are InfoEntry
			// objects.
			final InfoEntry infoEntry = (InfoEntry) pMutable;
			
			new ThrowableThrower() {
				public void doThrowingTask() throws Exception {
					 GraphicalModelController controller = ScenarioReferenceItem.this.getUserStoryItem().getController();
					 // A wait cursor is shown while the command factory is built and the command
					 // runs.
					 ApplicationWaitTaskManager waitManager = new WaitCursorManager();
					 waitManager.notifyOfTaskStart();
						
					CommandFactory factory = ScenarioReferenceItem.this.getCommandFactory(infoEntry, new SelectionTargetProvider(controller), controller);
					// A null factory means the edited entry is not the scenario entry, and then no
					// command is executed.
					if (factory != null)
						controller.executeNewCommand(factory);

					 waitManager.notifyOfTaskEnd();
				}
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

		}
		
	}

	
	@Override
	public CommandFactory getCommandFactory(InfoEntry pEntry, CommandTargetProvider pTargetProvider, ModelController pController) throws CommandException {
		// Identity comparison with the entry stored by the latest getInfoAreaRoot; any other entry
		// falls through to null.
		if (pEntry == this.scenarioEntry) {
			Object[] path = ((TreeComboBoxInfoEntry) pEntry).getPath();
			
			String newScenarioName = null;
			// Only the last path element counts, and only when it is a ScenarioProjectFile; for an
			// empty path or any other last node, newScenarioName stays null and the command below
			// is still built with that null name.
			if ((path != null) && (path.length > 0) && (path[path.length - 1] instanceof ScenarioProjectFile)) {
				try {
					newScenarioName = ((ScenarioProjectFile) path[path.length - 1]).getName();
				}
				catch (Exception pExc) {
					// A checked exception from getName is rethrown unchecked, so it reaches the
					// throwable manager set up by the listener.
					ThrowableHelper.rethrowAsRuntimeException(pExc);
				}
			}
			return new ScenarioReferenceModifyScenarioCommandFactory(pTargetProvider, (UserStoryModelController) pController, newScenarioName);
		}
		return null;
	}

	
	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getItemIcon()
	 */
	@Override
	protected ImageHolder getItemIcon() {
		return ScenarioReferenceItem.SCENARIO_ICON;
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getTextColor()
	 */
	@Override
	protected Color getTextColor() {
		return UbloGUIDesign.USERSTORY_SCENARIO_REFERENCE_AREA_TEXT_COLOR;
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getSimilarItemCount()
	 */
	@Override
	public int getSimilarItemCount() {
		// Counts every scenario reference in the user story; together with the two index methods
		// below, the base class uses it to walk sibling items.
		return this.getUserStoryItem().getUserStory().getScenarioReferenceCount();
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getSimilarItemByIndex(int)
	 */
	@Override
	public BusinessReferenceItem getSimilarItemByIndex(int pIndex) {
		// Maps an index to the user story's reference at that position, then to the modeler item
		// that displays it.
		return this.getUserStoryItem().getScenarioReferenceItemByScenarioReference(this.getUserStoryItem().getUserStory().getScenarioReferenceByIndex(pIndex));
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getIndexOfSimilarItem(com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem)
	 */
	@Override
	public int getIndexOfSimilarItem(BusinessReferenceItem pBusinessReferenceItem) {
		// Any other item type, null included, gives -1.
		if (pBusinessReferenceItem instanceof ScenarioReferenceItem) {
			return this.getUserStoryItem().getUserStory().getIndexOfScenarioReference(((ScenarioReferenceItem)pBusinessReferenceItem).getScenarioReference());
		}
		return -1;
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.userstory.modeler.BusinessReferenceItem#getDisplayedString()
	 */
	@Override
	protected String getDisplayedString() {
		String scenarioName = this.getScenarioReference().getScenarioName();
		// A reference with no scenario name shows the localized unknown-scenario label instead of
		// null.
		if (scenarioName == null)
			scenarioName = ModelingModuleLocalization.getUniqueInstance().SCENARIO_UNKNOWN_SUB_SCENARIO_STEP_LABEL.getDefaultLocaleString();
		
		return scenarioName;
	}

	@Override
	public boolean equals(SelectableHandler pSelectableHandler) {
		// Items of other types never match; two ScenarioReferenceItems match only when they hold
		// the same reference object.
		if ((pSelectableHandler == null) || !(pSelectableHandler instanceof ScenarioReferenceItem))
			return false;
		
		return (this.scenarioReference == ((ScenarioReferenceItem) pSelectableHandler).scenarioReference);
	}

	@Override
	public NavigationDestination[] getNavigationDestinations() {
		// With no scenario name there is nothing to navigate to, which matches
		// hasNavigationDestination returning false.
		if (this.scenarioReference.getScenarioName() != null) {
			// The name is resolved against the project's scenario files; if no file matches, one
			// destination with a null target and a message is returned instead.
			ScenarioProjectFile scenario = ScenarioFileManager.getResourceByName(this.getUserStoryItem().getController().getEvoleonController().getProjectController(),
					this.scenarioReference.getScenarioName());
			if (scenario != null)
				return new NavigationDestination[]{
						new NavigationDestination(scenario, "Ouvrir le scénario \"" + this.scenarioReference.getScenarioName() + "\"")
				};
			else
				return new NavigationDestination[]{
						new NavigationDestination(null, "Impossible de trouver ce scénario : nom inconnu")
				};
		}
		
		// An empty array, not null, when the reference has no scenario name.
		return new NavigationDestination[0];
	}

	@Override
	public boolean hasNavigationDestination() {
		// True whenever a name is set, even if that name does not resolve to a scenario file.
		return (this.scenarioReference.getScenarioName() != null);
	}
	
}
