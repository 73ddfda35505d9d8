/*
 * Renames the scenario a scenario reference points to, as an undoable step; the old and new names
 * are held, and both directions select the same reference.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.ScenarioReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class ScenarioReferenceModifyScenarioCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private String oldScenarioName;
	private String newScenarioName;
	private ScenarioReference scenarioReference;
	
	public ScenarioReferenceModifyScenarioCommand(UserStoryModelController controller, ScenarioReferenceItem scenarioReferenceItem, String newScenarioName)
	{
		this.controller = controller;
		this.newScenarioName = newScenarioName;
		this.scenarioReference = scenarioReferenceItem.getScenarioReference();
		// The old name is taken at construction, so undo restores the name as it was when the
		// command was built, even if it changed before doAction ran.
		this.oldScenarioName = scenarioReference.getScenarioName();
	}

	public void doAction()
	{
		// Writes the fixed new name, so each redo after an undo gives the same state.
		scenarioReference.setScenarioName(newScenarioName);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForScenarioReference(scenarioReference);
	}

	public void undoAction()
	{
		scenarioReference.setScenarioName(oldScenarioName);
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
