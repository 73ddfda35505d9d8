package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Removes a scenario reference from the user story.
 */
public class ScenarioReferenceRemoveCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private ScenarioReference scenarioReference;
	
	public ScenarioReferenceRemoveCommand(UserStoryModelController controller, ScenarioReferenceItem scenarioReferenceItem)
	{
		this.controller = controller;
		// Keeps the model reference, so undo can re-add it after the view item is gone.
		this.scenarioReference = scenarioReferenceItem.getScenarioReference();
	}

	public void doAction()
	{
		controller.getUserStory().removeScenarioReference(scenarioReference);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForRoot();
	}

	/**
	 * No index is recorded, so placement on undo is whatever addScenarioReference chooses.
	 */
	public void undoAction()
	{
		controller.getUserStory().addScenarioReference(scenarioReference);
	}

	public SelectableList getUndoSelection()
	{
		return controller.buildSelectableListForScenarioReference(scenarioReference);
	}

	public boolean tryToMergeWith(Command otherCommand)
	{
		return false;
	}
}
