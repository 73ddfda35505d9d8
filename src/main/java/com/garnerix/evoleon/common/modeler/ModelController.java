/*
 * Contract of a model editing controller. It aggregates selection, clipboard exchange, mutation
 * and selection listening, keyboard input and command history, and adds lifecycle calls
 * (activation, initialisation, linking to the interface) and user operations such as undo, redo,
 * cut, copy, paste, select all and search.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.utilities.clipboard.ClipboardContentConsumer;
import com.garnerix.utilities.clipboard.ClipboardContentProducer;
import com.garnerix.utilities.clipboard.XMLClipboardModule;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandHistory;
import com.garnerix.utilities.command.CommandHistoryListener;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectionController;
import com.garnerix.utilities.selection.SelectionControllerListener;

import java.awt.event.KeyListener;

public interface ModelController extends SelectionController, ClipboardContentConsumer, ClipboardContentProducer, MutationListener, KeyListener, CommandHistoryListener, SelectionControllerListener
{

	EvoleonController getEvoleonController();

	void addXMLClipboardModule(XMLClipboardModule module);

	CommandHistory getCommandHistory();

	void setCommandHistory(CommandHistory commandHistory);

	/**
	 * Builds a command from the factory and runs it through the command history, so that it can be
	 * undone.
	 */
	void executeNewCommand(CommandFactory commandFactory) throws CommandException;

	void addCommandHistoryListener(CommandHistoryListener commandHistoryListener);

	void removeCommandHistoryListener(CommandHistoryListener commandHistoryListener);

	void activateController();

	void deactivateController();

	void askForInitialization();

	void initializeController();

	void linkControllerToInterface();

	void askForModelerFocus();

	boolean hasCommandToUndo();

	boolean hasCommandToRedo();

	boolean hasCommandToRepeat();

	/**
	 * Also called by GraphicalModeler to roll back the last command after painting fails.
	 */
	void performUndoAction();

	void performRedoAction();

	void performCutOperation();

	void performCopyOperation();

	/**
	 * Unlike the other clipboard operations, paste may throw, so callers must handle its failure.
	 */
	void performPasteOperation() throws Exception;

	void performSelectAllOperation();

	void performDeselectOperation();

	void performSearchOperation();

	void activatePaletteSelection(int i);
	
}
