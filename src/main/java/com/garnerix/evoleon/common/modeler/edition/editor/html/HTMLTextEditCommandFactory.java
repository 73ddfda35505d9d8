/*
 * Command factory that returns an HTMLTextEditCommand over the edit array it was built with. The
 * target passed to createCommand is ignored and the target provider is given null. Every created
 * command shares the same array, and isRepeatable returns false.
 */
package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.DefaultCommandTargetProvider;

import javax.swing.undo.UndoableEdit;

public class HTMLTextEditCommandFactory extends CommandFactory {

	private UndoableEdit[] editList;

	public HTMLTextEditCommandFactory(UndoableEdit[] editList) throws CommandException {
		super(new DefaultCommandTargetProvider(null));
		this.editList = editList;
	}


	/*
	 * @see com.garnerix.utilities.command.CommandFactory#createCommand(java.lang.Object)
	 */
	protected Command createCommand(Object target) throws CommandException {
		return new HTMLTextEditCommand(this.editList);
	}

	/*
	 * @see com.garnerix.utilities.command.CommandFactory#isRepeatable()
	 */
	public boolean isRepeatable() {
		return false;
	}
}
