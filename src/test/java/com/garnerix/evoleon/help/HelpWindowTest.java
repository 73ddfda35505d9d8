/*
 * Exercises the help window through a single program instance started once for the whole class,
 * disposing every visible help window before and after each test so each one starts with none
 * open. Helpers reach into the window's BorderLayout: the north panel is the toolbar, whose
 * components 0, 1, 3 and 4 are back, forward, search field and search button, and the south label
 * is the status bar holding the current page's URL. Swing calls go through invokeAndWait, so each
 * assertion runs after the event thread has handled the action. The welcome-screen test instead
 * polls the main panel's editor and drives its links by firing hyperlink events.
 */
package com.garnerix.evoleon.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.le.EvoleonLETestLauncher;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.utilities.execution.Version;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The help window opened by F1 ("Aide et Didacticiels d'Evoleon"): pages, history and full-text
 * search.
 */
public class HelpWindowTest
{
    private static EvoleonController controller;

    @BeforeClass
    public static void startProgram() throws Exception
    {
        controller = EvoleonLETestLauncher.start();
    }

    @Before
    @After
    public void closeHelpWindows() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            for (HelpWindow window : helpWindows()) window.dispose();
        }});
    }

    /**
     * Scans every window the toolkit knows and keeps the visible help windows; a disposed window
     * is no longer visible and drops out.
     */
    static List<HelpWindow> helpWindows()
    {
        List<HelpWindow> windows = new ArrayList<HelpWindow>();
        for (Window window : Window.getWindows())
        {
            if (window instanceof HelpWindow && window.isVisible()) windows.add((HelpWindow) window);
        }
        return windows;
    }

    /**
     * Assumes the content pane uses a BorderLayout with a JPanel in the north slot, otherwise the
     * casts fail; the returned array is indexed by toolbar position.
     */
    private static Component[] toolBar(HelpWindow window)
    {
        BorderLayout layout = (BorderLayout) window.getContentPane().getLayout();
        return ((JPanel) layout.getLayoutComponent(BorderLayout.NORTH)).getComponents();
    }

    /**
     * Assumes a JLabel in the south slot; the tests parse its text as the URL of the page being
     * shown.
     */
    private static String statusBar(HelpWindow window)
    {
        BorderLayout layout = (BorderLayout) window.getContentPane().getLayout();
        return ((JLabel) layout.getLayoutComponent(BorderLayout.SOUTH)).getText();
    }

    /**
     * Returns the document's plain text, while pageHTML returns the markup with its link targets.
     */
    private static String pageText(HelpWindow window) throws Exception
    {
        HelpPane pane = find(window.getContentPane(), HelpPane.class);
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    private static String pageHTML(HelpWindow window)
    {
        return find(window.getContentPane(), HelpPane.class).getText();
    }

    /**
     * Depth-first search in component order that returns the first match or null; it descends into
     * every nested container, Swing components included.
     */
    private static <T> T find(Container container, Class<T> type)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component)) return type.cast(component);
            if (component instanceof Container)
            {
                T found = find((Container) component, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the code on the event dispatch thread and waits for it; an exception thrown inside
     * comes back wrapped in an InvocationTargetException.
     */
    private static void onEDT(Runnable runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(runnable);
    }

    @Test
    public void f1OpensTheHelpIndexWithHistoryAndSearch() throws Exception
    {
        // Selecting the help menu item must open exactly one help window.
        onEDT(new Runnable() { public void run() { controller.getHelpController().getEvoleonHelpMenuItem().select(); } });
        assertEquals(1, helpWindows().size());
        final HelpWindow window = helpWindows().get(0);
        final JButton back = (JButton) toolBar(window)[0];
        final JButton forward = (JButton) toolBar(window)[1];

        String indexPath = controller.createEvoleonConfigurationInterpretor().getIndexPath();
        File index = new File(indexPath, "index_fr.html").getCanonicalFile();
        // The status bar text is turned into a URL and then a file, so it can be compared as a
        // canonical path with the index page under the index path.
        assertEquals(index, new File(new java.net.URL(statusBar(window)).toURI()).getCanonicalFile());
        assertTrue(pageText(window), pageText(window).contains("Bienvenue"));
        // A newly opened window has no history, so neither direction is enabled.
        assertFalse(back.isEnabled());
        assertFalse(forward.isEnabled());

        // A second F1 brings the same window forward.
        onEDT(new Runnable() { public void run() { controller.getHelpController().treatEvoleonHelpMenu(); } });
        assertSame(window, helpWindows().get(0));
        assertEquals(1, helpWindows().size());

        // Following a link, going back and forward.
        final String helpPage = new File(index.getParentFile(), "help/index_fr.html").toURI().toString();
        onEDT(new Runnable() { public void run() { window.loadPage(helpPage); } });
        assertTrue(pageText(window).contains("Projets"));
        assertTrue(back.isEnabled());
        // Going back returns to the index, which empties the back history and fills the forward
        // history; going forward then reverses this.
        onEDT(new Runnable() { public void run() { back.doClick(); } });
        assertTrue(pageText(window).contains("Bienvenue"));
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());
        onEDT(new Runnable() { public void run() { forward.doClick(); } });
        assertTrue(pageText(window).contains("Projets"));
        assertFalse(forward.isEnabled());

        // Full-text search lists the pages holding the word, with links that highlight it.
        final JTextField searchField = (JTextField) toolBar(window)[3];
        final JButton searchButton = (JButton) toolBar(window)[4];
        onEDT(new Runnable() { public void run() { searchField.setText("ressources"); searchButton.doClick(); } });
        // A results page is shown under a search scheme instead of a file URL.
        assertTrue(statusBar(window), statusBar(window).startsWith("search://"));
        String results = pageHTML(window);
        // Each result links to the page's path built with the platform separator and carries the
        // searched word as a query parameter.
        assertTrue(results, results.contains("help" + File.separator + "index_fr.html?search=ressources"));
        assertTrue(results, results.contains("Aide</a>"));
        assertFalse(results, results.contains("Aucun résultat"));

        // A word found on no page gives the no-result message.
        onEDT(new Runnable() { public void run() { searchField.setText("introuvablexyz"); searchButton.doClick(); } });
        assertTrue(pageText(window).contains("Aucun résultat"));
    }

    @Test
    public void moduleHelpOpensAWindowOnTheModuleIndexSearchingOnlyItsFolder() throws Exception
    {
        // A temporary folder holding a single index page stands in for a module's help folder.
        final File folder = Files.createTempDirectory("aideModule").toFile();
        Files.write(new File(folder, "index_fr.html").toPath(),
            "<html><head><title>Module Documentation</title></head><body>Aide du module de documentation.</body></html>".getBytes("UTF-8"));
        // Anonymous module giving only a name and a version owner; the version is null.
        final EvoleonModule module = new EvoleonModule()
        {
            public String getHumanReadableName() { return "Documentation"; }
            public Version getVersionOwnerVersion() { return null; }
            public String getVersionOwnerName() { return "Documentation"; }
        };
        module.setIndexPath(folder.getAbsolutePath());

        // One-element array so the window created inside the runnable can be read afterwards from
        // the test thread.
        final HelpWindow[] window = new HelpWindow[1];
        onEDT(new Runnable() { public void run() { window[0] = controller.getHelpController().createModuleHelpWindow(module); } });
        try
        {
            // The module help window is shown as soon as it is created, opened on the module's own
            // index page.
            assertTrue(window[0].isShowing());
            assertTrue(pageText(window[0]).contains("Aide du module de documentation."));

            final JTextField searchField = (JTextField) toolBar(window[0])[3];
            final JButton searchButton = (JButton) toolBar(window[0])[4];
            onEDT(new Runnable() { public void run() { searchField.setText("module"); searchButton.doClick(); } });
            assertTrue(pageText(window[0]), pageText(window[0]).contains("Module Documentation"));
            // The Evoleon help pages lie outside the module folder.
            onEDT(new Runnable() { public void run() { searchField.setText("didacticiels"); searchButton.doClick(); } });
            assertTrue(pageText(window[0]), pageText(window[0]).contains("Aucun résultat"));
        }
        finally
        {
            // Disposed in finally so a failed assertion does not leave the window open for the
            // next test.
            onEDT(new Runnable() { public void run() { window[0].dispose(); } });
        }
    }

    /**
     * Polls the main panel's editor on the event thread up to 100 times, 50 ms apart, and returns
     * the HelpPane as soon as its text contains the given text; after about five seconds it throws
     * an AssertionError naming the text.
     */
    private static HelpPane waitForEditorPane(String text) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            final Component[] editor = new Component[1];
            onEDT(new Runnable() { public void run() { editor[0] = controller.getMainPanel().getEditor(); } });
            if (editor[0] instanceof HelpPane)
            {
                HelpPane pane = (HelpPane) editor[0];
                if (pane.getDocument().getText(0, pane.getDocument().getLength()).contains(text)) return pane;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("écran absent : " + text);
    }

    /**
     * Fires an activated hyperlink event on the pane as a click on that link would; a malformed
     * URL is rethrown unchecked, and invokeAndWait then reports it wrapped.
     */
    private static void follow(final HelpPane pane, final String url) throws Exception
    {
        onEDT(new Runnable() { public void run() {
            try
            {
                pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(url)));
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }});
    }

    @Test
    public void welcomeScreenShowsTheTipOfTheDayAndOpensTheNextTipAndTheHelp() throws Exception
    {
        // Called from the test thread rather than through onEDT, so the screen is awaited by
        // polling.
        controller.getHelpController().displayWelcomeScreen();
        String tip = controller.getHelpController().getCurrentTipOfTheDay();
        HelpPane welcome = waitForEditorPane(tip);
        // The welcome page carries the link that opens the help.
        assertTrue(welcome.getText().contains("http://help"));

        follow(welcome, "http://nextTip");
        String nextTip = controller.getHelpController().getCurrentTipOfTheDay();
        // Following the next-tip link must change the current tip.
        assertFalse(tip.equals(nextTip));
        welcome = waitForEditorPane(nextTip);

        follow(welcome, "http://help");
        List<HelpWindow> windows = helpWindows();
        assertEquals(1, windows.size());
        File helpIndex = new File(controller.createEvoleonConfigurationInterpretor().getHelpPath(), "index_fr.html").getCanonicalFile();
        // The help link opens one help window on the index page under the configured help path.
        assertEquals(helpIndex, new File(new URL(statusBar(windows.get(0))).toURI()).getCanonicalFile());
        onEDT(new Runnable() { public void run() { helpWindows().get(0).dispose(); } });

        // The project start screen shows when the last editor closes.
        controller.getHelpController().displayProjectStartScreen();
        // The start screen must show the program name followed by its commercial version.
        waitForEditorPane("Evoleon " + controller.getEvoleonCommercialVersion());
    }
}
