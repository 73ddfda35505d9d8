/*
 * Coordinates the editors open in the main window: it keeps the ordered list of editor contexts
 * shown in the title bar combo, tracks the active one, and keeps the edition and resource actions,
 * toolbar buttons and history buttons in step with it. activateDefaultEditor reuses an existing
 * context for a document or asks the registered factories for a new one, while removeEditorContext
 * closes contexts and may ask to save a modified file. Changes are mirrored into the active
 * project's edition context, which holds the editor history. A signed counter suppresses title bar
 * selection handling while the controller itself rewrites the combo.
 */
package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuItem;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubController;
import com.garnerix.evoleon.common.EvoleonSubControllerGUIFactory;
import com.garnerix.evoleon.common.EvoleonTitleBar;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.utilities.action.EvoleonSafeActivableAction;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonWaitWindowManager;
import com.garnerix.evoleon.edition.editor.HTMLReaderEditorContextFactory;
import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.ComponentTreeEventManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitWindowManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * getMainPanel, getGUIFactory and getEvoleonController are inherited from EvoleonSubController.
 * The action fields stay null until createMenuActions runs, and the history button fields stay
 * null until their register methods run, yet the update methods dereference both without checks.
 */
public class EvoleonEditionController extends EvoleonSubController
{
    /**
     * Shared double-click listener: EditorComponents.register attaches it to the current editor's
     * parent and surrounding components, and unregister detaches it before the next editor
     * replaces them.
     */
    private ComponentTreeEventManager editorMouseListener;

    private Palette palette;
    private InfoTab infoTab;

    private JButton historyPreviousButton;
    private JButton historyNextButton;

    /**
     * Starts as an all-null placeholder with registerEvent false, so the first setEditor can call
     * unregister unconditionally: that only clears the main panel and touches no listener.
     */
    private EditorComponents editorComponents =
        new EditorComponents( null, null, null, null, null, false );

    /**
     * Consulted in insertion order by createAndActivateEditorContexts; the first factory that
     * supports a document and returns a non-null context wins, so an earlier factory shadows later
     * ones for the same kind of document.
     */
    private ArrayList<EditorContextFactory> editorContextFactoryList;
    /**
     * Holds open contexts in title bar order: updateMenuList adds one combo item per entry, so a
     * combo index is used directly as an index here. Lookups compare contexts and documents by
     * identity, and one document may appear in several entries.
     */
    protected ArrayList<EditorContext> editorContextList;
    /**
     * Null when no editor is active, and the has... predicates that query it check for that first;
     * it is assigned only in setActiveEditorContext and unsetActiveEditorContext.
     */
    private EditorContext activeEditorContext;

    private ActivableAction editionUndoAction;
    private ActivableAction editionRedoOrRepeatAction;
    private ActivableAction editionCopyAction;
    private ActivableAction editionCutAction;
    private ActivableAction editionPasteAction;
    private ActivableAction editionPasteSpecialAction;
    private ActivableAction editionSelectAllAction;
    private ActivableAction editionDeselectAction;
    private ActivableAction editionSearchAction;
    private ActivableAction resourcesPrintAction;
    private ActivableAction resourcesCloseAction;
    private ActivableAction resourcesCloseAllAction;

    /**
     * Signed suppression counter: each activateComboListListenersNotification(false) subtracts one
     * and each (true) adds one, and treatTitleBarSelectionChanged acts only while the value is
     * zero or above. Nested pairs compose: createAndActivateEditorContexts goes 0 to -1, its
     * updateMenuList call goes -1 to -2 and back to -1, and the final re-enable returns to 0.
     */
    public int notifyComboListListeners = 0;

    /**
     * One instance is added to each Mutable document when a context is created for it and removed
     * when that document's last context is removed; reusing the same object lets
     * removeMutationListener match the earlier add.
     */
    private DocumentListener documentListener;

// ------------------------------------------------------------------------------------------------

    private class EditorComponents
    {
        /**
         * Groups the components currently shown in the main panel's editor area so that setEditor
         * can later detach exactly the set it attached, including whether listeners were hooked.
         */
        public Component editor;

        public Component columnHeader;
        public Component rowHeader;
        public Component corner;
        public Component navigationComponent;

        /**
         * When false, register and unregister only install or clear the panel and never touch
         * editorMouseListener; kept per instance so unregister mirrors what register did for the
         * same set.
         */
        private boolean registerEvent;

        public EditorComponents
        (
            Component editor, Component columnHeader, Component rowHeader,
            Component corner, Component navigationComponent, boolean registerEvent
        )
        {
            this.editor = editor;
            this.columnHeader = columnHeader;
            this.rowHeader = rowHeader;
            this.corner = corner;
            this.navigationComponent = navigationComponent;
            this.registerEvent = registerEvent;
        }

        public void register()
        {
            getMainPanel().setEditor
                ( editor, columnHeader, rowHeader, corner, navigationComponent );
            if ( registerEvent )
            {
                // The listener goes onto the editor's parent container rather than the editor
                // itself; a null editor skips that step, and each of the other four components is
                // skipped individually when null.
                if ( editor != null ) registerSafely( editor.getParent() );
                registerSafely(columnHeader);
                registerSafely(rowHeader);
                registerSafely(corner);
                registerSafely(navigationComponent);
            }
        }

        public void unregister()
        {
            // Mirror of register, in reverse order: listeners are detached first, then the panel
            // is cleared with five nulls. The editor's parent is read again at this point, so the
            // hook is removed from whatever container holds the editor now.
            if ( registerEvent )
            {
                if ( editor != null ) unregisterSafely( editor.getParent() );
                unregisterSafely(columnHeader);
                unregisterSafely(rowHeader);
                unregisterSafely(corner);
                unregisterSafely(navigationComponent);
            }
            getMainPanel().setEditor( null, null, null, null, null );
        }

