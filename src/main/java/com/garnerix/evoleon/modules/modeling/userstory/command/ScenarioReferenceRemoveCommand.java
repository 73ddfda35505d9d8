/*
 * Removes a scenario reference from the user story and keeps its position so that undo can
 * reinsert it in the same place. The root is selected after removal, and the restored reference is
 * selected after undo.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioReferenceRemoveCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private ScenarioReference scenarioReference;
	/**
	 * Filled in by doAction, so undoAction depends on doAction having run first.
	 */
	private int index;
	
	public ScenarioReferenceRemoveCommand(UserStoryModelController controller, ScenarioReferenceItem scenarioReferenceItem)
	{
		this.controller = controller;
		this.scenarioReference = scenarioReferenceItem.getScenarioReference();
	}

	public void doAction()
	{
		// Read before removeScenarioReference, while the reference is still in the list and has a
		// position to report.
		index = controller.getUserStory().getIndexOfScenarioReference(scenarioReference);
		controller.getUserStory().removeScenarioReference(scenarioReference);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForRoot();
	}

	/**
	 * The reference goes back at the index it had when removed.
	 */
	public void undoAction()
	{
		controller.getUserStory().addScenarioReferenceAtIndex(scenarioReference, index);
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
