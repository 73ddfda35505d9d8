package com.garnerix.evoleon.common.modeler.edition.editor.html;

import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItemLight;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandHistory;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Caret;
import javax.swing.undo.UndoableEdit;

/**
 * HTMLTextModelController.
 */
public class HTMLTextModelController extends SimpleModelController implements HTMLController {
	
	/** Modification palette icon. */
	private static ImageHolder modificationPaletteIcon;
	
	/** Key listener activation counter. */
	private int keyListenerActivationCounter = 0;
	
	/** Key listener. */
	private KeyListener keyListener = new KeyAdapter() {
		
		/* (non-Javadoc)
		 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e) {
		    // The modifiers must equal CTRL_MASK exactly, so a shortcut pressed with Shift or Alt
		    // also held matches none of these branches.
		    if(e.getModifiers() == KeyEvent.CTRL_MASK  && e.getKeyCode() == KeyEvent.VK_Z){
		    	// Undo and redo are wrapped in a SwingInvoker rather than called directly from the
		    	// key handler.
		    	new SwingInvoker(1) { public void doAction() { performUndoAction(); } };
		    } else if(e.getModifiers() == KeyEvent.CTRL_MASK  && e.getKeyCode() == KeyEvent.VK_Y) {
		    	new SwingInvoker(1) { public void doAction() { performRedoAction(); } };
		    } else if(e.getModifiers() == KeyEvent.CTRL_MASK  && e.getKeyCode() == KeyEvent.VK_B) {
		    	// The style tools act as if they had been picked in the palette, so the shortcut
		    	// and the palette button run the same code.
		    	boldTool.selectedInPalette();
		    } else if(e.getModifiers() == KeyEvent.CTRL_MASK  && e.getKeyCode() == KeyEvent.VK_I) {
		    	italicTool.selectedInPalette();
		    } else if(e.getModifiers() == KeyEvent.CTRL_MASK  && e.getKeyCode() == KeyEvent.VK_U) {
		    	underlineTool.selectedInPalette();
		    }
		}
	};

	/** Text listener activation counter. */
	private int textListenerActivationCounter = 0;
	
	/** Text change listener. */
	private SwingTextChangeListener textChangeListener;

	/** Bold tool. */
	private StyleTool boldTool;
	
	/** Italic tool. */
	private StyleTool italicTool;
	
	/** Underline tool. */
	private StyleTool underlineTool;

	/** Align left tool. */
	private AlignmentTool alignLeftTool;
	

	/** Align center tool. */
	private AlignmentTool alignCenterTool;
	
	/** Align right tool. */
	private AlignmentTool alignRightTool;
	
	/** Ordered list tool. */
	private ListTool orderedListTool;
	
	/** Unordered list tool. */
	private ListTool unorderedListTool;

	/** Heading level 0 tool. */
	private HeadingTool headingLevel0Tool;
	
	/** Heading level 1 tool. */
	private HeadingTool headingLevel1Tool;
	
	/** Heading level 2 tool. */
	private HeadingTool headingLevel2Tool;
	
	/** Heading level 3 tool. */
	private HeadingTool headingLevel3Tool;
	
	/** Heading level 4 tool. */
	private HeadingTool headingLevel4Tool;

	/** Personnalized paragraph tool. */
	private ParagraphTool personnalizedParagraphTool;

	/** Foreground color tool. */
	private ColorTool foregroundColorTool;
	
	/** Background color tool. */
	private ColorTool backgroundColorTool;

	/** Tool list. */
	private ArrayList<HTMLTextFormatTool> toolList;
	
	/** Listen to undoable edits if true. */
	private boolean listenToUndoableEdits;
	
	/** Aggregate undoable edits if true. */
	private boolean aggregateUndoableEdits;
	
	/** Edit list. */
	private ArrayList editList;
	
	/**
	 * Return the icon representing the associated palette.
	 * @return the icon representing the associated palette.
	 */
	private static ImageHolder getModificationPaletteIcon() {
		// The icon is static and is loaded from the class path once, on first use, then shared by
		// every controller instance.
		if(modificationPaletteIcon == null) {
			ImageLoader.ClassLoaderResource imgLoader = new ImageLoader.ClassLoaderResource(HTMLTextModelController.class.getClassLoader());
			modificationPaletteIcon = imgLoader.load("com/garnerix/evoleon/modeler/ui/graphics/modification.gif");
		}
		return modificationPaletteIcon;
	}

	/**
	 * Build a model controller for the given modeler.
	 * @param modeler the given modeler.
	 */
	public HTMLTextModelController(HTMLTextModeler modeler) {
		super(modeler);
		
		modeler.getDocument().addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				treatUndoableEditHappened(e.getEdit());
			}
		});
		
		// Document changes and caret moves both refresh the checked state of every tool, so the
		// toggles follow the formatting at the caret. The text listener is attached by
		// registerAsTextListener, which the modeler calls when this controller is set.
		textChangeListener = new SwingTextChangeListener() {
			public void valueChanged(DocumentEvent e) {
				treatCheckedToolsUpdate();
			}
		};
		
		modeler.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				treatCheckedToolsUpdate();
			}
		});
		
		// The tools are created before buildPalette runs, because it adds these fields to the
		// palette. The order of toolList sets the order in which the checked states are refreshed.
		toolList = new ArrayList<HTMLTextFormatTool>();
		
		boldTool = new StyleTool(this, StyleTool.getBoldToolName());
		toolList.add(boldTool);
		
		italicTool = new StyleTool(this, StyleTool.getItalicToolName());
		toolList.add(italicTool);

		underlineTool = new StyleTool(this, StyleTool.getUnderlineToolName());
		toolList.add(underlineTool);

		alignLeftTool = new AlignmentTool(this, AlignmentTool.getLeftToolName());
		toolList.add(alignLeftTool);

		alignCenterTool = new AlignmentTool(this, AlignmentTool.getCenterToolName());
		toolList.add(alignCenterTool);

		alignRightTool = new AlignmentTool(this, AlignmentTool.getRightToolName());
		toolList.add(alignRightTool);

		orderedListTool = new ListTool(this, ListTool.getOrderedListToolName());
		toolList.add(orderedListTool);

		unorderedListTool = new ListTool(this, ListTool.getUnorderedListToolName());
		toolList.add(unorderedListTool);

		headingLevel0Tool = new HeadingTool(this, 0);
		toolList.add(headingLevel0Tool);

		headingLevel1Tool = new HeadingTool(this, 1);
		toolList.add(headingLevel1Tool);

		headingLevel2Tool = new HeadingTool(this, 2);
		toolList.add(headingLevel2Tool);

		headingLevel3Tool = new HeadingTool(this, 3);
		toolList.add(headingLevel3Tool);

		headingLevel4Tool = new HeadingTool(this, 4);
		toolList.add(headingLevel4Tool);

		personnalizedParagraphTool = new ParagraphTool(this);
		toolList.add(personnalizedParagraphTool);
		
		foregroundColorTool = new ColorTool(this, ColorTool.getForegroundColorToolName());
		toolList.add(foregroundColorTool);

		backgroundColorTool = new ColorTool(this, ColorTool.getBackgroundColorToolName());
		toolList.add(backgroundColorTool);
		
		// Edits start becoming commands immediately, one per edit, until
		// setAggregateUndoableEdits(true) switches to collecting them.
		listenToUndoableEdits = true;
		aggregateUndoableEdits = false;
		editList = new ArrayList();
		
		// This must stay after the tool fields are assigned, or null items would be added to the
		// palette.
		buildPalette();

		// -1: unlimited history
		setCommandHistory(new CommandHistory(-1));
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.EditorController#computePopupCanCopy()
	 */
	protected boolean computePopupCanCopy() {
		// Copy is offered only when the selection is non-empty, that is, when the mark and the dot
		// differ. For example, a caret at 5 with no selection gives mark 5 and dot 5, which yields
		// false.
		Caret caret = getModeler().getCaret();
		return caret.getMark() != caret.getDot();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.ModelController#performCutOperation()
	 */
	public void performCutOperation() {
		// Each clipboard operation hands focus back to the text pane, so the user can keep typing
		// after using a menu or button.
		getModeler().cut();
		askForModelerFocus();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.ModelController#performCopyOperation()
	 */
	public void performCopyOperation() {
		getModeler().copy();
		askForModelerFocus();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.ModelController#performPasteOperation()
	 */
	public void performPasteOperation() throws Exception {
		getModeler().paste();
		askForModelerFocus();
	}
	
	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#performUndoAction()
	 */
	public void performUndoAction() {
		// The document listener is detached while the superclass replays the history, so the tools
		// are not refreshed after each replayed change. Because the registration is counted, the
		// listener is actually removed only when the counter was 1. The caret listener is not
		// affected.
		askForModelerFocus();
		unregisterAsTextListener();
		super.performUndoAction();
		registerAsTextListener();
	}
	
	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#performRedoAction()
	 */
	public void performRedoAction() {
		// Mirrors performUndoAction, with the same detaching of the text listener.
		askForModelerFocus();
		unregisterAsTextListener();
		super.performRedoAction();
		registerAsTextListener();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#getModeler()
	 */
	public HTMLTextModeler getModeler() {
		// The superclass field is cast, which relies on the constructor having received an
		// HTMLTextModeler.
		return (HTMLTextModeler)modeler;
	}

	/**
	 * Request the focus for the modeler.
	 */
	public void askForModelerFocus() {
		getModeler().requestFocus();
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#commandDone(com.garnerix.utilities.command.Command)
	 */
	@Override
	public void commandDone(Command command) {
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#commandUndone(com.garnerix.utilities.command.Command)
	 */
	@Override
	public void commandUndone(Command command) {
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.mutation.MutatableUpdateListener#hasMutated(com.garnerix.utilities.mutation.Mutable, com.garnerix.utilities.mutation.MutationDescriptor)
	 */
	@Override
	public void hasMutated(Mutable mutatable, MutationDescriptor mutation) {
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.selection.DetectionListener#detectionUpdated(com.garnerix.utilities.selection.SelectionController)
	 */
	@Override
	public void detectionUpdated(SelectionController selectionController) {
	}

	/* (non-Javadoc)
	 * @see com.garnerix.utilities.selection.SelectionControllable#selectionUpdated(com.garnerix.utilities.selection.SelectionController)
	 */
	@Override
	public void selectionUpdated(SelectionController selectionController) {
	}

	/**
	 * Build the palette.
	 */
	protected void buildPalette() {
		// The palette is grouped as style, alignment, lists, headings, paragraph and colors, with
		// light spacers between the groups. Heading level 0 is placed after levels 1 to 4, not
		// first.
		PaletteItemSet itemSet = new PaletteItemSet(getModificationPaletteIcon(), "");
		
		itemSet.addItem(boldTool);
		itemSet.addItem(italicTool);
		itemSet.addItem(underlineTool);
		
		itemSet.addItem(new SpacerItemLight());
		
		itemSet.addItem(alignLeftTool);
		itemSet.addItem(alignCenterTool);
		itemSet.addItem(alignRightTool);
		
		itemSet.addItem(new SpacerItemLight());
		
		itemSet.addItem(orderedListTool);
		itemSet.addItem(unorderedListTool);
		
		itemSet.addItem(new SpacerItemLight());
		
		itemSet.addItem(headingLevel1Tool);
		itemSet.addItem(headingLevel2Tool);
		itemSet.addItem(headingLevel3Tool);
		itemSet.addItem(headingLevel4Tool);
		itemSet.addItem(headingLevel0Tool);
		itemSet.addItem(personnalizedParagraphTool);
		
		itemSet.addItem(new SpacerItemLight());
		
		itemSet.addItem(foregroundColorTool);
		itemSet.addItem(backgroundColorTool);

		// -1: no active item
		itemSet.setActiveItemIndex(-1);
		
		// The item set is added to the palette field inherited from the superclass.
		palette.addPaletteItemSet(itemSet);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#unregisterAsKeyListener()
	 */
	public void unregisterAsKeyListener() {
		// The listener is attached only on the 0 to 1 transition of the counter and removed only
		// on the 1 to 0 transition. Nested register/unregister pairs therefore leave it attached.
		// An extra unregister drives the counter below 0, and the next register then attaches
		// nothing.
		if(keyListenerActivationCounter == 1) {
			getModeler().removeKeyListener(keyListener);
		}
		keyListenerActivationCounter--;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#registerAsKeyListener()
	 */
	public void registerAsKeyListener() {
		if(keyListenerActivationCounter == 0) {
			getModeler().addKeyListener(keyListener);
		}
		keyListenerActivationCounter++;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#unregisterAsTextListener()
	 */
	public void unregisterAsTextListener() {
		// Works like the key listener counter, but for the document listener that refreshes the
		// tool states.
		if(textListenerActivationCounter == 1) {
			getModeler().getDocument().removeDocumentListener(textChangeListener);
		}
		textListenerActivationCounter--;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#registerAsTextListener()
	 */
	public void registerAsTextListener() {
		if(textListenerActivationCounter == 0) {
			getModeler().getDocument().addDocumentListener(textChangeListener);
		}
		textListenerActivationCounter++;
	}

	/**
	 * Store the given edit while aggregating, otherwise issue a command for it.
	 * @param edit the given undoable edit.
	 */
	protected void treatUndoableEditHappened(UndoableEdit edit) {
		// When listenToUndoableEdits is false, the edit is silently dropped. While aggregating,
		// edits are only stored, and the command is issued later by
		// setAggregateUndoableEdits(false).
		if(listenToUndoableEdits) {
			if(aggregateUndoableEdits) {
				editList.add(edit);
			} else {
				issueNewCommandFactory(new UndoableEdit[]{edit});
			}
		}
	}

	/**
	 * Issue a new command factory from the given edit list.
	 * @param localEditList the given edits.
	 */
	private void issueNewCommandFactory(final UndoableEdit[] localEditList) {
		// Exceptions thrown while executing the command go to the application's default throwable
		// manager. They do not propagate back into the document's edit notification.
		new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				executeNewCommand(new HTMLTextEditCommandFactory(localEditList ));
			}
		}.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
	}
	
	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController#setAggregateUndoableEdits(boolean)
	 */
	public void setAggregateUndoableEdits(boolean aggregate) {
		// Only a real change of the flag has an effect. Switching it on empties the list.
		// Switching it off issues one command holding every collected edit, so one Enter keypress
		// (a removal plus an outer-HTML replacement) undoes as a single step. Switching it off
		// with nothing collected still issues a command with an empty array.
		if(aggregateUndoableEdits != aggregate) {
			aggregateUndoableEdits = aggregate;
			if(!aggregateUndoableEdits) {
				issueNewCommandFactory((UndoableEdit[])editList.toArray(new UndoableEdit[]{}));
			} else {
				editList.clear();
			}
		}
	}
	
	/**
	 * Update the checked state of the tool list.
	 */
	private void treatCheckedToolsUpdate() {
		// Each tool recomputes its own checked state from the current caret and document.
		for(int index = 0; index < toolList.size(); index++) {
			HTMLTextFormatTool tool = toolList.get(index);
			tool.updateCheckedState();
		}
	}
	
}