        /**
         * Null-tolerant wrapper, so an editor may omit its headers, corner or navigation
         * component.
         */
        private void registerSafely(Component component)
        {
            if (component != null)
            {
                editorMouseListener.registerIntoComponent(component);
            }
        }

        private void unregisterSafely(Component component)
        {
            if (component != null)
            {
                editorMouseListener.unregisterFromComponent(component);
            }
        }
    }

// ------------------------------------------------------------------------------------------------

    public EvoleonEditionController(EvoleonController evoleonController)
    {
        // Only the collections and listeners are built here; factories are added by reset, and
        // actions and GUI parts arrive later through createMenuActions and the register...
        // methods.
        super(evoleonController);

        this.editorContextList = new ArrayList<EditorContext>();
        this.editorContextFactoryList = new ArrayList<EditorContextFactory>();
        this.editorMouseListener = new ComponentTreeEventManager(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent event)
            {
                // Reacts only when the click count is exactly two.
                if (event.getClickCount() == 2) treatEditorDoubleClick();
            }
        });

        this.documentListener = new DocumentListener();
    }

    /**
     * Clears open contexts without deactivating them or closing their documents, resets the info
     * panel, and registers the HTML reader factory.
     */
    protected void reset()
    {
// Remet à zéro la collection d'éditeurs...
        editorContextList.clear();
// Réinitialise l'encart...
        setInfoComponent(null);
// Ajoute le facteur d'éditeur HTML...
        addEditorContextFactory(new HTMLReaderEditorContextFactory());
    }

    protected String getName()
    {
        return "Edition";
    }

    protected EvoleonSubControllerGUIFactory createGUIFactory()
    {
        return new EvoleonEditionGUIFactory();
    }

    public EvoleonEditionGUIFactory getEditionGUIFactory()
    {
        // Casts the inherited factory, which createGUIFactory builds as an
        // EvoleonEditionGUIFactory; a null passes the cast unchanged, which is why updateMenuList
        // tests for it.
        return (EvoleonEditionGUIFactory) getGUIFactory();
    }

    /**
        Actualise la liste des éditeur.
    */
    protected void updateMenuList()
    {
        // Rebuilds the combo from scratch so its items match editorContextList index for index;
        // does nothing while no GUI factory exists.
        if (getEditionGUIFactory() != null)
        {
// Les listeners doivent être désactivés...
            activateComboListListenersNotification( false );
// On s'occupe de la barre de titres...
            EvoleonTitleBar titleBar = getEditionGUIFactory().getTitleBar();
            // While the counter is negative the title bar also ignores repaints (see
            // setNotifyComboListListeners), so the rebuild is not drawn item by item.
            titleBar.removeAllItems();
// Actualiser les items de la barre de titres...
            int defaultItem = -1;
            for ( int i=0; i<getEditorContextCount(); i++ )
            {
                EditorContext editorContext = getEditorContextByIndex( i );
                if ( editorContext == activeEditorContext ) defaultItem = i;
                EvoleonTitleBarEditorContextItem item =
                    new EvoleonTitleBarEditorContextItem( editorContext );
                titleBar.addItem( item );
            }
            titleBar.setSelectedIndex( defaultItem );
            if ( defaultItem != -1 )
            {
                // Re-announces the active editor so the project's edition context agrees with the
                // combo selection just made.
                EvoleonProjectEditionContext projectEditionContext =
                    getEvoleonController().getProjectController().
                    getProjectEditionContextCollection().getActiveProjectEditionContext();
                projectEditionContext.activateEditor( activeEditorContext );
            }
// Les listeners doivent être réactivés...
            activateComboListListenersNotification( true );
        }
    }

    private void updateHistoryButtonsState()
    {
        // Buttons follow the active project's editor history; with no project edition context both
        // are disabled. Both button fields must already be registered.
        EvoleonProjectEditionContext projectEditionContext =
            getEvoleonController().getProjectController().
            getProjectEditionContextCollection().getActiveProjectEditionContext();

        if (projectEditionContext != null)
        {
            historyPreviousButton.setEnabled(projectEditionContext.hasPreviousEditorInHistory());
            historyNextButton.setEnabled(projectEditionContext.hasNextEditorInHistory());
        }
        else
        {
            historyPreviousButton.setEnabled(false);
            historyNextButton.setEnabled(false);
        }
    }

    /**
        Met à jour l'état d'activation des éléments du menu édition de la fenêtre principale.
    */
    protected void updateMenuActionsActivationState()
    {
        // Derives each action's enabled state from the active context: most only need one to
        // exist, paste special, undo, redo and search ask it for capability, and close-all only
        // needs any open context. Redo is enabled when either a redo or a repeat is available.
        // createMenuActions must have run first.
        editionCopyAction.setActivated( hasActiveEditor() );
        editionCutAction.setActivated( hasActiveEditor() );
        editionPasteAction.setActivated( hasActiveEditor() );
        editionPasteSpecialAction.setActivated( hasPasteSpecialSupport() );
        editionUndoAction.setActivated( hasCommandToUndo() );
        editionRedoOrRepeatAction.setActivated( hasCommandToRedo() || hasCommandToRepeat() );
        editionSelectAllAction.setActivated( hasActiveEditor() );
        editionDeselectAction.setActivated( hasActiveEditor() );
        editionSearchAction.setActivated( hasSearchableEditor() );
        resourcesPrintAction.setActivated( hasActiveEditor() );
        resourcesCloseAction.setActivated( hasActiveEditor() );
        resourcesCloseAllAction.setActivated( hasEditors() );
    }

    /**
        Renvoie true si l'éditeur actuel supporte la recherche de motifs.
    */
    private boolean hasSearchableEditor()
    {
        if ( activeEditorContext != null )
        {
            return activeEditorContext.hasSearchableEditor();
        }
        else return false;
    }

    private boolean hasActiveEditor()
    {
        return ( activeEditorContext != null );
    }

    private boolean hasEditors()
    {
        return ( getEditorContextCount() != 0 );
    }

    private boolean hasPasteSpecialSupport()
    {
        // The short-circuit keeps these capability queries from reaching a null active context.
        return ( hasActiveEditor() && activeEditorContext.supportsPasteSpecial() );
    }

    private boolean hasCommandToUndo()
    {
        return ( hasActiveEditor() && activeEditorContext.hasCommandToUndo() );
    }

    private boolean hasCommandToRedo()
    {
        return ( hasActiveEditor() && activeEditorContext.hasCommandToRedo() );
    }

    private boolean hasCommandToRepeat()
    {
        return ( hasActiveEditor() && activeEditorContext.hasCommandToRepeat() );
    }

    public void addEditorContextFactory(EditorContextFactory editorContextFactory)
    {
        // Appends without a duplicate check; a later factory is consulted only for documents no
        // earlier one handles.
        editorContextFactoryList.add( editorContextFactory );
    }

    public void removeEditorContextFactory(EditorContextFactory editorContextFactory)
    {
        // ArrayList.remove(Object) drops only the first equal entry.
        editorContextFactoryList.remove(editorContextFactory);
    }

    public EditorContextFactory getEditorContextFactoryByIndex(int index)
    {
        return editorContextFactoryList.get(index);
    }

    public int getEditorContextFactoryCount()
    {
        return editorContextFactoryList.size();
    }

    /**
        Méthode appelée par le contexte d'édition ayant effectué le changement d'état pour qu'il soit
        pris en compte par le contrôleur.

        @param editorContext Contexte d'éditeur dont l'état a été modifié.
    */
    void editorStateChanged(EditorContext editorContext)
    {
        // Changes reported by inactive contexts are ignored because the actions reflect only the
        // active one; setActiveEditorContext recomputes them when a context becomes active.
        if (activeEditorContext == editorContext)
        {
            updateMenuActionsActivationState();
        }
    }

    public void activateDefaultEditor(EditableDocument editableDocument)
    {
        // Project file resources are opened and loaded before any editor sees them. If open()
        // leaves the resource closed, the user gets an error dialog and no context is created or
        // activated.
        if (editableDocument instanceof ProjectFileResource)
        {
            ProjectFileResource projectFileResource = (ProjectFileResource) editableDocument;

            projectFileResource.open();
            if (!projectFileResource.isOpened())
            {
                EvoleonDialogHelper.showErrorDialog
                (
                    "Impossible d'éditer la ressource",
                    "La ressource est inaccessible et ne peut être éditée.",
                    "La ressource \"" + projectFileResource.getPhysicalIdentifier() +
                        "\" ne peut pas être éditée car il est impossible " +
                        "d'en obtenir l'accès exclusif. " +
                        "La ressource est peut être en lecture seule ou verouillée par " +
                        "une autre application qui est en train d'y accéder."
                );
                return;     // on n'en dit pas plus
            }
            projectFileResource.loadIfNeededRethrowingFailure();
        }

        // Documents are matched by identity, so a document already shown by any context is reused
        // instead of getting a second editor; only when none exists are the factories asked.
        EditorContext existingEditorContext =
            getFirstEditorContextByEditableDocument(editableDocument);

        if (existingEditorContext == null)
        {
            createAndActivateEditorContexts(editableDocument);
        }
        else
        {
            // Activates the existing context and, if it is in the list, selects its combo item and
            // records it as active in the project edition context.
            existingEditorContext.activate();
            int selectedIndex = getIndexByEditorContext(existingEditorContext);
            if (selectedIndex != -1)
            {
                getEditionGUIFactory().getTitleBar().setSelectedIndex(selectedIndex);
                EvoleonProjectEditionContext projectEditionContext =
                    getEvoleonController().getProjectController().
                    getProjectEditionContextCollection().getActiveProjectEditionContext();
                projectEditionContext.activateEditor(existingEditorContext);
            }
        }
    }

    public void removeEditorContextsByEditableDocument(EditableDocument editableDocument)
    {
        // Walks backwards because removeEditorContext deletes from editorContextList, which would
        // shift later indices under a forward loop. safeRemoval is false, so no save prompt
        // appears even for a modified file, yet the file is still closed when its last context
        // goes.
        for ( int i=getEditorContextCount()-1; i>=0; i--)
        {
            EditorContext currentEditorContext = getEditorContextByIndex(i);
            if (currentEditorContext.getEditedDocument() == editableDocument)
            {
                removeEditorContext(currentEditorContext, false);
            }
        }
    }

    public void removeActiveEditorContext() throws Exception
    {
        // A no-op when nothing is active. The prompting removal may be cancelled by the user; its
        // boolean result is discarded here.
        if (activeEditorContext != null)
        {
            removeEditorContext(activeEditorContext, true);
        }
    }

