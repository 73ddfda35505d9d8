package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.clipboard.ClipboardContentConverter;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.clipboard.ClipboardManager;
import com.garnerix.utilities.clipboard.XMLClipboardConverter;
import com.garnerix.utilities.clipboard.XMLClipboardModule;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandHistory;
import com.garnerix.utilities.command.CommandHistoryListener;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.selection.DefaultSelectionControllerImplementation;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The root object for implement ModelController. This class contains all common functionnalities for model controllers.
 */
public abstract class DefaultModelControllerImplementation extends DefaultSelectionControllerImplementation implements
		ModelController {

	// The main controller of Evoleon
	private EvoleonController controller;

	// A very useful thing is to store a hard typed reference to the modeler that is managed by this controller.
	protected Modeler modeler;
	protected Palette palette;
	protected InfoArea infoArea;
	/**
	 * This flag is read only in activateController, so changing it takes effect at the next
	 * activation.
	 */
	private boolean doubleClickActivated;

	// This flags is used to determine if some initialization has to be done in this controller.
	private boolean initializationNeeded;

	// Current object's command history.
	protected CommandHistory commandHistory;

	// The handler for clipboard.
	private ClipboardManager clipboardManager;
	// The converter used in clipboard manager to paste / copy data.
	private ClipboardContentConverter clipboardConverter;

	/**
	 * Builds a new DefaultModelControllerImplementation.
	 * 
	 * @param controller
	 *            The main Evoleon administrator.
	 * @param modeler
	 *            The modeler that is currently activated.
	 * @param palette
	 *            The palette which children modify each time model controller is activated.
	 * @param infoArea
	 *            The info area that is filled with content related to current element focus.
	 */
	public DefaultModelControllerImplementation(EvoleonController controller, Modeler modeler, Palette palette,
			InfoArea infoArea) {

		// Sets required references
		this.modeler = modeler;
		this.controller = controller;
		this.palette = palette;
		this.infoArea = infoArea;
		// The first activateController call therefore runs initializeController.
		initializationNeeded = true;
		// With no history, the undo, redo and repeat queries return false and executeNewCommand
		// does nothing.
		commandHistory = null;

		// Clipboard handling.
		clipboardConverter = createClipboardConverter();
		// The converter must exist before the manager is built; this controller is passed as both
		// further arguments.
		clipboardManager = new ClipboardManager(clipboardConverter, this, this);
		// The controller listens to its own selection, so selectionWillBeUpdated clears the info
		// area on each change.
		addSelectionControllerListener(this);

		setModelerDoubleClickActivation(true);

		// This requires modeler.getMainEditorComponent() to be available during construction.
		registerPopUpListener();

	}

	private void registerPopUpListener() {

		// Add here pop up listener.
		MouseAdapter popUpListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a single right click opens the menu; right double-clicks are ignored.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
					popRightClickMenu(e.getX(), e.getY());
				}
			}
		};
		modeler.getMainEditorComponent().addMouseListener(popUpListener);

	}

	protected void popRightClickMenu(int x, int y) {

		// Compute options of context menu
		boolean enableActions = computePopupCanCopy();

		// Then create the menu
		JPopupMenu rightClickMenu = new JPopupMenu();

		// Adding now each option.
		JMenuItem cut = new JMenuItem("Couper");
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performCutOperation();
			}
		});
		cut.setEnabled(enableActions);
		rightClickMenu.add(cut);

		JMenuItem copy = new JMenuItem("Copier");
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performCopyOperation();
			}
		});
		copy.setEnabled(enableActions);
		rightClickMenu.add(copy);

		JMenuItem paste = new JMenuItem("Coller");
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Paste failures from the menu reach the throwable manager, as Ctrl+V does through
				// keyPressed.
				new ThrowableThrower() {
					public void doThrowingTask() throws Exception {
						performPasteOperation();
					}
				}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
			}
		});
		rightClickMenu.add(paste);

		JMenuItem undo = new JMenuItem("Annuler");
		undo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performUndoAction();
			}
		});
		undo.setEnabled(hasCommandToUndo());
		rightClickMenu.add(undo);

		JMenuItem redo = new JMenuItem("Refaire");
		redo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performRedoAction();
			}
		});
		redo.setEnabled(hasCommandToRedo() || hasCommandToRepeat());
		rightClickMenu.add(redo);

		// x and y are relative to the main editor component, matching the mouse event source.
		rightClickMenu.show(modeler.getMainEditorComponent(), x, y);

	}

	protected boolean computePopupCanCopy() {
		SelectableListReader r = getDetection();
		// No detection, or an empty one, disables Cut and Copy.
		return r != null && r.getSelectableCount() > 0;
	}

	/**
	 * Allows the activation of mouse double click in modeler component.
	 * 
	 * @param activated
	 *            True if double click has to be treated as an activation gesture.
	 */
	protected void setModelerDoubleClickActivation(boolean activated) {
		doubleClickActivated = activated;
	}

	/**
	 * Obtains a reference to the global Evoleon manager.
	 * 
	 * @return The actual global controller of Evoleon.
	 */
	public EvoleonController getEvoleonController() {
		return controller;
	}

	/**
	 * Creates a new object model clipboard converter. Children classes should reimplement this method to add additional
	 * modules to the clipboard converter.
	 * 
	 * @return The default clipboard converter.
	 */
	protected ClipboardContentConverter createClipboardConverter() {
		return new XMLClipboardConverter();
	}

	/**
	 * Adds a XMLClipboardModule to the clipboard converter of this controller.
	 * 
	 * @param module
	 *            The module to be added to internal XML clipboard converter.
	 */
	public void addXMLClipboardModule(XMLClipboardModule module) {
		((XMLClipboardConverter) clipboardConverter).addModule(module);
	}

	/**
	 * Gets a reference to the command history of this model. If and only if NO command history is defined, null is the
	 * return value.
	 * 
	 * @return A reference to the command history associated with this model.
	 */
	public CommandHistory getCommandHistory() {
		return commandHistory;
	}

	/**
	 * Sets the command history of this model.
	 * 
	 * @param commandHistory
	 *            The new command history for this model.
	 */
	public void setCommandHistory(CommandHistory commandHistory) {
		// If the command history is being applied to this object
		if (this.commandHistory != commandHistory) {
			// If there was an old command history, remove this controller from its listener list.
			if (this.commandHistory != null) {
				// The controller is removed while the field still holds the old history, because
				// removeCommandHistoryListener works on the field.
				this.removeCommandHistoryListener(this);
			}
			// Store current command history as command history.
			this.commandHistory = commandHistory;
			// If there is a new command history, register this controller onto its listener list.
			if (this.commandHistory != null) {
				// Registration happens after assignment, so the listener goes to the new history.
				// Setting the same instance again changes nothing, so the controller is never
				// added twice.
				this.addCommandHistoryListener(this);
			}
		}		
	}

	/**
	 * Executes a new command that concerns the model.
	 * 
	 * @param factory
	 *            The factory storing all data that are needed to create models.
	 * @throws CommandException
	 *             Thrown if an error occured at the command creation / execution.
	 */
	public void executeNewCommand(CommandFactory factory) throws CommandException {
		// Without a history the command is not executed and no exception is raised.
		if (commandHistory != null) {
			commandHistory.executeNewCommand(factory);
		}
	}

	/**
	 * Adds a command history listener to command history.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void addCommandHistoryListener(CommandHistoryListener listener) {
		commandHistory.addCommandHistoryListener(listener);
	}

	/**
	 * Removes a command history listener.
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void removeCommandHistoryListener(CommandHistoryListener listener) {
		commandHistory.removeCommandHistoryListener(listener);
	}

	/**
	 * When selection is about changing status, info area is cleared.
	 * 
	 * @param target
	 *            The controller whose selection will be updated soon.
	 */
	public void selectionWillBeUpdated(SelectionController target) {
		infoArea.setRoot(null);
	}

	/**
	 * When controller is activated, it must refresh all related entities, for instance, components stored into the main
	 * controller must display its content.
	 */
	public void activateController() {

		// If this controller requires initialization, it is done now and will not be done until
		// the initialization flag is set to true again (via askForInitialization()).
		if (initializationNeeded) {
			// The flag is cleared only after initialization returns; if initializeController
			// throws, it runs again on the next activation.
			initializeController();
			initializationNeeded = false;
		}

		// Transfer main editor component to its displayer.
		modeler.setModelController(this);
		
		// Clears currently displayed palette.
		palette.removeAllPaletteItemSets();
		
		// Clears the info area.
		infoArea.setRoot(null);
		
		// Setting editor object.
		controller.getEditionController().setEditor(modeler.getMainEditorComponent(),
				modeler.getColumnHeaderComponent(), modeler.getRowHeaderComponent(), modeler.getCornerComponent(),
				null, doubleClickActivated);

		// Setting info controller to info component.
		controller.getEditionController().setInfoComponent(infoArea);
		
		// Let this controller do what information controller do about its current selection
		// (or lack of selection).
		linkControllerToInterface();
		
		// This controller must have empty current selection anyway.
		clearSelection();
		
		// And ask for modeler to be granted as focused object.
		askForModelerFocus();
		
	}
	
	/**
	 * When controller is deactivated, it detaches itself from the modeler, the palette and the info area.
	 */
	public void deactivateController() {
		// This mirrors activateController but leaves the editor and the current selection
		// untouched.
		modeler.setModelController(null);
		palette.removeAllPaletteItemSets();
		infoArea.setRoot(null);
		controller.getEditionController().setInfoComponent(null);
	}

	/**
	 * When controller enters in activation process, it will first determine if some initialization has to be done
	 * before transfering model data to external widgets / components.
	 */
	public void askForInitialization() {
		// Only sets the flag; initialization actually runs on the next activateController.
		initializationNeeded = true;
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}

	public void keyPressed(final KeyEvent e) {

		// Encapuslate actual behaviour in a throwable thrower in order to catch exception that
		// could occur in children classes to notify it.
		new ThrowableThrower() {
			// Exceptions from subclasses' treatKeyPressed are handed to the default throwable
			// manager instead of reaching the AWT event thread.
			public void doThrowingTask() throws Exception {
				treatKeyPressed(e);
			}
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

	}

	/**
	 * When a key is pressed during model manipulation, this method interprets this request with the given event.
	 * 
	 * @param e
	 *            The associated key event.
	 * @throws Exception
	 *             Thrown if an error occurs.
	 */
	protected void treatKeyPressed(KeyEvent e) throws Exception {
		// Modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Z or Ctrl+Alt+Z matches none of
		// these shortcuts.
		if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_Z) {
			performUndoAction();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_Y) {
			performRedoAction();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_C) {
			performCopyOperation();
			// Only Ctrl+C consumes the key event; the other shortcuts let it propagate.
			e.consume();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_V) {
			performPasteOperation();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_X) {
			performCutOperation();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_A) {
			performSelectAllOperation();
		} else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_D) {
			performDeselectOperation();
		}
	}

	/**
	 * Checks if undo action can occur on this object model.
	 * 
	 * @return True if it is possible to undo an action on this model.
	 */
	public boolean hasCommandToUndo() {
		// Index -1 means nothing is left to undo; for example index 0 with 3 commands can undo.
		return commandHistory != null ? commandHistory.getCurrentCommandIndex() >= 0 : false;
	}

	/**
	 * Checks if redo action can occur on this object model.
	 * 
	 * @return True if it is possible to redo an action on this model.
	 */
	public boolean hasCommandToRedo() {
		// With 3 commands, index 1 can redo; at index 2 a redo becomes a repeat.
		return commandHistory != null ? commandHistory.getCurrentCommandIndex() < commandHistory.getCommandCount() - 1
				: false;
	}

	/**
	 * Checks if repeat action can occur on this object model.
	 * 
	 * @return True if it is possible to repeat an action on this model.
	 */
	public boolean hasCommandToRepeat() {
		// This is true exactly when the current index is the last command, which also holds for -1
		// in an empty history.
		return commandHistory != null ? commandHistory.getCurrentCommandIndex() == commandHistory.getCommandCount() - 1
				: false;
	}

	/**
	 * When an undo action must occur.
	 */
	public void performUndoAction() {
		// Requires a non-null command history; the selection is then refreshed because undone
		// objects may be replaced.
		commandHistory.undoPreviousCommand();
		// Whole selection is lost when an undo occurs (this allows to new generation of selection
		// objects to take place).
		selectionUpdated(this);
	}

	/**
	 * When a redo action must occur.
	 */
	public void performRedoAction() {
		// If current command index is the last existing in the command set, redo with a repeat move.
		if (commandHistory.getCurrentCommandIndex() == commandHistory.getCommandCount() - 1) {
			// Redo at the end of the history repeats the last command instead.
			performRepeatAction();
		} else {
			// Else performs a normal redo operation.
			commandHistory.redoNextCommand();
			// Whole selection is lost when a redo occurs (this allows to new generation of selection
			// objects to take place).
			selectionUpdated(this);
		}
	}

	/**
	 * Occurs when a redo must occur while current command index is the last existing in the command set.
	 */
	protected void performRepeatAction() {
		// Errors from repeating go to the default throwable manager, and the selection is only
		// refreshed when the repeat succeeds.
		new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				commandHistory.repeatLastCommand();
				// Whole selection is lost when a repeat occurs (this allows to new generation of selection
				// objects to take place).
				selectionUpdated(DefaultModelControllerImplementation.this);
			}
		}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}

	/**
	 * Generates a cut model manipulation. This action is treated by the clipboard converter of this modeler.
	 */
	public void performCutOperation() {
		clipboardManager.cutToClipboard();
	}

	/**
	 * Generates a copy model manipulation. This action is treated by the clipboard converter of this modeler.
	 */
	public void performCopyOperation() {
		clipboardManager.copyToClipboard();
	}

	/**
	 * Generates a paste model manipulation. This action is treated by the clipboard converter of this modeler.
	 * @throws Exception 
	 */
	public void performPasteOperation() throws Exception {
        // A StackOverflowError from pasting an object that contains the paste target is reported
        // in a dialog. Other errors propagate to the caller.
        try {
        	clipboardManager.pasteFromClipboard();
        } catch (StackOverflowError e) {
        	EvoleonDialogHelper.showErrorDialog("Opération impossible", "L'opération demandée déclenche une boucle infinie.", "Ce collage est impossible car il entraîne une boucle infinie. Il se peut que l'objet collé contienne déjé l'objet dans lequel on le colle ce qui entraîne une boucle sans fin, lors de son affichage. Vous ne pouvez donc pas coller cet objet. Vous pouvez néanmoins réessayer en vous assurant au préalable que l'objet à coller ne contient pas l'objet cible.");
        }
	}

	public void performSearchOperation() {
		// Generic modeler doesn't make search available.
		EvoleonDialogHelper.showInformationDialog("Recherche", "Fonction de recherche dans le modeleur actif.", "Cette fonction n'est pas disponible pour ce type de modeleur.");
	}

	/**
	 * These do nothing here; subclasses override them to support select-all and deselect.
	 */
	public void performSelectAllOperation() {}

	public void performDeselectOperation() {}

	/**
	 * By default a pasted object is discarded.
	 */
	public void consumeObjectToPaste(Object object) throws ClipboardContentException {}

	public boolean notifyConsumptionAndKeepObject() {
		return true;
	}

	public Object produceObjectToCut() {
		// Cut and copy both hand over the current selection object.
		return getSelection();
	}

	public Object produceObjectToCopy() {
		return getSelection();
	}

	/**
	 * Sets the active item of the active palette item set.
	 * 
	 * @param index
	 *            The zero based index of the palette item to select as the current active palette item in palette.
	 */
	public void activatePaletteSelection(int index) {
		// Requires an active palette item set; the index is zero based.
		palette.getActivePaletteItemSet().setActiveItemIndex(index);
	}

	/**
	 * Restores the formerly active palette item of the active palette item set.
	 */
	public void restoreFormerActivePaletteSelection() {
		palette.getActivePaletteItemSet().restoreFormerActivePaletteItem();
	}

}
