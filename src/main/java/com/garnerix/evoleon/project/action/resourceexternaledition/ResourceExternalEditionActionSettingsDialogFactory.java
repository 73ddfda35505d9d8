/*
 * Assembles and opens the settings dialog for a resource external edition action. It creates the
 * panel and the validate, cancel and apply buttons, has the dialog helper build a dialog around
 * them, and hands everything to a controller that wires the editing behaviour. It then adds
 * keyboard bindings before showing the dialog through the controller: left and right arrows move
 * focus along the button row, and Escape anywhere in the window clicks cancel.
 */
package com.garnerix.evoleon.project.action.resourceexternaledition;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ResourceExternalEditionActionSettingsDialogFactory {

    public static void buildActionDialog(final Component parent,
            final EvoleonProjectController projectController, final EvoleonProject theProject,
            final ResourceExternalEditionAction resourceExternalEditionAction) {

        final ResourceExternalEditionActionSettingsPanel resourceExternalEditionActionSettingsPanel
            = new ResourceExternalEditionActionSettingsPanel();

        final JButton applyButton = new JButton("Appliquer");
        final JButton validateButton = new JButton("Valider");
        final JButton cancelButton = new JButton("Annuler");

        // The arrow key actions below treat the buttons as a row in this array's order: validate,
        // cancel, apply.
        final EvoleonDialog settingsDialog
            = EvoleonDialogHelper.buildAndPositionDialog(
                    "Propriétés de l'édition externe de ressources",
                    "Cette fenêtre vous permet d'éditer les paramètres d'une action" +
                    " d'édition externe de ressources. Les actions d'édition" +
                    " externe de ressources permettent d'ouvrir des ressources" +
                    " dans les éditeurs par défaut du système.",
                    resourceExternalEditionActionSettingsPanel,
                    new JButton[]{
                            validateButton, cancelButton, applyButton
                    }
            );

        // Created before the key bindings; its constructor registers the button listeners that the
        // doClick call and the focus moves below lead into.
        final ResourceExternalEditionActionSettingsController
            resourceEditionActionSettingsController
            = new ResourceExternalEditionActionSettingsController(
                    resourceExternalEditionActionSettingsPanel,
                    settingsDialog,
                    validateButton,
                    cancelButton,
                    applyButton,
                    theProject,
                    projectController,
                    resourceExternalEditionAction
            );

        // Closes dialog on "echap" key
        final AbstractAction closeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Going through doClick runs the cancel listener, so Escape with unapplied edits
                // still asks for confirmation.
                cancelButton.doClick();
            }
        };

        // Moves selection with "left" key
        final AbstractAction moveLeftbuttonAction = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Left moves focus from apply to cancel and from cancel to validate; validate is
                // the left end and gets no left binding.
                if (applyButton.hasFocus()) {

                    cancelButton.requestFocusInWindow();

                } else if (cancelButton.hasFocus()){

                    validateButton.requestFocusInWindow();

                }
            }
        };

        // Moves selection with "right" key
        final AbstractAction moveRightbuttonAction = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (validateButton.hasFocus()) {

                    cancelButton.requestFocusInWindow();

                } else if (cancelButton.hasFocus() & applyButton.isEnabled()) {

                    applyButton.requestFocusInWindow();

                }
            }
        };

        // Each key name links an input map entry to an action map entry; the same names are
        // registered on several buttons, and each button has its own maps.
        final String KEYACTION_MOVELEFT = "LEFT";
        final String KEYACTION_MOVERIGHT = "RIGHT";

        // Moves selection with "left" key
        cancelButton.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), KEYACTION_MOVELEFT);
        cancelButton.getActionMap()
            .put(KEYACTION_MOVELEFT, moveLeftbuttonAction);

        // Apply, the right end, gets only a left binding, and validate below gets only a right
        // one; cancel in the middle gets both.
        applyButton.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), KEYACTION_MOVELEFT);
        applyButton.getActionMap()
            .put(KEYACTION_MOVELEFT, moveLeftbuttonAction);

        // Moves selection with "right" key
        validateButton.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), KEYACTION_MOVERIGHT);
        validateButton.getActionMap()
            .put(KEYACTION_MOVERIGHT, moveRightbuttonAction);

        cancelButton.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), KEYACTION_MOVERIGHT);
        cancelButton.getActionMap()
            .put(KEYACTION_MOVERIGHT, moveRightbuttonAction);

        // Closes dialog on "echap" key

        final String KEYACTION_CLOSEDIALOG = "CLOSE_ON_KEY";

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component of the dialog holds focus,
        // not only while cancel itself is focused.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), KEYACTION_CLOSEDIALOG);
        cancelButton.getActionMap()
                .put(KEYACTION_CLOSEDIALOG, closeAction);

        // Show dialog
        resourceEditionActionSettingsController.showDialog();

    }

}
