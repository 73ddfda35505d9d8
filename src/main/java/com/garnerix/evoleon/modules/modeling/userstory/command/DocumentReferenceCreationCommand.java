/*
 * Adds a new, empty document reference to the user story as an undoable step; after doing, the new
 * reference is selected, and after undoing, the root is selected.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class DocumentReferenceCreationCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private DocumentReference documentReference;
	
	public DocumentReferenceCreationCommand(UserStoryModelController controller)
	{
		this.controller = controller;
		// The reference is made once, here, so redoing after an undo adds back the same object
		// that undo removed rather than a new one.
		documentReference = new DocumentReference(null); 
	}

	public void doAction()
	{
		// Appends through addDocumentReference, with no index, unlike the reorder and remove
		// commands.
		controller.getUserStory().addDocumentReference(documentReference);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForDocumentReference(documentReference);
	}

	public void undoAction()
	{
		controller.getUserStory().removeDocumentReference(documentReference);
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
