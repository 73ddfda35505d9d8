/*
 * Moves one document reference to a new rank in the user story's document reference list by
 * removing it and inserting it again, and puts it back at its former index on undo.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class DocumentReferenceModifyOrderCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	/**
	 * Set only in doAction, so undoAction relies on doAction having run first.
	 */
	private int oldRank;
	/**
	 * A rank counted in the list as it stands before the reference is removed.
	 */
	private int newRank;
	private DocumentReference documentReference;
	
	public DocumentReferenceModifyOrderCommand(UserStoryModelController controller, DocumentReference documentReference, int newRank)
	{
		this.controller = controller;
		this.newRank = newRank;
		this.documentReference = documentReference;
	}

	public void doAction()
	{
		oldRank = controller.getUserStory().getIndexOfDocumentReference(documentReference);
		// Removing the reference shifts every later entry down by one, hence newRank-1 when moving
		// forward: in A,B,C,D, moving A from 0 to rank 3 removes it to get B,C,D and inserts at 2,
		// giving B,C,A,D.
		changeIndex(oldRank < newRank ? newRank-1 : newRank);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForDocumentReference(documentReference);
	}

	public void undoAction()
	{
		changeIndex(oldRank);
	}

	public SelectableList getUndoSelection()
	{
		return controller.buildSelectableListForDocumentReference(documentReference);
	}

	public boolean tryToMergeWith(Command otherCommand)
	{
		return false;
	}
	
	/**
	 * Removal must come first so that index is read against the list without this reference.
	 */
	private void changeIndex(int index)
	{
		controller.getUserStory().removeDocumentReference(documentReference);
		controller.getUserStory().addDocumentReferenceAtIndex(documentReference, index);
	}
}
