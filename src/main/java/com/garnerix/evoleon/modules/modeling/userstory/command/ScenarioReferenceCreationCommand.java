/*
 * Adds a new, empty scenario reference to the user story as an undoable step, selecting it after
 * doing and selecting the root after undoing.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioReferenceCreationCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private ScenarioReference scenarioReference;
	
	public ScenarioReferenceCreationCommand(UserStoryModelController controller)
	{
		this.controller = controller;
		// Built once, so undo and redo remove and re-add this one object rather than making a
		// fresh reference each time.
		scenarioReference = new ScenarioReference(null); 
	}

	public void doAction()
	{
		// Appends through addScenarioReference; no position is given.
		controller.getUserStory().addScenarioReference(scenarioReference);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForScenarioReference(scenarioReference);
	}

	public void undoAction()
	{
		controller.getUserStory().removeScenarioReference(scenarioReference);
	}

	public SelectableList getUndoSelection()
	{
		return controller.buildSelectableListForRoot();
	}

	public boolean tryToMergeWith(Command otherCommand)
	{
		return false;
	}
}
