/*
 * Drives the Edition and file menus of the running program against text editors opened in a
 * temporary project, and checks what each command does. At class setup the program starts, a
 * project is saved and opened, and a factory is registered so that every TextDocument gets a
 * RecordingEditorContext. That context adds each edition command it receives to a shared list and
 * installs a searchable text area as the editor. The tests open documents through openEditor,
 * choose menu leaves on the event thread, and read file contents, flags, selections and windows.
 * Windows showing before each test are noted first, and teardown disposes the rest and closes all
 * editors, so each test starts with no editor open.
 */
package com.garnerix.evoleon.edition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonMenuLeaf;
import com.garnerix.evoleon.common.EvoleonSubMenu;
import com.garnerix.evoleon.common.EvoleonTitleBar;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.edition.search.SearchDescriptor;
import com.garnerix.evoleon.edition.search.SearchInterruptionListener;
import com.garnerix.evoleon.edition.search.SearchableEditor;
import com.garnerix.evoleon.edition.search.text.TextComponentSearchManager;
import com.garnerix.evoleon.edition.search.text.TextSearchDialogFactory;
import com.garnerix.evoleon.edition.search.text.TextSearchPanel;
import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Edition menu, Save, Save all, Close and Close all on an editor opened in a project.
 */
public class EvoleonEditionJobsTest
{
    /**
     * Set once in the class setup and read by every test; static because JUnit builds a new
     * instance for each test.
     */
    private static EvoleonController controller;
    private static File directory;

    /**
     * The perform methods of RecordingEditorContext append to this list in the order they are
     * called; it is static so that contexts built by the factory can reach it.
     */
    private static List<String> operations = new ArrayList<String>();

    /** A text file on disk, edited in a text area. */
    static class TextDocument extends EvoleonFile implements EditableDocument
    {
        /**
         * Absolute path taken from the file at construction; save, load, the modification time and
         * the descriptors are all derived from it.
         */
        private String path;
        String text = "";

        TextDocument(EvoleonFileController fileController, File file)
        {
            super(fileController);
            path = file.getAbsolutePath();
        }

