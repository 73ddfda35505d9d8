/*
 * Builds a dialog around a new ModulesListPanel and its ModulesListController, with a single close
 * button, and shows it from the constructor. The close action disposes the dialog and is shared by
 * a button click and the Escape key.
 */
package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * This factory exposes a modal dialog containing a <code>ModulesListPanel</code>.
 *
 */
public class ModulesListDialogFactory {
    /**
     * The panel.
     */
    private ModulesListPanel panel;

    /**
     * The controller.
     */
    private ModulesListController controller;

    /**
     * Close button.
     */
    private JButton closeButton = new JButton("Fermer");

    /**
     * The dialog.
     */
    private JDialog dialog;



    /**
     * Default constructor.
     *
     * @param aController a controller
     */
    public ModulesListDialogFactory(final EvoleonController aController) {
        panel = new ModulesListPanel();
        controller = new ModulesListController(panel, aController);

        AbstractAction close = new AbstractAction() {
            public void actionPerformed(final ActionEvent aParamEvent) {
                // Reads the dialog field, which is assigned further down in the constructor before
                // the dialog is made visible.
                dialog.dispose();
            }
        };
        closeButton.addActionListener(close);
        String lActionKey = "CLOSE_ON_KEY";
        // WHEN_IN_FOCUSED_WINDOW lets Escape trigger the close action wherever focus is inside the
        // dialog, not only when the button has focus.
        closeButton
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), lActionKey);
        // The input map only ties Escape to the key string; this entry binds that string to the
        // same action the button runs.
        closeButton.getActionMap().put(lActionKey, close);
        JButton[] lButtons = new JButton[] {closeButton};

        dialog =
            EvoleonDialogHelper.buildAndPositionDialog(
                "Liste des modules",
                "Cette fenêtre affiche la liste " + " des modules actuellement installés.",
                panel,
                lButtons);
        // Shown at the end, once the panel, the controller and the buttons are all in place.
        dialog.setVisible(true);

    }



    /**
     * Returns the controller.
     *
     * @return the controller
     */
    public ModulesListController getController() {
        return controller;
    }
}
