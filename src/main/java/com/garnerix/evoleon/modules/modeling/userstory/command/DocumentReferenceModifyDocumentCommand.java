/*
 * Changes which document a document reference points to, as an undoable step. Both the previous
 * and the new identifier are held, so doing and undoing each just write one of them. Both
 * directions select the same reference.
 */
package com.garnerix.evoleon.modules.modeling.userstory.command;

import com.garnerix.evoleon.common.modeler.edition.command.SelectableCommand;
import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.DocumentReferenceItem;
import com.garnerix.evoleon.modules.modeling.userstory.modeler.UserStoryModelController;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.selection.SelectableList;

public class DocumentReferenceModifyDocumentCommand extends SelectableCommand
{
	private UserStoryModelController controller;
	private String oldDocumentIdentifier;
	private String newDocumentIdentifier;
	private DocumentReference documentReference;
	
	public DocumentReferenceModifyDocumentCommand(UserStoryModelController controller, DocumentReferenceItem documentReferenceItem, String newDocumentIdentifier)
	{
		this.controller = controller;
		this.newDocumentIdentifier = newDocumentIdentifier;
		this.documentReference = documentReferenceItem.getDocumentReference();
		// The old identifier is read when the command is built, not in doAction, so undo restores
		// the value from construction time and overwrites any change made in between.
		this.oldDocumentIdentifier = documentReference.getDocumentIdentifier();
	}

	public void doAction()
	{
		// Sets the same new value on every redo, so repeating do after undo gives the same result.
		documentReference.setDocumentIdentifier(newDocumentIdentifier);
	}

	public SelectableList getDoSelection()
	{
		return controller.buildSelectableListForDocumentReference(documentReference);
	}

	public void undoAction()
	{
		documentReference.setDocumentIdentifier(oldDocumentIdentifier);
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
