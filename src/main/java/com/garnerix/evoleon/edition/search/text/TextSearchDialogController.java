package com.garnerix.evoleon.edition.search.text;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.edition.search.SearchInterruptionListener;
import com.garnerix.evoleon.edition.search.SearchableEditor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * This class is the controller of a self contained text
 * search dialog implemented with a {@link javax.swing.JDialog}
 * and the {@link TextSearchPanel} as the purposed search
 * encoding panel.
 * <br/>
 * The controller is responsible of the interaction of the user
 * with the searchable editor through the {@link SearchableEditor}
 * interface and what the users search criterions are in the
 * {@link TextSearchPanel} gui.
 * <br/>
 * The dialog is closed either by pressing "Escape" in the searched
 * text field, by clicking on the close button or when the editor
 * signals a search interruption; in each case the controller
 * unregisters its search interruption listener from the editor.
 */
public class TextSearchDialogController
{
    private TextSearchPanel panel = null;
    private SearchableEditor editor = null;
    private ArrayList highlightedIndices = null;

    /**
     * Ctor of the controller giving it references to the
     * panel that is sending it events and to the editing
     * component.
     * 
     * @param panel the panel sending events to the controller
     * @param editor the editing component of the "searchable editor" interface
     */
    public TextSearchDialogController(TextSearchPanel panel, SearchableEditor editor)
    {
        this.panel = panel;
        this.editor = editor;
        highlightedIndices = new ArrayList();
    }

    /**
     * The show method is basically the constructor and builder
     * of the dialog to be internally shown on the panel and
     * the editor component and specifically defines the actual
     * interface behavior based on some private listeners and
     * actions.
     * 
     * @param title the title of the dialog to build
     * @param message the message given to the dialog builder
     */
    public void show(String title, String message)
    {
        // The Left and Right keys move focus between the search and close buttons.
        final JButton searchButton = new JButton("Rechercher...");
        final JButton closeButton = new JButton("Fermer");

        //we define a search button and a close button
        final JDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(
            title, message, false, panel, new JButton[] { searchButton, closeButton });

        //tricks to be able to execute the deregistering of the
        //search interruption listener within an anonymous subclass...
        final SearchInterruptionListener searchInterruptionListener =
            new SearchInterruptionListener()
            {
                public void doSearchInterruption()
                {
                    treatClose(dialog, this);
                }
            };
        // Registered before the dialog is shown; it is removed only in treatClose.
        editor.addSearchInterruptionListener(searchInterruptionListener);

        //We define the AbstractActions behavior

        //search action : search when pressing enter in the dialog
        //or clicking on the search button
        final AbstractAction searchAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                treatSearch();
            }
        };

        //dialog closing action : close when pressing escape in the
        //searched text field or clicking on the close button
        final AbstractAction closeAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Passes the same listener instance that was registered, so closing from the
                // keyboard or the button also unregisters it.
                treatClose(dialog, searchInterruptionListener);
            }
        };

        //"arrow" actions that allow arrows to choose one of the two
        //buttons (with well set focus and focus borders)
        final AbstractAction leftAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                if (closeButton.isFocusOwner())
                    searchButton.requestFocusInWindow();
            }
        };

        final AbstractAction rightAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                if (searchButton.isFocusOwner())
                    closeButton.requestFocusInWindow();
            }
        };

        final String ENTER_ACTION_KEY = "ENTER";
        // WHEN_IN_FOCUSED_WINDOW makes Enter trigger the search from any component of the dialog's
        // window, not just the panel itself.
        panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_ACTION_KEY);
        panel.getActionMap().put(ENTER_ACTION_KEY, searchAction);

        //we handle some key events for searched text field

        //This one is to capture ENTER key event and be aware of the
        //searchAction defined.
        panel.getSearchTextField().addKeyListener(
            new KeyAdapter()
            {
                public void keyReleased(KeyEvent event)
                {
                    // The search runs on key release in the text field.
                    if (event.getKeyCode() == KeyEvent.VK_ENTER)
                        treatSearch();
                }
            });

        final String CLOSE_ACTION_KEY = "CLOSE_ON_KEY";
        // Although it is bound on the text field, WHEN_IN_FOCUSED_WINDOW lets Escape close the
        // dialog while any component of its window has focus.
        panel.getSearchTextField().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                CLOSE_ACTION_KEY);
        panel.getSearchTextField().getActionMap().put(CLOSE_ACTION_KEY, closeAction);

        //we bind the search button to the search action
        searchButton.addActionListener(searchAction);

        //we bind the left and right keys to the arrow actions for focus
        final String LEFT_ACTION_KEY = "LEFT";
        final String RIGHT_ACTION_KEY = "RIGHT";

        // With the WHEN_FOCUSED maps, Left acts only while the close button has focus, and Right
        // only while the search button has focus.
        closeButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(
            KeyEvent.VK_LEFT, 0),
            LEFT_ACTION_KEY);
        closeButton.getActionMap().put(LEFT_ACTION_KEY, leftAction);

        searchButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(
            KeyEvent.VK_RIGHT, 0),
            RIGHT_ACTION_KEY);
        searchButton.getActionMap().put(RIGHT_ACTION_KEY, rightAction);

        //then we bind the closeAction of the dialog to the clicking
        //on the close button
        closeButton.addActionListener(closeAction);

        //we request focus on textfield
        panel.getSearchTextField().requestFocusInWindow();

        // Shown last, so every key binding and listener is in place before the user can interact.
        dialog.setVisible(true);
    }

    /**
     * Internal action to treat the close of the dialog used from
     * several places.
     * 
     * @param dialog the dialog to close
     * @param searchInterruptionListener the search interruption listener of interest
     */
    protected void treatClose(final JDialog dialog, SearchInterruptionListener searchInterruptionListener)
    {
        // Shared by the close button, the Escape key and the editor's interruption callback; each
        // passes the listener it must unregister.
        dialog.dispose();
        editor.removeSearchInterruptionListener(searchInterruptionListener);
    }

    /**
     * Internal action to create a text search description
     * and request a search execution to the editing component.
     */
    protected void treatSearch()
    {
        // A fresh descriptor is built on each search from the field's current text and checkbox
        // state.
        editor.doSearch(new TextSearchDescriptor(
            panel.getSearchTextField().getText(),
            panel.getCaseSensitiveCheckBox().isSelected()));
    }
}
