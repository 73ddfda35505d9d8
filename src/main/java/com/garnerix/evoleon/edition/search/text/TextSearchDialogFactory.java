package com.garnerix.evoleon.edition.search.text;

import com.garnerix.evoleon.edition.search.SearchableEditor;

/**
 * This class defines the factory of the dialog
 * to be used with normal dialog parameters by the user.
 * The property {@link TextSearchPanel} define the form used
 * for search input information.
 * <br/>
 * The main actual work is done by the the dialog
 * controller but this class allows to retain the controller.
 *
 * @see TextSearchDialogController
 */
public class TextSearchDialogFactory
{
    private TextSearchDialogController controller = null;

    /**
     * Constructing the factory immediately builds and shows the dialog. Each instance has its own
     * panel and its own controller, which registers with the editor.
     */
    public TextSearchDialogFactory(
            String title, String message, SearchableEditor editor)
    {
        TextSearchPanel panel = new TextSearchPanel();
        controller = new TextSearchDialogController(panel, editor);
        controller.show(title, message);
    }

    /**
     * Gives access to the controller driving the dialog already shown by the constructor.
     */
    public TextSearchDialogController getController()
    {
        return controller;
    }
}
