package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

/**
 * Removes a document reference from the user story.
 */
public class DocumentReferenceRemoveCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private DocumentReference documentReference;
	
	public DocumentReferenceRemoveCommand(UserStoryModelController controller, DocumentReferenceItem documentReferenceItem)
	{
		this.controller = controller;
		// Keeps the model reference, so undo can re-add it after the view item is gone.
		this.documentReference = documentReferenceItem.getDocumentReference();
	}

	public void doAction()
	{
		controller.getUserStory().removeDocumentReference(documentReference);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForRoot();
	}

	/**
	 * No index is recorded, so placement on undo is whatever addDocumentReference chooses.
	 */
	public void undoAction()
	{
		controller.getUserStory().addDocumentReference(documentReference);
	}

	public SelectableList getUndoSelection()
	{
		return controller.buildSelectableListForDocumentReference(documentReference);
	}

	public boolean tryToMergeWith(Command otherCommand)
	{
		return false;
	}
}
