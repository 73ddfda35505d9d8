/*
 * Removes a document reference from the user story and remembers its position so that undo can
 * reinsert it there. The root is selected after removal, and the restored reference is selected
 * after undo.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class DocumentReferenceRemoveCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private DocumentReference documentReference;
	/**
	 * Captured in doAction, not in the constructor, so it reflects the list at the moment of
	 * removal even if the order changed after the command was built.
	 */
	private int index;
	
	public DocumentReferenceRemoveCommand(UserStoryModelController controller, DocumentReferenceItem documentReferenceItem)
	{
		this.controller = controller;
		this.documentReference = documentReferenceItem.getDocumentReference();
	}

	public void doAction()
	{
		// Must be read before removeDocumentReference, while the reference is still in the list.
		index = controller.getUserStory().getIndexOfDocumentReference(documentReference);
		controller.getUserStory().removeDocumentReference(documentReference);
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
		controller.getUserStory().addDocumentReferenceAtIndex(documentReference, index);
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
