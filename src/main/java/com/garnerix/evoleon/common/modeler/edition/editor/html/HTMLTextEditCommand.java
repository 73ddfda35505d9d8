/*
 * Command that wraps a fixed list of Swing undoable edits and assumes they are already applied
 * when it is first run, so the first doAction does nothing. Later doAction calls redo the edits in
 * list order. undoAction undoes them from last to first, so each edit finds the document state it
 * left. Any exception from redo or undo is rethrown as a runtime exception.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.execution.ThrowableHelper;

import javax.swing.undo.UndoableEdit;

public class HTMLTextEditCommand extends Command {

	private boolean firstCall;
	private UndoableEdit[] editList;
	
	public HTMLTextEditCommand(UndoableEdit[] editList) {
		this.editList = editList;
		this.firstCall = true;
	}
	
	
	/*
	 * @see com.garnerix.utilities.command.Command#doAction()
	 */
	public void doAction() {
		if (firstCall)
			this.firstCall = false;
		else {
			try {
				for (int i = 0 ; i < this.editList.length ; i++)
					this.editList[i].redo();
			}
			catch (Exception e) { ThrowableHelper.rethrowAsRuntimeException(e); }
		}
	}
	

	/*
	 * @see com.garnerix.utilities.command.Command#tryToMergeWith(com.garnerix.utilities.command.Command)
	 */
	public boolean tryToMergeWith(Command nextCommand) {
		// On ne tente jamais un merge de cette commande qui ainsi se suffit à elle-même
		return false;
	}


	/*
	 * @see com.garnerix.utilities.command.Command#undoAction()
	 */
	public void undoAction() {
		try {
			for (int i = this.editList.length - 1 ; i >= 0 ; i--)
				this.editList[i].undo();
		}
		catch (Exception e) { ThrowableHelper.rethrowAsRuntimeException(e); }
	}
}
