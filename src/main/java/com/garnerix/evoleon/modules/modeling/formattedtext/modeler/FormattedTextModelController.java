/*
 * Connects a rich-text editing component to a formatted text project file and to the application's
 * command, palette and info-area machinery. Each undoable edit from the editor's document is
 * wrapped in an edit command, either on its own or in an aggregated batch, and the editor's text
 * is copied back into the file content right away. Caret moves and document changes refresh the
 * checked state of every formatting tool, while keyboard shortcuts drive undo, redo and the three
 * style tools. Listener attachment is reference-counted, so register and unregister calls must
 * come in pairs, and undo, redo and file switching suspend the text listener around their work.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.modeler.DefaultModelControllerImplementation;
import com.garnerix.evoleon.common.modeler.edition.editor.html.AlignmentTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.ColorTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLController;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HTMLTextFormatTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.HeadingTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.ListTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.ParagraphTool;
import com.garnerix.evoleon.common.modeler.edition.editor.html.StyleTool;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.edition.search.text.TextSearchDialogFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextFileContent;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextProperties;
import com.garnerix.evoleon.modules.modeling.formattedtext.FormattedTextPropertiesItem;
import com.garnerix.evoleon.modules.modeling.formattedtext.command.FormattedTextEditCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.command.FormattedTextReplaceCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextProjectFile;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.utilities.command.Command;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.SwingTextChangeListener;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;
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

public class FormattedTextModelController 
    extends DefaultModelControllerImplementation
    implements HTMLController
{
    /**
     * Shared by all controllers: the icon is loaded from the class path on the first call, and the
     * cached holder is returned afterwards.
     */
    private static ImageHolder modificationPaletteIcon = null;
    private static ImageHolder getModificationPaletteIcon() {
        if (modificationPaletteIcon == null)
            modificationPaletteIcon =  (new ImageLoader.ClassLoaderResource(FormattedTextModelController.class.getClassLoader())).load("com/garnerix/evoleon/modeler/ui/graphics/modification.gif");
        return modificationPaletteIcon; 
    }

    // The formatted text project file resource
    private FormattedTextProjectFile formattedTextFile;

    // The properties item
    private FormattedTextPropertiesItem formattedTextPropertiesItem;

    // Keyboard shortcuts related fields
    private int keyListenerActivationCounter = 0;

    /**
     * Installed on the modeler only while keyListenerActivationCounter is positive. A shortcut
     * matches only when Ctrl is the sole modifier, so Ctrl+Shift+Z, for example, falls through
     * every branch.
     */
    private KeyListener keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if ((ke.getModifiers() == KeyEvent.CTRL_MASK) && (ke.getKeyCode() == KeyEvent.VK_Z)) {
                    // Undo and redo are run from the doAction of a SwingInvoker, unlike the style
                    // shortcuts below, which toggle their tool at once.
                    new SwingInvoker(1) {
                            public void doAction() {
                                performUndoAction();
                            }
                        };
                } else if ((ke.getModifiers() == KeyEvent.CTRL_MASK) && (ke.getKeyCode() == KeyEvent.VK_Y)) {
                    new SwingInvoker(1) {
                            public void doAction() {
                                performRedoAction();
                            }
                        };
                } else if ((ke.getModifiers() == KeyEvent.CTRL_MASK) && (ke.getKeyCode() == KeyEvent.VK_B)) {
                    // Uses the same entry point as a palette click, so the shortcut and the button
                    // behave alike.
                    boldTool.selectedInPalette();
                } else if ((ke.getModifiers() == KeyEvent.CTRL_MASK) && (ke.getKeyCode() == KeyEvent.VK_I)) {
                    italicTool.selectedInPalette();
                } else if ((ke.getModifiers() == KeyEvent.CTRL_MASK) && (ke.getKeyCode() == KeyEvent.VK_U)) {
                    underlineTool.selectedInPalette();
                }
            }
        };

    // Text listener related fields
    private int textListenerActivationCounter = 0;
    /**
     * This field is the listener that register/unregisterAsTextListener add and remove. It is
     * created in the constructor.
     */
    private SwingTextChangeListener textChangeListener;

    // Tools list
    private StyleTool boldTool;
    private StyleTool italicTool;
    private StyleTool underlineTool;
    private AlignmentTool alignLeftTool;
    private AlignmentTool alignCenterTool;
    private AlignmentTool alignRightTool;
    private AlignmentTool justifiedTool;
    private ListTool orderedListTool;
    private ListTool unorderedListTool;
    private HeadingTool headingLevel0Tool;
    private HeadingTool headingLevel1Tool;
    private HeadingTool headingLevel2Tool;
    private HeadingTool headingLevel3Tool;
    private HeadingTool headingLevel4Tool;
    private ParagraphTool personnalizedParagraphTool;
    private ColorTool foregroundColorTool;
    private ColorTool backgroundColorTool;
    /**
     * Holds every formatting tool in creation order for treatCheckedToolsUpdate to walk; it is
     * separate from the palette layout built in linkControllerToInterface.
     */
    private ArrayList<HTMLTextFormatTool> toolList;
    
    // Flag indicating if we want to listen the undoable edits of the modeler
    private boolean listenToUndoableEdits;
    
    // Fields to define if we want to directly treat the undoable edits (each
    // undoable edit creates its own commmand factory) or if we want to aggregate
    // them in one bigger edit command factory
    private boolean aggregateUndoableEdits;
    /**
     * Raw list of UndoableEdit objects collected while aggregateUndoableEdits is true. It is
     * emptied when aggregation starts and turned into one command factory when aggregation stops.
     */
    private ArrayList editList;
    
    /**
     * Every tool is created with this controller as its HTMLController. Undoable edits are
     * listened to from the start, with aggregation off.
     */
    public FormattedTextModelController(EvoleonController evoleonController,
                                        FormattedTextModeler modeler,
                                        Palette palette,
                                        InfoArea infoArea)
    {
        // The undoable edit and caret listeners below stay attached for the controller's whole
        // lifetime. The text change listener is only created here.
        super(evoleonController,modeler,palette,infoArea);

        // Undoable edit listener
        modeler.getDocument().addUndoableEditListener(new UndoableEditListener() {
                // Edits go through treatUndoableEditHappened, which drops them while
                // listenToUndoableEdits is false.
                public void undoableEditHappened(UndoableEditEvent event) {
                    treatUndoableEditHappened(event.getEdit());
                }
            });

        // Text change listener, attached by registerAsTextListener
        textChangeListener = new SwingTextChangeListener() {
                // Refreshes the tool check marks after any text change, but only while this
                // listener is attached.
                public void valueChanged(DocumentEvent event) {
                    treatCheckedToolsUpdate();
                }
            };

        // Caret change listener
        modeler.addCaretListener(new CaretListener() {
                // A caret move can enter differently styled text without changing any of it, so it
                // also refreshes the tools.
                public void caretUpdate(CaretEvent event) {
                    treatCheckedToolsUpdate();
                }
            });

        // Initialization of tools
        toolList = new ArrayList<HTMLTextFormatTool>();

        boldTool = new StyleTool(this,StyleTool.getBoldToolName());
        toolList.add(boldTool);
        italicTool = new StyleTool(this,StyleTool.getItalicToolName());
        toolList.add(italicTool);
        underlineTool = new StyleTool(this,StyleTool.getUnderlineToolName());
        toolList.add(underlineTool);
        alignLeftTool = new AlignmentTool(this,AlignmentTool.getLeftToolName());
        toolList.add(alignLeftTool);
        alignCenterTool = new AlignmentTool(this,AlignmentTool.getCenterToolName());
        toolList.add(alignCenterTool);
        alignRightTool = new AlignmentTool(this,AlignmentTool.getRightToolName());
        toolList.add(alignRightTool);
        justifiedTool = new AlignmentTool(this,AlignmentTool.getJustifiedToolName());
        toolList.add(justifiedTool);
        orderedListTool = new ListTool(this,ListTool.getOrderedListToolName());
        toolList.add(orderedListTool);
        unorderedListTool = new ListTool(this,ListTool.getUnorderedListToolName());
        toolList.add(unorderedListTool);

        // Level 0 is created like the other levels, but in the palette it is placed after level 4.
        headingLevel0Tool = new HeadingTool(this,0);
        toolList.add(headingLevel0Tool);
        headingLevel1Tool = new HeadingTool(this,1);
        toolList.add(headingLevel1Tool);
        headingLevel2Tool = new HeadingTool(this,2);
        toolList.add(headingLevel2Tool);
        headingLevel3Tool = new HeadingTool(this,3);
        toolList.add(headingLevel3Tool);
        headingLevel4Tool = new HeadingTool(this,4);
        toolList.add(headingLevel4Tool);
        personnalizedParagraphTool = new ParagraphTool(this);
        toolList.add(personnalizedParagraphTool);

        foregroundColorTool = new ColorTool(this,ColorTool.getForegroundColorToolName());
        toolList.add(foregroundColorTool);
        backgroundColorTool = new ColorTool(this,ColorTool.getBackgroundColorToolName());
        toolList.add(backgroundColorTool);

        // Initializes the undoable edits field
        listenToUndoableEdits = true;
        aggregateUndoableEdits = false;
        editList = new ArrayList();
    }

    /**
     * Calculates whether or not the edition popup coppy operation is available
     */
    protected boolean computePopupCanCopy() {
        Caret caret = getModeler().getCaret();
        // A selection exists when the mark and the dot differ: mark 3 and dot 7 allow copying,
        // while both at 5 mean a bare caret and no copy.
        return caret.getMark() != caret.getDot();
    }

    /**
     * Performs a cut operation in the current editor
     */
    public void performCutOperation() {
        getModeler().cut();
        // Returns keyboard focus to the text component after the clipboard operation.
        askForModelerFocus();
    }

    /**
     * Performs a copy operation in the current editor
     */
    public void performCopyOperation() {
        getModeler().copy();
        askForModelerFocus();
    }

    /**
     * Performs a paste operation in the current editor
     */
    public void performPasteOperation()
        throws Exception {
        getModeler().paste();
        askForModelerFocus();
    }

    /**
     * Performs a select all operation in the current editor
     */
    public void performSelectAllOperation() {
        // Unlike cut, copy and paste, selecting all does not request focus.
        getModeler().selectAll();
    }

    /**
     * Performs a deselect operation in the current editor
     */
    public void performDeselectOperation() {
        // Selecting the empty range 0..0 collapses any selection and puts the caret at the start
        // of the document.
        getModeler().select(0, 0);
    }

    /**
     * Performs an undo action in the current editor
     */
    public void performUndoAction() {
        askForModelerFocus();
        // The text listener is detached while the undo changes the document, so the tool check
        // marks are not refreshed midway. The file content is then synchronized with the restored
        // editor text before the listener is reattached.
        unregisterAsTextListener();
        super.performUndoAction();
        getFormattedTextFileContent().setText(getModeler().getText());
        registerAsTextListener();
    }

    /**
     * Performs a redo action in the current editor
     */
    public void performRedoAction() {
        askForModelerFocus();
        // Same pairing as undo: suspend the text listener, redo, copy the editor text into the
        // file content, then resume.
        unregisterAsTextListener();
        super.performRedoAction();
        getFormattedTextFileContent().setText(getModeler().getText());
        registerAsTextListener();
    }
    
    public void performSearchOperation() {
        // Building the factory is the whole action, and the search runs on this controller's
        // modeler.
        new TextSearchDialogFactory("Rechercher dans le texte",
                                    "Faire une recherche dans le texte courant.",
                                    getModeler());
    }
    
    public FormattedTextModeler getModeler() {
        // The cast holds because the constructor accepts only a FormattedTextModeler.
        return (FormattedTextModeler) modeler;
    }

    /**
     * Switches the edited file, loading its content into the modeler
     * without recording undoable edits.
     *
     * @param formattedTextFile
     */
    public void setFormattedTextProjectFile(FormattedTextProjectFile formattedTextFile)
    {
        // Setting the current file again does nothing, so its text is not reloaded over the
        // editor.
        if (this.formattedTextFile != formattedTextFile) {
            unregisterAsTextListener();
            if (this.formattedTextFile != null) {
                // The previous content stops notifying this controller before the reference is
                // replaced.
                this.formattedTextFile.getFormattedTextFileContent().removeMutationListener(this);
            }
            this.formattedTextFile = formattedTextFile;
            try {
                // The file is loaded before its content is read and attached as a mutation source.
                this.formattedTextFile.loadIfNeeded();
                FormattedTextFileContent formattedTextFileContent = getFormattedTextFileContent();
                formattedTextFileContent.addMutationListener(this);
                // Cleared only around initializeText, so the document edits caused by loading
                // create no command and do not write the text back to the file.
                listenToUndoableEdits = false;
                getModeler().initializeText(formattedTextFileContent.getText());
                listenToUndoableEdits = true;            
            }
            catch (Exception e) {
                // Load or initialization failures leave this method as unchecked exceptions.
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
            // Pairs with the unregister call at the start of the switch.
            registerAsTextListener();
        }
    }

    public FormattedTextFileContent getFormattedTextFileContent() {
        if (formattedTextFile == null) {
            // Null until a file has been set.
            return null;
        }
        else {
            return formattedTextFile.getFormattedTextFileContent();
        }
    } 

    public void askForModelerFocus() {
        getModeler().requestFocus();
    }

    public void commandDone(Command command) {}

    public void commandUndone(Command command) {}

    public void detectionUpdated(SelectionController selectionController) {}
    
    public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor) {
        // Only a simple descriptor labelled as a modification date change refreshes the info area;
        // every other mutation of the content is ignored here.
        if ((mutationDescriptor instanceof SimpleMutationDescriptor)&&
            (((SimpleMutationDescriptor) mutationDescriptor).getDescription() == 
                "ModificationDateMutation")) {
            selectionUpdated(this);
        }
    }
    
    public void initializeController() {
    }

    public void linkControllerToInterface() {
        // Spacers group the tools into style, alignment, list, heading and colour sections. The
        // order of these calls, not toolList, sets each tool's position in the palette.
        PaletteItemSet itemSet = new PaletteItemSet(getModificationPaletteIcon(),
                                                    "Palette de mise en forme");
        itemSet.addItem(boldTool);
        itemSet.addItem(italicTool);
        itemSet.addItem(underlineTool);
        itemSet.addItem(new SpacerItem());
        itemSet.addItem(alignLeftTool);
        itemSet.addItem(alignCenterTool);
        itemSet.addItem(alignRightTool);
        itemSet.addItem(new SpacerItem());
        itemSet.addItem(orderedListTool);
        itemSet.addItem(unorderedListTool);
        itemSet.addItem(new SpacerItem());
        itemSet.addItem(headingLevel1Tool);
        itemSet.addItem(headingLevel2Tool);
        itemSet.addItem(headingLevel3Tool);
        itemSet.addItem(headingLevel4Tool);
        itemSet.addItem(headingLevel0Tool);
        itemSet.addItem(personnalizedParagraphTool);
        itemSet.addItem(new SpacerItem());
        itemSet.addItem(foregroundColorTool);
        itemSet.addItem(backgroundColorTool);

        itemSet.setActiveItemIndex(-1);

        palette.addPaletteItemSet(itemSet);
    }
    
    public FormattedTextPropertiesItem getFormattedTextPropertiesItem() {
        // Built from the current file on the first request and reused afterwards; nothing in this
        // class clears it.
        if (formattedTextPropertiesItem == null) {
            rebuildFormattedTextPropertiesItem();
        }        
        return formattedTextPropertiesItem;
    }
    
    private void rebuildFormattedTextPropertiesItem() {
        // Needs formattedTextFile to be set, since both the properties and the project type
        // provider come from it.
        formattedTextPropertiesItem = new FormattedTextPropertiesItem(
                getFormattedTextProperties(), 
                this, 
                RefListNamedValueTypeProjectExtension.getProjectTypeProvider(
                        formattedTextFile.getResourceRepository().getEvoleonProject()));
    }
    
    public FormattedTextProperties getFormattedTextProperties() {
        // Reads the properties of the current file, so a file must already be set.
        return formattedTextFile.getFormattedTextFileContent().getProperties();
    }
    
    public void renameFile(String newFileName) {
        // The project controller finds the resource manager that owns this file, and the rename is
        // attempted through it.
        getEvoleonController().getProjectController().getProjectResourceManagerForResource(formattedTextFile).tryToRenameResource(formattedTextFile, newFileName);
    }

    /**
     * Reformat des éléments d'information pertinents
     */
    public void selectionUpdated(SelectionController selectionController) {
        // Replaces the info area's root with the properties view, building the properties item on
        // first use.
        FormattedTextPropertiesItem propertiesItem = getFormattedTextPropertiesItem();
        infoArea.setRoot(propertiesItem.getInfoAreaRoot());
    }

    /**
     * Interface <code>HTMLController</code> implementation
     */
    public void unregisterAsKeyListener() {
        // The listener is removed only when the last registration is released. With two
        // registrations, one unregister drops the count to 1 and the listener stays attached.
        if (keyListenerActivationCounter == 1) {
            getModeler().removeKeyListener(keyListener);            
        }
        keyListenerActivationCounter--;
    }

    /**
     * Interface <code>HTMLController</code> implementation
     */
    public void registerAsKeyListener() {
        // Added only on the step from 0 to 1, so repeated registrations never install the listener
        // twice.
        if (keyListenerActivationCounter == 0) {
            getModeler().addKeyListener(keyListener);
        }
        keyListenerActivationCounter++;
    }

    /**
     * Interface <code>HTMLController</code> implementation
     */
    public void unregisterAsTextListener() {
        // Same counting as the key listener: the document listener is detached only when the count
        // drops from 1.
        if (textListenerActivationCounter == 1) {
            getModeler().getDocument().removeDocumentListener(textChangeListener);
        }
        textListenerActivationCounter--;
    }

    /**
     * Interface <code>HTMLController</code> implementation
     */
    public void registerAsTextListener() {
        // Attached only when the count rises from 0, so nested suspensions in undo, redo and file
        // switching restore the earlier state.
        if (textListenerActivationCounter == 0) {
            getModeler().getDocument().addDocumentListener(textChangeListener);
        }
        textListenerActivationCounter++;
    }

    public CommandFactory getFormattedTextReplaceCommandFactory(String text)
        throws CommandException {
        // Each call builds a new factory bound to this controller and the given replacement text.
        return new FormattedTextReplaceCommandFactory(this,text);
    }

    /**
     * This method is called each time the editor issues an undoable edit
     * it updates the formattedTextFile and issue a unique command factory
     * to reflect the changes
     *
     */
    protected void treatUndoableEditHappened(UndoableEdit edit) {
        // Disabled while a file is being loaded into the editor.
        if (listenToUndoableEdits) {
            if (aggregateUndoableEdits) {
                // Queued so that setAggregateUndoableEdits(false) can issue it as part of one
                // command.
                editList.add(edit);
            }
            else {
                issueNewCommandFactory(new UndoableEdit[] {edit});
            }
            // The file content follows the editor on every accepted edit, even while edits are
            // being queued.
            getFormattedTextFileContent().setText(getModeler().getText());
        }
    }

    /**
     * Issues a new command factory with the given undoable edits
     *
     */
    private void issueNewCommandFactory(final UndoableEdit[] editList) {
        // Exceptions from building or executing the command go to the application's default
        // throwable manager instead of propagating back into the document's edit notification.
        new ThrowableThrower() {
                public void doThrowingTask()
                    throws Exception {
                    executeNewCommand(new FormattedTextEditCommandFactory(editList));
                }
            }.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

    /**
     * If we're changing the value of aggregateUndoableEdits from false to true
     * we just store the upcoming edits, if we're changing the value of
     * aggregateUndoableEdits from true to false we issue a command factory
     * that aggregates all the previous edits
     *
     */
    public void setAggregateUndoableEdits(boolean aggregate) {
        // Repeating the current value does nothing. Example: true, then three edits, then false
        // issues one factory holding those three edits; enabling clears any edits left in the
        // list.
        if (aggregateUndoableEdits != aggregate) {
            aggregateUndoableEdits = aggregate;
            if (!aggregate) {
                // Runs even when no edit was queued, which issues a factory with an empty array.
                issueNewCommandFactory((UndoableEdit[]) editList.toArray(new UndoableEdit[0]));
            }
            else {
                editList.clear();
            }
        }
    }

    /**
     * Update the checked state of the tools list
     *
     */
    private void treatCheckedToolsUpdate() {
        // Each tool recomputes its own checked state, and the same loop serves both caret and text
        // notifications.
        for (int i = 0 ; i < toolList.size() ; i++) {
            toolList.get(i).updateCheckedState();
        }
    }
}