        public void setPath(String aPath) { path = aPath; }
        public String getPath() { return path; }
        /**
         * Writes the text as UTF-8 and loadImplementation reads it back the same way, which
         * matches Files.readString's default charset in the save test.
         */
        protected void saveImplementation() throws Exception { Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8)); }
        protected void loadImplementation() throws Exception { text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8); }
        public long getLastPhysicalModificationTime() { return new File(path).lastModified(); }
        /**
         * Write access is always granted here, and releasing it does nothing.
         */
        protected boolean takeExclusiveWriteAccess() { return true; }
        protected void releaseExclusiveWriteAccess() {}
        public String getPredefinedStandardFileExtension() { return "txt"; }
        public String getPredefinedStandardFileExtensionDescription() { return "Texte"; }
        public String getLongDocumentDescriptor() { return path; }
        public String getDocumentDescriptor() { return new File(path).getName(); }
        public String getDocumentDescriptorWithPath() { return path; }
        public String getShortDocumentDescriptor() { return null; }
    }

    /** A text area searched as the text modules do. */
    static class SearchableTextArea extends JTextArea implements SearchableEditor
    {
        /**
         * Search is handed to a TextComponentSearchManager bound to this area; interruption
         * listeners are not kept.
         */
        private final TextComponentSearchManager searchManager = new TextComponentSearchManager(this);

        public void doSearch(SearchDescriptor searchDescriptor) { searchManager.doSearch(searchDescriptor); }
        public void addSearchInterruptionListener(SearchInterruptionListener l) {}
        public void removeSearchInterruptionListener(SearchInterruptionListener l) {}
    }

    /**
     * Records every edition operation the controller asks of it; search opens the text search
     * dialog, as the text modules do.
     */
    static class RecordingEditorContext extends EditorContext
    {
        /**
         * One area per context; activation installs it as the editor, and the tests read its text
         * and selection directly.
         */
        final SearchableTextArea area = new SearchableTextArea();

        RecordingEditorContext(EvoleonEditionController controller, EditableDocument document)
        {
            super(controller, document, null);
        }

        /**
         * The test at the menu check confirms that the main panel's editor is this area once the
         * context is active.
         */
        protected void activateImplementation() { getEditionController().setEditor(area, null, null, null, null, true); }
        protected void deactivateImplementation() {}
        protected String getTextPrefix() { return "Texte"; }
        protected boolean hasSearchableEditor() { return true; }
        /**
         * Undo and redo are always reported as available.
         */
        protected boolean hasCommandToUndo() { return true; }
        protected boolean hasCommandToRedo() { return true; }
        protected void performUndoOperation() { operations.add("undo"); }
        protected void performRedoOperation() { operations.add("redo"); }
        protected void performCutOperation() { operations.add("cut"); }
        protected void performCopyOperation() { operations.add("copy"); }
        protected void performPasteOperation() { operations.add("paste"); }
        protected void performSelectAllOperation() { operations.add("selectAll"); }
        protected void performDeselectOperation() { operations.add("deselect"); }
        protected void performSearchOperation()
        {
            operations.add("search");
            // Building the factory opens the text search dialog bound to `area`, which the tests
            // then find among the new windows; the instance is not kept.
            new TextSearchDialogFactory("Rechercher dans le texte", "Faire une recherche dans le texte courant.", area);
        }
    }

    @BeforeClass
    public static void startProgramWithAProject() throws Exception
    {
        controller = EvoleonLETestLauncher.start();
        directory = Files.createTempDirectory("edition").toFile();

        final EvoleonProjectController projectController = controller.getProjectController();
        // The project file is saved to disk first and then opened, and the open must succeed.
        File projectPath = new File(directory, "Essai.evoleonproject");
        EvoleonProjectFile projectFile = new EvoleonProjectFile(controller.getFileController());
        EvoleonProject project = projectController.createProject("Essai");
        projectFile.setPath(projectPath.getAbsolutePath());
        projectFile.setEvoleonProject(project);
        projectFile.save();
        assertTrue(projectController.tryToOpenProject(projectPath.getAbsolutePath()));

        // Registered on the event thread; the factory accepts only TextDocument, so each document
        // opened by openEditor gets a RecordingEditorContext.
        onEDT(new Runnable() { public void run() {
            controller.getEditionController().addEditorContextFactory(new EditorContextFactory()
            {
                public EditorContext createEditorContext(EvoleonEditionController editionController, EditableDocument document)
                {
                    return new RecordingEditorContext(editionController, document);
                }
                public boolean supportsDocument(EditableDocument document) { return document instanceof TextDocument; }
                public String getName() { return "Texte"; }
            });
        }});
    }

    static void onEDT(Runnable runnable) throws Exception
    {
        // Runs on the event thread and waits for it; an exception thrown in the runnable reaches
        // the caller as InvocationTargetException.
        SwingUtilities.invokeAndWait(runnable);
    }

    private TextDocument openEditor(String name) throws Exception
    {
        // Each call writes "avant" to a new file in the shared directory and loads it, so `text`
        // starts as "avant". It then opens and activates the document on the event thread, so the
        // document opened last is the active one.
        File file = new File(directory, name);
        Files.write(file.toPath(), "avant".getBytes(StandardCharsets.UTF_8));
        final TextDocument document = new TextDocument(controller.getFileController(), file);
        document.load();
        onEDT(new Runnable() { public void run() {
            document.open();
            controller.getEditionController().activateDefaultEditor(document);
        }});
        return document;
    }

    private static void select(final Object leaf) throws Exception
    {
        // Selects the menu leaf on the event thread and waits for its action to return.
        onEDT(new Runnable() { public void run() { ((EvoleonMenuLeaf) leaf).select(); } });
    }

    /** Windows other tests left showing: they are not the ones under test. */
    private static Set<Window> alreadyShowing = new HashSet<Window>();

    @Before
    public void noteShowingWindows()
    {
        // The set is static, so it is cleared first; it then holds only the windows showing at the
        // start of this test.
        alreadyShowing.clear();
        for (Window window : Window.getWindows())
        {
            if (window.isShowing()) alreadyShowing.add(window);
        }
    }

    /** The windows this test opened, showing now. */
    private static List<Window> newWindows()
    {
        List<Window> windows = new ArrayList<Window>();
        for (Window window : Window.getWindows())
        {
            // A window that was shown and already closed is not listed, because only showing
            // windows are kept.
            if (window.isShowing() && !alreadyShowing.contains(window)) windows.add(window);
        }
        return windows;
    }

    @After
    public void closeEditors() throws Exception
    {
        // Disposes every window this test opened, then Close all shuts the remaining editors, so
        // the next test starts with no editor.
        onEDT(new Runnable() { public void run() {
            for (Window window : newWindows()) window.dispose();
        }});
        select(controller.getEditionController().getResourcesCloseAllMenuItem());
    }

    @Test
    public void editionMenuRunsEachOperationOnTheActiveEditor() throws Exception
    {
        TextDocument document = openEditor("edition.txt");
        EditorContext editor = controller.getEditionController().getActiveEditorContext();
        assertSame(document, editor.getEditedDocument());
        assertSame(((RecordingEditorContext) editor).area, controller.getMainPanel().getEditor());

        // Cleared because earlier tests may have added operations.
        operations.clear();
        EvoleonSubMenu editionMenu = (EvoleonSubMenu) controller.getEditionController().getEditionMenuItem();
        // Selects each item of the Edition menu in order; the expected list shows eight items with
        // search in eighth place, at index 7.
        for (int i = 0; i < editionMenu.getMenuItemCount(); i++)
        {
            select(editionMenu.getMenuItemByIndex(i));
        }
        assertEquals(List.of("undo", "redo", "cut", "copy", "paste", "selectAll", "deselect", "search"), operations);
        // Closing the dialog through its Fermer button also checks that it really goes away.
        closeSearchDialog();
    }

    private static EvoleonDialog searchDialog()
    {
        // Returns the first new EvoleonDialog, or null when there is none, which closeSearchDialog
        // uses to check that the dialog closed.
        for (Window window : newWindows())
        {
            if (window instanceof EvoleonDialog) return (EvoleonDialog) window;
        }
        return null;
    }

    private static void closeSearchDialog() throws Exception
    {
        onEDT(new Runnable() { public void run() { find(searchDialog(), JButton.class, "Fermer").doClick(); } });
        assertNull(searchDialog());
    }

    private static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for (Component component : container.getComponents())
        {
            // Depth-first, and the first match wins. When text is given the component is cast to
            // AbstractButton, so text is only passed with a button type.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) return type.cast(component);
            if (component instanceof Container)
            {
                T found = find((Container) component, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchSelectsTheNextMatchWithOrWithoutCase() throws Exception
    {
        openEditor("recherche.txt");
        final JTextArea area = ((RecordingEditorContext) controller.getEditionController().getActiveEditorContext()).area;
        // The caret is put at 0 so that the search runs from the start of the text.
        onEDT(new Runnable() { public void run() { area.setText("Un Mot, puis un mot."); area.setCaretPosition(0); } });
        // Rechercher...
        select(((EvoleonSubMenu) controller.getEditionController().getEditionMenuItem()).getMenuItemByIndex(7));
        final EvoleonDialog dialog = searchDialog();
        assertNotNull(dialog);

        onEDT(new Runnable() { public void run() {
            // In "Un Mot, puis un mot.", a search for "mot" that ignores case first matches "Mot"
            // at 3, giving the selection 3 to 6.
            find(dialog, TextSearchPanel.class, null).getSearchTextField().setText("mot");
            find(dialog, JButton.class, "Rechercher...").doClick();
        }});
        assertEquals(3, area.getSelectionStart());
        assertEquals(6, area.getSelectionEnd());

        onEDT(new Runnable() { public void run() {
            // With the caret back at 0 and case sensitivity on, "Mot" is skipped and the lowercase
            // "mot" is matched at 16, giving 16 to 19.
            area.setCaretPosition(0);
            find(dialog, TextSearchPanel.class, null).getCaseSensitiveCheckBox().setSelected(true);
            find(dialog, JButton.class, "Rechercher...").doClick();
        }});
        assertEquals(16, area.getSelectionStart());
        assertEquals(19, area.getSelectionEnd());
        closeSearchDialog();
    }

    @Test
    public void aSearchWithoutCaseFindsBracketsAsTyped() throws Exception
    {
        openEditor("crochets.txt");
        final JTextArea area = ((RecordingEditorContext) controller.getEditionController().getActiveEditorContext()).area;
        // In "Le b du [b].", the text "[b]" starts at 8, so the selection must be 8 to 11;
        // matching the lone b at 3 would fail, so the brackets are matched as typed.
        onEDT(new Runnable() { public void run() { area.setText("Le b du [b]."); area.setCaretPosition(0); } });
        select(((EvoleonSubMenu) controller.getEditionController().getEditionMenuItem()).getMenuItemByIndex(7));
        final EvoleonDialog dialog = searchDialog();

        onEDT(new Runnable() { public void run() {
            find(dialog, TextSearchPanel.class, null).getSearchTextField().setText("[b]");
            find(dialog, JButton.class, "Rechercher...").doClick();
        }});
        assertEquals(8, area.getSelectionStart());
        assertEquals(11, area.getSelectionEnd());
        closeSearchDialog();
    }

    /**
     * The timeout makes a search that never ends fail after 30 seconds instead of hanging the run.
     */
    @Test(timeout = 30000)
    public void aCaseSensitiveSearchForACaretEnds() throws Exception
    {
        openEditor("circonflexe.txt");
        final JTextArea area = ((RecordingEditorContext) controller.getEditionController().getActiveEditorContext()).area;
        onEDT(new Runnable() { public void run() { area.setText("Un ^ seul."); area.setCaretPosition(0); } });
        select(((EvoleonSubMenu) controller.getEditionController().getEditionMenuItem()).getMenuItemByIndex(7));
        final EvoleonDialog dialog = searchDialog();

        // Case-sensitive searches take the text as typed: "^" finds the caret itself
        onEDT(new Runnable() { public void run() {
            find(dialog, TextSearchPanel.class, null).getSearchTextField().setText("^");
            find(dialog, TextSearchPanel.class, null).getCaseSensitiveCheckBox().setSelected(true);
            find(dialog, JButton.class, "Rechercher...").doClick();
        }});
        // In "Un ^ seul." the caret sign sits at 3, so the selection is 3 to 4.
        assertEquals(3, area.getSelectionStart());
        assertEquals(4, area.getSelectionEnd());
        closeSearchDialog();
    }

    @Test
    public void saveWritesTheActiveFileAndSaveAllEveryOpenFile() throws Exception
    {
        TextDocument first = openEditor("premier.txt");
        TextDocument second = openEditor("second.txt");
        // Both documents are changed in memory and flagged as modified; nothing is written yet.
        first.text = "premier modifié";
        first.setModified(true);
        second.text = "second modifié";
        second.setModified(true);

        // Save writes only the active editor's file.
        select(controller.getFileController().getFileSaveMenuItem());
        // The second document is active because it was opened last, so Save writes only its file
        // and clears only its flag.
        assertEquals("second modifié", Files.readString(new File(second.getPath()).toPath()));
        assertFalse(second.getModified());
        assertTrue(first.getModified());

        select(controller.getFileController().getFileSaveAllProjectsAndResourcesMenuItem());
        // Waits up to 100 × 50 ms, so 5 seconds, for the first document's flag to clear before its
        // file is checked.
        for (int i = 0; i < 100 && first.getModified(); i++) Thread.sleep(50);
        assertEquals("premier modifié", Files.readString(new File(first.getPath()).toPath()));
        assertFalse(controller.getFileController().hasUnsavedFiles());
    }

    @Test
    public void titleBarListsTheOpenEditorsAndTheHistoryMovesBetweenThem() throws Exception
    {
        TextDocument first = openEditor("premier-titre.txt");
        TextDocument second = openEditor("second-titre.txt");
        final EvoleonTitleBar titleBar = controller.getMainPanel().getTitleBar();
        // Both editors are listed, and index 1, the second one, opened last, is selected.
        assertEquals(2, titleBar.getComboBox().getItemCount());
        assertEquals(1, titleBar.getSelectedIndex());
        // The first two components of the history panel are taken as the previous and next
        // buttons.
        final JButton previous = (JButton) controller.getMainPanel().getEditorHistoryPanel().getComponent(0);
        final JButton next = (JButton) controller.getMainPanel().getEditorHistoryPanel().getComponent(1);
        // At the end of the history, previous is enabled and next is not.
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());

        // Going back activates the first editor, selects index 0 and enables next.
        onEDT(new Runnable() { public void run() { previous.doClick(); } });
        assertSame(first, controller.getEditionController().getActiveEditorContext().getEditedDocument());
        assertEquals(0, titleBar.getSelectedIndex());
        assertTrue(next.isEnabled());

        onEDT(new Runnable() { public void run() { next.doClick(); } });
        assertSame(second, controller.getEditionController().getActiveEditorContext().getEditedDocument());

        // Choosing an editor in the title bar list activates it.
        onEDT(new Runnable() { public void run() {
            // Setting the index alone is not taken as the user's choice; the test then calls each
            // popup listener's popupMenuWillBecomeInvisible, as closing the list would.
            titleBar.setSelectedIndex(0);
            for (PopupMenuListener listener : titleBar.getComboBox().getPopupMenuListeners())
            {
                listener.popupMenuWillBecomeInvisible(new PopupMenuEvent(titleBar.getComboBox()));
            }
        }});
        assertSame(first, controller.getEditionController().getActiveEditorContext().getEditedDocument());
    }

    @Test
    public void doubleClickInTheEditorBringsUpTheInfoTab() throws Exception
    {
        openEditor("info.txt");
        final InfoTab infoTab = controller.getEditionController().getEditionGUIFactory().getInfoTab();
        // The project tab is activated first so that the info tab is not already active; otherwise
        // the final check would prove nothing.
        onEDT(new Runnable() { public void run() { controller.getProjectController().getProjectGUIFactory().getProjectTab().activate(); } });
        assertNotSame(infoTab, infoTab.getRightPanel().getActiveTab());

        final JTextArea area = ((RecordingEditorContext) controller.getEditionController().getActiveEditorContext()).area;
        onEDT(new Runnable() { public void run() {
            // A synthetic MOUSE_CLICKED with button 1 and a click count of 2 at (5, 5), with no
            // modifiers.
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        }});
        assertSame(infoTab, infoTab.getRightPanel().getActiveTab());
    }

    /**
     * Printing starts with the page format dialog (with no printer installed, the message that no
     * printer exists); closing it ends the job and its wait window.
     */
    @Test
    public void printOpensThePageFormatDialogForTheActiveEditor() throws Exception
    {
        openEditor("impression.txt");
        select(controller.getEditionController().getResourcesPrintMenuItem());

        JDialog pageDialog = null;
        // Polls for up to 200 × 50 ms, so about 10 seconds, for any new JDialog, which is either
        // the page format dialog or the no-printer message.
        for (int i = 0; i < 200 && pageDialog == null; i++)
        {
            for (Window window : newWindows())
            {
                if (window instanceof JDialog) pageDialog = (JDialog) window;
            }
            Thread.sleep(50);
        }
        assertTrue("boîte de mise en page", pageDialog != null);
        final JDialog dialog = pageDialog;
        onEDT(new Runnable() { public void run() {
            // Closed through a close-box event, as a user would close it.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        }});
        // Waits up to 5 seconds for every new window, the wait window included, to go away; the
        // list must then be empty.
        for (int i = 0; i < 100 && !newWindows().isEmpty(); i++) Thread.sleep(50);
        assertEquals("fenêtre d'attente restée ouverte", List.of(), newWindows());
    }

    @Test
    public void closeClosesTheActiveEditorAndCloseAllTheRest() throws Exception
    {
        TextDocument first = openEditor("un.txt");
        TextDocument second = openEditor("deux.txt");
        // The second document is active because it was opened last.
        assertSame(second, controller.getEditionController().getActiveEditorContext().getEditedDocument());

        // Close shuts only the active editor, so the first stays open.
        select(controller.getEditionController().getResourcesCloseMenuItem());
        assertFalse(second.isOpened());
        assertTrue(first.isOpened());

        // Close all shuts the rest, leaving no active context and a count of 0.
        select(controller.getEditionController().getResourcesCloseAllMenuItem());
        assertFalse(first.isOpened());
        assertNull(controller.getEditionController().getActiveEditorContext());
        assertEquals(0, controller.getEditionController().getEditorContextCount());
    }
}
