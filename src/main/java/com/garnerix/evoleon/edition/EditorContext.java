/*
 * Binds one EditableDocument to an EvoleonEditionController and supplies the text, icon, menu leaf
 * and activation action that represent that document's editor. The constructor builds an action
 * that asks the controller to activate this context when chosen from a menu, and attaches it to a
 * menu leaf labelled with the document's path. activate and deactivate first notify the
 * controller, then run the subclass hook. Edit operations are empty defaults and capability
 * queries return false, so a subclass offers only the operations it overrides. Each label builder
 * substitutes "<en mémoire>" when the document gives no descriptor.
 */
package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.utilities.action.ActivableAction;

import javax.swing.Icon;

public abstract class EditorContext {

    /**
     * Protected and possibly null; only activate and deactivate check for null before using it.
     */
    protected EvoleonEditionController controller;
    private EditableDocument editedDocument;
    private ActivableAction action;
    private EvoleonMenuLeaf menuLeaf;
    private Icon editorIcon;

    /**
     * getEditorTextWithPath runs inside this constructor, so the abstract getTextPrefix and the
     * document's descriptor methods are called before any subclass field initializer or
     * constructor body; a null editedDocument throws NullPointerException while the menu leaf is
     * being built.
     */
    public EditorContext(EvoleonEditionController controller, EditableDocument editedDocument, Icon editorIcon) {

        this.controller = controller;
        
        this.editedDocument = editedDocument;

        // The action reads the controller field when it runs, not the constructor argument, so a
        // subclass that reassigns the protected field redirects later activations.
        this.action = new ActivableAction() {
            public void performActionImplementation() {
                EditorContext.this.controller.treatActivateFromMenu(EditorContext.this);
              }
        };

        // The label is computed once, here, from the descriptors the document returns at
        // construction time.
        this.menuLeaf = new EvoleonMenuLeaf(getEditorTextWithPath());
        this.menuLeaf.setAction(getAction());

        this.editorIcon = editorIcon;
    }

    public EditableDocument getEditedDocument() {
        return editedDocument;
    }

    protected EvoleonEditionController getEditionController() {
        return controller;
    }

    /**
     * The controller is told before activateImplementation runs; with a null controller only that
     * notification is skipped and the hook still runs.
     */
    public void activate() {
        if (controller != null)
            controller.setActiveEditorContext(this);
        activateImplementation();
    }

    public void deactivate() {
        if (controller != null)
            controller.unsetActiveEditorContext(this);
        deactivateImplementation();
    }

    protected abstract void activateImplementation();

    protected abstract void deactivateImplementation();

    protected void performCopyOperation() {
    }

    protected void performCutOperation() {
    }

    /**
     * The only operation hook that declares a checked exception, so its callers must handle
     * Exception.
     */
    protected void performPasteOperation() throws Exception {
    }

    protected boolean supportsPasteSpecial() {
        return false;
    }

    protected void performPasteSpecialOperation() {
    }

    protected boolean hasSearchableEditor() {
        return false;
    }

    protected void performSelectAllOperation() {
    }

    protected void performDeselectOperation() {
    }

    protected void performSearchOperation() {
    }

    protected boolean hasCommandToUndo() {
        return false;
    }

    protected void performUndoOperation() {
    }

    protected boolean hasCommandToRedo() {
        return false;
    }

    protected boolean hasCommandToRepeat() {
        return false;
    }

    protected void performRedoOperation() {
    }

    /**
     * Unlike activate and deactivate, this calls the controller without a null check, so it
     * requires a controller.
     */
    protected void updateStateInController() {
        controller.editorStateChanged(this);
    }

    public ActivableAction getAction() {
        return action;
    }

    public EvoleonMenuLeaf getMenuLeaf() {
        return menuLeaf;
    }

    /**
     * Example: path descriptor "models/plan.xml", prefix "Editeur", short descriptor "Vue" gives
     * "models/plan.xml [Editeur : Vue]"; with both descriptors null it gives "<en mémoire>
     * [Editeur]".
     */
    protected String getEditorTextWithPath() {
        String documentDescriptor = getEditedDocument().getDocumentDescriptorWithPath();
        String shortDocumentDescriptor = getEditedDocument().getShortDocumentDescriptor();

        return (documentDescriptor == null ? "<en mémoire>" : documentDescriptor) + " [" + getTextPrefix()
                + (shortDocumentDescriptor == null ? "" : " : " + shortDocumentDescriptor) + "]";
    }

    protected String getEditorText() {
        String documentDescriptor = getEditedDocument().getDocumentDescriptor();
        String shortDocumentDescriptor = getEditedDocument().getShortDocumentDescriptor();

        return (documentDescriptor == null ? "<en mémoire>" : documentDescriptor) + " [" + getTextPrefix()
                + (shortDocumentDescriptor == null ? "" : " : " + shortDocumentDescriptor) + "]";
    }

    /**
     * true builds the same text as getEditorTextWithPath, false the same as getEditorText().
     */
    protected String getEditorText(boolean detailedEditorName) {
        String documentDescriptor;
        if (detailedEditorName)
            documentDescriptor = getEditedDocument().getDocumentDescriptorWithPath();
        else
            documentDescriptor = getEditedDocument().getDocumentDescriptor();
        String shortDocumentDescriptor = getEditedDocument().getShortDocumentDescriptor();

        return (documentDescriptor == null ? "<en mémoire>" : documentDescriptor) + " [" + getTextPrefix()
                + (shortDocumentDescriptor == null ? "" : " : " + shortDocumentDescriptor) + "]";
    }

    /**
     * Uses the long descriptor and leaves out the short descriptor, so a null long descriptor with
     * prefix "Editeur" gives "<en mémoire> [Editeur]".
     */
    protected String getTitleText() {
        String longDocumentDescriptor = getEditedDocument().getLongDocumentDescriptor();

        return (longDocumentDescriptor == null ? "<en mémoire>" : longDocumentDescriptor) + " [" + getTextPrefix()
                + "]";
    }

    protected abstract String getTextPrefix();

    protected Icon getEditorIcon() {
        return editorIcon;
    }

    /**
     * Goes through getTitleText, so it also calls the subclass's getTextPrefix and the document's
     * long descriptor.
     */
    public String toString() {
        return this.getClass().getName() + " " + getTitleText();
    }
}