// S'arrête dès que l'utilisateur annule la fermeture d'un éditeur...
    private void removeAllEditorContexts()
    {
        // Always takes index 0: each successful removal shrinks the list, so the loop ends when it
        // is empty or as soon as the user cancels a save prompt, leaving that context and all
        // after it open.
        while ( getEditorContextCount() != 0 )
        {
            EditorContext editorContext = getEditorContextByIndex(0);
            if (!removeEditorContext(editorContext, true)) return;
        }
    }

    private boolean removeEditorContext(EditorContext editorContext, boolean safeRemoval)
    {
        // Counted before removal: exactly one means this is the document's last context, so its
        // mutation listener is detached and, for an EvoleonFile, the file is closed. Example: a
        // file shown by two contexts gives 2, so removing the first leaves the file open and asks
        // nothing.
        EditableDocument editableDocument = editorContext.getEditedDocument();
        boolean unregisterListenerfromDocument =
            (getEditorContextCountByEditableDocument(editableDocument) == 1);
        boolean closeDocument =
            (editableDocument instanceof EvoleonFile) && unregisterListenerfromDocument;

        // The save prompt appears only for prompting removals that would actually close a file.
        if (safeRemoval && closeDocument)
        {
            EvoleonFile evoleonFile = (EvoleonFile) editableDocument;

            // Asks only when the integrity check returns true and the file reports modifications.
            if ( evoleonFile.checkFilePhysicalIntegrity() && evoleonFile.getModified() )
            {
                int closingRespose;
                closingRespose =
                    getEvoleonController().showUserMultiQuestion(
                        "Fichier modifié",
                        "Le fichier a été modifié.",
                        "Le fichier que vous voulez fermer " +
                            "(" + evoleonFile.getPath() + ")" + " " +
                        "est modifié, souhaitez-vous l'enregistrer avant de le fermer ?"
                        );

                // Answer 2 aborts the whole removal with nothing changed and returns false, which
                // stops removeAllEditorContexts; answer 0 saves first; any other answer closes
                // without saving.
                if ( closingRespose == 2 ) return false;

                if ( closingRespose == 0 )
                {
                    try
                    {
                        evoleonFile.saveIfNeeded();
                    }
                    catch (Exception e)
                    {
                        // This method declares no checked exceptions, so a save failure is handed
                        // to rethrowAsRuntimeException.
                        ThrowableHelper.rethrowAsRuntimeException(e);
                    }
                }
            }
        }

        // Teardown order: close the file, detach the document listener, deactivate the context,
        // drop it from the list, then from the project's edition context.
        if (closeDocument) ((EvoleonFile) editableDocument).close();
        if (unregisterListenerfromDocument && editableDocument instanceof Mutable)
        {
            ((Mutable) editableDocument).removeMutationListener(documentListener);
        }
        editorContext.deactivate();
        editorContextList.remove(editorContext);

        // If the project edition context still reports an active editor after removeEditor, that
        // editor is activated.
        EvoleonProjectEditionContext projectEditionContext =
            getEvoleonController().getProjectController().
            getProjectEditionContextCollection().getActiveProjectEditionContext();

        if (projectEditionContext != null)
        {
            projectEditionContext.removeEditor(editorContext);
            if (projectEditionContext.getActiveEditor() != null)
            {
                projectEditionContext.getActiveEditor().activate();
            }
        }

        // Refreshes run last so they see the final list: the start screen when nothing is left,
        // history buttons, a rebuilt combo and the action states.
        updateEnvironmentDisplay();
        updateHistoryButtonsState();
        updateMenuList();
        updateMenuActionsActivationState();

        return true;
    }

    /**
     * With no contexts left, shows the project start screen and, if the main panel's current tab
     * is empty, switches to the project tab; otherwise does nothing.
     */
    private void updateEnvironmentDisplay()
    {
// Si plus aucun éditeur n'est ouvert, l'environnement est remis à zéro...
        if (getEditorContextCount() == 0)
        {
            getEvoleonController().getHelpController().displayProjectStartScreen();
            if (getEvoleonController().getMainPanel().isCurrentTabEmpty())
            {
                getEvoleonController().getProjectController().getProjectGUIFactory()
                    .getProjectTab().activate();
            }
        }
    }

    /**
     * Replaces the open list with the editors of the active project edition context: the current
     * editor is deactivated first, the list is refilled in that context's order, and its active
     * editor is activated again.
     */
    public void updateFromCurrentProjectContext()
    {
        try
        {
            // Deactivation failures are converted with rethrowAsRuntimeException, as this method
            // declares no checked exceptions.
            if (activeEditorContext != null) activeEditorContext.deactivate();
        }
        catch (Exception e)
        {
            ThrowableHelper.rethrowAsRuntimeException(e);
        }

        editorContextList.clear();

        EvoleonProjectEditionContext projectEditionContext =
            getEvoleonController().getProjectController().
            getProjectEditionContextCollection().getActiveProjectEditionContext();

        // With no active project edition context the list stays empty.
        if (projectEditionContext != null)
        {
            EditorContext[] editorContextArray = projectEditionContext.getCurrentEditors();
            for (int i=0; i<editorContextArray.length; i++)
            {
                editorContextList.add(editorContextArray[i]);
            }

            if (projectEditionContext.getActiveEditor() != null)
            {
                projectEditionContext.getActiveEditor().activate();
            }
        }

        updateHistoryButtonsState();
        updateMenuList();
    }

    protected int getEditorContextCount()
    {
        return editorContextList.size();
    }

    protected EditorContext getEditorContextByIndex(int index)
    {
        return editorContextList.get(index);
    }

    /**
        Renvoie le contexte d'édition associé à la ressource projet spécifiée.

        @param projectPhysicalResource Ressource physique dont on souhaite le contexte d'éditeur
        associé.

        @return Contexte d'édition associé à la ressource projet spécifiée. Si aucun contexte ne
        correspond, la valeur null est renvoyée.
    */
    public EditorContext getEditorContextByProjectPhysicalResource
        (ProjectPhysicalResource projectPhysicalResource)
    {
        // Returns the first context whose document is the very same object as the resource, or
        // null; further contexts on the same resource are reached only through
        // getAllEditorContextsByProjectPhysicalResource.
        EditorContext selectedEditorContext = null;

        for ( int i=0; i<getEditorContextCount(); i++ )
        {
            if ( getEditorContextByIndex(i).getEditedDocument() == projectPhysicalResource )
            {
                selectedEditorContext = getEditorContextByIndex(i);
                break;
            }
        }

        return selectedEditorContext;
    }

    /**
        Renvoie tous les contextes d'édition associés à la ressource projet spécifiée.

        @param projectPhysicalResource Ressource physique dont on souhaite les contextes d'éditeur
        associés.

        @return Tableau contenant les contextes d'édition associés à la ressource projet spécifiée.
        Si aucun contexte ne correspond, un tableau vide est renvoyé.
    */
    public EditorContext[] getAllEditorContextsByProjectPhysicalResource
        (ProjectPhysicalResource projectPhysicalResource)
    {
        // Keeps list order, so the first element, if any, is what the single lookup above returns.
        ArrayList<EditorContext> arrayList = new ArrayList<EditorContext>();

        for ( int i=0; i<getEditorContextCount(); i++ )
        {
            if ( getEditorContextByIndex(i).getEditedDocument() == projectPhysicalResource )
            {
                arrayList.add( getEditorContextByIndex(i) );
            }
        }
        return arrayList.toArray( new EditorContext[0] );
    }

    /**
        Indique si le <code>EditorContext</code> passé en paramètre fait partie de la liste des
        contextes d'éditeur <code>editorContextList</code>.

        @param editorContext L'éditeur dont c'est l'état que l'on recherche.

        @return true si l'éditeur est dans la liste, false sinon.
    */
    public boolean isEditorContextInCollection(EditorContext editorContext)
    {
        boolean logic = false;

        for ( int i=0; i<getEditorContextCount(); i++ )
        {
            if ( getEditorContextByIndex(i) == editorContext )
            {
                logic = true;
                break;
            }
        }
        return logic;
    }

    /**
     * Same identity match typed on EditableDocument; activateDefaultEditor uses it to choose
     * between reuse and creation.
     */
    protected EditorContext getFirstEditorContextByEditableDocument(EditableDocument editableDocument)
    {
        for ( int i=0; i<getEditorContextCount(); i++ )
        {
            EditorContext editorContext = getEditorContextByIndex(i);
            if ( editorContext.getEditedDocument() == editableDocument ) return editorContext;
        }
        return null;
    }

    protected int getEditorContextCountByEditableDocument(EditableDocument editableDocument)
    {
        // removeEditorContext uses this count to detect the last context on a document.
        int count = 0;

        for (int i=0; i<getEditorContextCount(); i++)
        {
            EditorContext editorContext = getEditorContextByIndex(i);
            if ( editorContext.getEditedDocument() == editableDocument ) count++;
        }
        return count;
    }

    private int getIndexByEditorContext(EditorContext editorContext)
    {
        // -1 means the context is not in the list; callers skip their title bar updates in that
        // case.
        int selectedIndex = -1;

        for (int i=0; i<getEditorContextCount(); i++)
        {
            if (editorContext == getEditorContextByIndex(i))
            {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    public EditorContext getActiveEditorContext()
    {
        return activeEditorContext;
    }

    /**
     * Package-level entry for switching the active editor; setting the same context again does
     * nothing. Otherwise the previous context is deactivated before the field changes, the combo
     * and project edition context are updated with selection handling suppressed, and file, menu
     * and history state are refreshed. The argument is dereferenced, so clearing goes through
     * unsetActiveEditorContext instead.
     */
    void setActiveEditorContext(EditorContext editorContext)
    {
        if ( activeEditorContext != editorContext )
        {
            if (activeEditorContext != null) activeEditorContext.deactivate();
            activeEditorContext = editorContext;
            // A context not yet in the list (index -1) becomes active without any title bar or
            // project edition context update.
            int selectedIndex = getIndexByEditorContext(activeEditorContext);
            if (selectedIndex != -1)
            {
                activateComboListListenersNotification( false );
                getEditionGUIFactory().getTitleBar().setSelectedIndex(selectedIndex);
                EvoleonProjectEditionContext projectEditionContext =
                    getEvoleonController().getProjectController().
                    getProjectEditionContextCollection().getActiveProjectEditionContext();
                projectEditionContext.activateEditor(activeEditorContext);
                activateComboListListenersNotification( true );
            }
            EditableDocument editableDocument =
                activeEditorContext.getEditedDocument();
            // The integrity check is run for its own effect; its boolean result is not used here.
            if (editableDocument instanceof EvoleonFile)
            {
                ((EvoleonFile) editableDocument).checkFilePhysicalIntegrity();
            }
            // Lets the file controller react to the new active editor.
            getEvoleonController().getFileController().treatActiveEditorChanged();
            updateMenuActionsActivationState();
            updateHistoryButtonsState();
        }
    }

    /**
     * Clears only when the given context is the active one, so a call from an already replaced
     * context leaves the new active editor untouched; the editor area is emptied and actions are
     * recomputed.
     */
    void unsetActiveEditorContext(EditorContext editorContext)
    {
        if (activeEditorContext == editorContext)
        {
            activeEditorContext = null;
            setEditor(null, null, null, null, null, false);
            updateMenuActionsActivationState();
        }
    }

    /**
        Remet à zéro le compteur de notification des listeners de la barre de titre.
    */
    public void resetNotifyComboListListeners()
    {
        // Forces the counter back to zero however many disables are pending, re-enabling selection
        // handling and repaints at once.
        setNotifyComboListListeners( 0 );
    }

    /**
        Cette méthode active ou désactive une exécution des procédures liées à l'événement déclenché
        par l'utilisateur pour chacun des composants de la barre de titre.

        @param activate Si vrai, les interactions de l'utilisateur sur le combo-liste de la barre
        de titre des éditeurs déclencheront une procédure. Si faux, les interactions de l'utilisateur
        sur le combo-liste seront ignorées.
    */
    protected void activateComboListListenersNotification( boolean activate )
    {
        // A relative change rather than a flag, so nested disable/enable pairs restore the outer
        // state: two disables need two enables before selection handling resumes.
        int value = ( activate?(notifyComboListListeners+1):(notifyComboListListeners-1) );
        setNotifyComboListListeners( value );
    }

    /**
        Permet de fixer si oui ou non les listeners rattachées à la barre de titre doivent appliquer
        leurs procédures.

        @param notifyComboListListeners La valeur à appliquer à l'option de notification.
    */
    protected void setNotifyComboListListeners( int notifyComboListListeners )
    {
        this.notifyComboListListeners = notifyComboListListeners;
        // Title bar repaints are ignored exactly while the counter is negative, that is while at
        // least one disable is outstanding; the GUI factory must already exist.
        getEditionGUIFactory().getTitleBar().setIgnoreRepaint( this.notifyComboListListeners < 0 );
    }

    protected void createAndActivateEditorContexts(EditableDocument editableDocument)
    {
        // Tries factories in order; one that supports the document but returns null does not stop
        // the search, and if no factory produces a context nothing is opened and no error is
        // reported.
        EditorContext editorContext = null;

        for (int i=0; i<getEditorContextFactoryCount(); i++)
        {
            EditorContextFactory editorContextFactory = getEditorContextFactoryByIndex(i);
            if (editorContextFactory.supportsDocument(editableDocument))
            {
                editorContext =
                    editorContextFactory.createEditorContext(this, editableDocument);
                if (editorContext != null)
                {
// Les listeners doivent être désactivés...
                    activateComboListListenersNotification( false );

                    // The new context is appended, so it becomes the last combo item, which is why
                    // the selection below is count - 1. Example: with three contexts open, the new
                    // one lands at index 3 and count - 1 is 3.
                    editorContextList.add(editorContext);

                    EvoleonProjectEditionContext projectEditionContext =
                        getEvoleonController().getProjectController().
                        getProjectEditionContextCollection().getActiveProjectEditionContext();

                    // Order: list, project edition context, activate, then combo rebuild and
                    // history buttons, all while selection handling is suppressed.
                    projectEditionContext.addEditor(editorContext);
                    editorContext.activate();
                    updateMenuList();
                    updateHistoryButtonsState();
// On s'occupe de la barre de titres...
                    getEditionGUIFactory().getTitleBar().setSelectedIndex
                        ( getEditorContextCount() - 1 );
// Les listeners doivent être réactivés...
                    activateComboListListenersNotification( true );

                    // The document listener is attached only once a context exists, so title bar
                    // refreshes on mutation start with the first editor on a Mutable document.
                    if (editableDocument instanceof Mutable)
                    {
                        ((Mutable) editableDocument).addMutationListener(documentListener);
                    }

                    // One context at most is created per call.
                    return;
                }
            }
        }
    }

    public void registerTitleBar(EvoleonTitleBar titleBar)
    {
        // The title bar's close action closes the active editor through the prompting removal
        // path.
        titleBar.setCloseAction(new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                removeActiveEditorContext();
            }
        });

        getMainPanel().setTitleBar(titleBar);

        // Selection is applied only when the popup closes, not on each item change, so moving
        // through the list does not switch editors; treatTitleBarSelectionChanged then reads the
        // final index.
        titleBar.addComboPopupListener(new PopupMenuListener()
        {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                treatTitleBarSelectionChanged();
            }

            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });

        // Ctrl+E opens the title bar's list from anywhere in the focused window, since the binding
        // uses WHEN_IN_FOCUSED_WINDOW.
        AbstractAction openHistoryAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                getEditionGUIFactory().getTitleBar().openTitleBarOnly();
            }
        };
        String textId = "OpenHistoryByKeys";
        titleBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put
            (
                KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK),
                textId
            );
        titleBar.getActionMap().put(textId, openHistoryAction);
    }

    /**
     * Swaps the displayed editor: the previous set is detached and cleared before the new one is
     * installed, so listeners do not stay on components that have left the panel. Passing all
     * nulls empties the editor area, as unsetActiveEditorContext does.
     */
    public void setEditor
    (
        Component editor, Component columnHeader, Component rowHeader,
        Component corner, Component navigationComponent, boolean registerEvent
    )
    {
        editorComponents.unregister();

        editorComponents = new EditorComponents
        (
            editor, columnHeader, rowHeader, corner, navigationComponent, registerEvent
        );
        editorComponents.register();
    }

    public boolean hasEditor()
    {
        // Reflects the last setEditor call, not activeEditorContext.
        return (editorComponents.editor != null);
    }

    public void registerPalette(Palette palette)
    {
        this.palette = palette;
        getMainPanel().setPalette(this.palette);
    }

    public void registerInfoTab(InfoTab infoTab)
    {
        this.infoTab = infoTab;
        getMainPanel().registerRightPanelTab(this.infoTab);
    }

    public void setInfoComponent(JComponent infoComponent)
    {
        // registerInfoTab must have run first; reset calls this with null, so the info tab has to
        // be registered before reset.
        infoTab.setInfoComponent(infoComponent);
    }

    public void activateInfoTab()
    {
        infoTab.activate();
    }

    protected void createMenuActions()
    {
        // Each action forwards to a treat...Menu method that works on the active context; enabling
        // is handled separately by updateMenuActionsActivationState.
        editionCopyAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatCopyMenu();
            }
        };

        editionCutAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatCutMenu();
            }
        };

        editionPasteAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatPasteMenu();
            }
        };

        editionPasteSpecialAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatPasteSpecialMenu();
            }
        };

        editionUndoAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatUndoMenu();
            }
        };

        editionRedoOrRepeatAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatRedoOrRepeatMenu();
            }
        };

        editionSelectAllAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatSelectAllMenu();
            }
        };

        editionDeselectAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatDeselectMenu();
            }
        };

        editionSearchAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatSearchMenu();
            }
        };

        resourcesPrintAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatPrintMenu();
            }
        };

        // Close and close-all both use the prompting removal path.
        resourcesCloseAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatCloseMenu();
            }
        };

        resourcesCloseAllAction = new EvoleonSafeActivableAction()
        {
            public void performActionSafely() throws Exception
            {
                treatCloseAllMenu();
            }
        };
    }

    /**
     * The same action objects are also invoked by the toolbar buttons registered below.
     */
    public void registerEditionCopyMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionCopyAction);
    }

    public void registerEditionCutMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionCutAction);
    }

    public void registerEditionPasteMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionPasteAction);
    }

    public void registerEditionPasteSpecialMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionPasteSpecialAction);
    }

    public void registerEditionUndoMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionUndoAction);
    }

    public void registerEditionRedoOrRepeatMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionRedoOrRepeatAction);
    }

    public void registerEditionSelectAllMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionSelectAllAction);
    }

    public void registerEditionDeselectMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionDeselectAction);
    }

    public void registerEditionSearchMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(editionSearchAction);

        // Only search, print and close also bind their shortcut on the main panel; the other
        // leaves just receive the action.
        menuLeaf.registerShortcutKeyAction(getEvoleonController().getMainPanel());
    }

    public void registerResoucesPrintMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(resourcesPrintAction);

        menuLeaf.registerShortcutKeyAction(getEvoleonController().getMainPanel());
    }

    public void registerResourcesCloseMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(resourcesCloseAction);

        menuLeaf.registerShortcutKeyAction(getEvoleonController().getMainPanel());
    }

    public void registerResourcesCloseAllMenuLeaf(EvoleonMenuLeaf menuLeaf)
    {
        menuLeaf.setAction(resourcesCloseAllAction);
    }

    public void registerEditionCutButton(JButton cutButton)
    {
        // Each button is added to the main button bar and calls the shared action's performAction,
        // the same object the matching menu leaf holds.
        getEvoleonController().getMainPanel().getButtonBar().addButton(cutButton);

        cutButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionCutAction.performAction();
            }
        });
    }

    public void registerEditionCopyButton(JButton copyButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(copyButton);

        copyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionCopyAction.performAction();
            }
        });
    }

    public void registerEditionPasteButton(JButton pasteButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(pasteButton);

        pasteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionPasteAction.performAction();
            }
        });
    }

    public void registerEditionUndoButton(JButton undoButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(undoButton);

        undoButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionUndoAction.performAction();
            }
        });
    }

    public void registerEditionRedoButton(JButton redoButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(redoButton);

        redoButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionRedoOrRepeatAction.performAction();
            }
        });
    }

    public void registerEditionSearchButton(JButton searchButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(searchButton);

        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                editionSearchAction.performAction();
            }
        });
    }

    public void registerEditionPrintButton(JButton printButton)
    {
        getEvoleonController().getMainPanel().getButtonBar().addButton(printButton);

        printButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                resourcesPrintAction.performAction();
            }
        });
    }

    public void registerEditorHistoryPreviousButton(JButton historyPreviousButton)
    {
        // The previous button sits on the west side of the history panel; Alt+Left triggers the
        // same handler from anywhere in the focused window through the button's input map.
        getEvoleonController().getMainPanel().getEditorHistoryPanel().add
            (historyPreviousButton, BorderLayout.WEST);
        // Stored because updateHistoryButtonsState enables and disables it.
        this.historyPreviousButton = historyPreviousButton;
        this.historyPreviousButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                treatHistoryPrevious();
            }
        });
        AbstractAction underlyingAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                treatHistoryPrevious();
            }
        };
        String textId = "Previous_History";
        this.historyPreviousButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put
            (
                KeyStroke.getKeyStroke
                (
                    KeyEvent.VK_LEFT, InputEvent.ALT_MASK
                ),
                textId
            );
        this.historyPreviousButton.getActionMap().put(textId, underlyingAction);
    }

    public void registerEditorHistoryNextButton(JButton historyNextButton)
    {
        // Mirror of the previous button: east side, Alt+Right.
        getEvoleonController().getMainPanel().getEditorHistoryPanel().add
            (historyNextButton, BorderLayout.EAST);
        this.historyNextButton = historyNextButton;
        this.historyNextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                treatHistoryNext();
            }
        });
        AbstractAction underlyingAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                treatHistoryNext();
            }
        };
        String textId = "Next_History";
        this.historyNextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put
            (
                KeyStroke.getKeyStroke
                (
                    KeyEvent.VK_RIGHT, InputEvent.ALT_MASK
                ),
                textId
            );
        this.historyNextButton.getActionMap().put(textId, underlyingAction);
    }

    private void treatCopyMenu()
    {
        // Dereferences the active context directly; updateMenuActionsActivationState activates
        // this action only while one exists.
        activeEditorContext.performCopyOperation();
    }

    private void treatCutMenu()
    {
        activeEditorContext.performCutOperation();
    }

    private void treatPasteMenu() throws Exception
    {
        activeEditorContext.performPasteOperation();
    }

    private void treatPasteSpecialMenu()
    {
        activeEditorContext.performPasteSpecialOperation();
    }

    private void treatUndoMenu()
    {
        activeEditorContext.performUndoOperation();
    }

    private void treatRedoOrRepeatMenu()
    {
        activeEditorContext.performRedoOperation();
    }

    private void treatSelectAllMenu()
    {
        activeEditorContext.performSelectAllOperation();
    }

    private void treatDeselectMenu()
    {
        activeEditorContext.performDeselectOperation();
    }

    private void treatSearchMenu()
    {
        activeEditorContext.performSearchOperation();
    }

    private void treatPrintMenu()
    {
        // The editor component is read from the main panel before the task runs, while the active
        // context is read inside the task.
        final Component component = getMainPanel().getEditor();
        new ThrowableThrowerTask("EvoleonEditionController treatPrintMenu")
        {
            public void doThrowingTask() throws Exception
            {
                EditorContext editorContext = activeEditorContext;
                // Progress appears in a wait window titled with the editor text; a 200 ms pause
                // follows the start message before printing begins.
                WaitWindowManager waitWindowManager =
                    new EvoleonWaitWindowManager
                    ("Impression du document " + editorContext.getEditorText());
                waitWindowManager.notifyOfTaskStart();
                waitWindowManager.setProgressionMessage("Démarrage...");
                Thread.sleep(200);
                // Passes the component, the editor text and a line with the current date and time
                // in long format for the default locale.
                EvoleonPrintHelper evoleonPrintHelper = new EvoleonPrintHelper
                    (
                        component, editorContext.getEditorText(),
                        "Imprimé le " +
                            DateFormat.getDateTimeInstance
                                (DateFormat.LONG, DateFormat.LONG, Locale.getDefault()).format(
                                new Date(System.currentTimeMillis()))
                    );
                // notifyOfTaskEnd is reached only when the interactive job returns normally;
                // exceptions go to the default throwable manager given to executeUsingManager.
                evoleonPrintHelper.startInteractivePrintJob(waitWindowManager);
                waitWindowManager.notifyOfTaskEnd();
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    private void treatCloseMenu() throws Exception
    {
        removeActiveEditorContext();
    }

    private void treatCloseAllMenu() throws Exception
    {
        removeAllEditorContexts();
    }

    private void treatEditorDoubleClick()
    {
        // Brings up the info tab and reveals the ruler panel when it is hidden.
        infoTab.activate();
        getEvoleonController().getMainPanel().showRulerPanelIfHidden();
    }

    private void treatHistoryPrevious()
    {
        // Steps back in the project's editor history and activates whatever editor the project
        // edition context then reports; the buttons are refreshed even when no project edition
        // context exists.
        EvoleonProjectEditionContext projectEditionContext =
            getEvoleonController().getProjectController().
            getProjectEditionContextCollection().getActiveProjectEditionContext();
        if (projectEditionContext != null)
        {
            projectEditionContext.moveToPreviousEditorInHistory();
            if (projectEditionContext.getActiveEditor() != null)
            {
                projectEditionContext.getActiveEditor().activate();
            }
        }
        updateHistoryButtonsState();
    }

    private void treatHistoryNext()
    {
        // Same as treatHistoryPrevious in the forward direction.
        EvoleonProjectEditionContext projectEditionContext =
            getEvoleonController().getProjectController().
            getProjectEditionContextCollection().getActiveProjectEditionContext();
        if (projectEditionContext != null)
        {
            projectEditionContext.moveToNextEditorInHistory();
            if (projectEditionContext.getActiveEditor() != null)
            {
                projectEditionContext.getActiveEditor().activate();
            }
        }
        updateHistoryButtonsState();
    }

    private void treatOpenHistoryByKeys()
    {
        getEditionGUIFactory().getTitleBar().openTitleBarOnly();
    }

// Cette méthode est un listener de la liste quand elle est fermée.
    private void treatTitleBarSelectionChanged()
    {
// Si les listeners sont réactivés, alors on procède au traitement...
        if ( notifyComboListListeners >= 0 )
        {
            // The selected index is used directly on editorContextList, and -1 means nothing is
            // selected. Activation is skipped for the context already active, but the project
            // edition context is always told, so choosing the current item again still records it.
            int selectedIndex = getEditionGUIFactory().getTitleBar().getSelectedIndex();
            if (selectedIndex != -1)
            {
                EditorContext editorContext = getEditorContextByIndex(selectedIndex);
                if (activeEditorContext != editorContext) editorContext.activate();
                EvoleonProjectEditionContext projectEditionContext =
                    getEvoleonController().getProjectController().
                    getProjectEditionContextCollection().getActiveProjectEditionContext();
                projectEditionContext.activateEditor(editorContext);
            }
            updateHistoryButtonsState();
        }
    }

    public void treatActivateFromMenu(EditorContext editorContext)
    {
        // Activates the context and refreshes the history buttons.
        editorContext.activate();
        updateHistoryButtonsState();
    }

    public void refreshGUIEditorsAccess()
    {
        // Redraws the title bar without rebuilding its item list.
        getEditionGUIFactory().getTitleBar().refresh();
    }

    public EvoleonMenuItem getEditionMenuItem()
    {
        return getEditionGUIFactory().getEditionMenuItem();
    }

    public EvoleonMenuItem getResourcesPrintMenuItem()
    {
        return getEditionGUIFactory().getResourcesPrintMenuItem();
    }

    public EvoleonMenuItem getResourcesCloseMenuItem()
    {
        return getEditionGUIFactory().getResourcesCloseMenuItem();
    }

    public EvoleonMenuItem getResourcesCloseAllMenuItem()
    {
        return getEditionGUIFactory().getResourcesCloseAllMenuItem();
    }

// ------------------------------------------------------------------------------------------------

    private class DocumentListener implements MutationListener
    {
        /**
            Cette méthode est appelée lorsque l'objet <code>mutable</code> a subi une mutation.

            @param mutable Objet ayant subi la mutation.
            @param mutationDescriptor Descripteur de la mutation.
        */
        public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor)
        {
            // Any mutation of a watched document refreshes the whole title bar; the source and the
            // mutation descriptor are not examined.
            getEditionGUIFactory().getTitleBar().refresh();
        }
    }
}
