/*
 * Shows a dialog asking for a scenario name and description and records whether the user
 * confirmed. show binds the OK and Cancel buttons, Enter in the name field and Escape in the
 * window to two shared actions. It then prefills the default name and makes the dialog visible.
 * Callers read getDialogReturnStatus, getName and getDescription once the dialog is closed.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.JOptionPane;

public class ScenarioCreationController {

    private ScenarioCreationPanel panel;

    /**
     * Holds JOptionPane.OK_OPTION or CANCEL_OPTION. It is reset to cancel on each show, so closing
     * the dialog by any path other than a valid OK counts as cancellation.
     */
    private int dialogStatus;

    public ScenarioCreationController(ScenarioCreationPanel panel) {
        this.panel = panel;
    }

    public void show(String title, String text, String defaultName) {

        JButton genericOk = new JButton("OK");
        JButton genericCancel = new JButton("Annuler");

        dialogStatus = JOptionPane.CANCEL_OPTION;
        //	Will be changed to OK when needed

        final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, text, panel, new JButton[]{genericOk, genericCancel});

        // The OK button and the Enter binding share this action, so both go through the same name
        // check.
        AbstractAction okAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                treatValidate(dialog);
            }
        };

        AbstractAction cancelAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                treatCancel(dialog);
            }
        };

        String okString = "ENTER";

        // Enter is bound only while the name field has focus, whereas Escape is bound on the panel
        // for the whole focused window.
        panel.getNameField().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), okString);
        panel.getNameField().getActionMap().put(okString, okAction);

        String cancelString = "CLOSE_ON_KEY";

        panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelString);
        panel.getActionMap().put(cancelString, cancelAction);

        genericOk.addActionListener(okAction);
        genericCancel.addActionListener(cancelAction);

        panel.getNameField().setText(defaultName);
        // Selecting the prefilled name lets typing replace it at once.
        panel.getNameField().selectAll();
        panel.getNameField().requestFocus();

        dialog.setVisible(true);
    }

    private void treatValidate(EvoleonDialog dialog) {

        // An empty name keeps the dialog open after an information message. Only the empty string
        // is refused, so a name of spaces passes.
        if (getName() == null || getName().equals("")) {
            //	We need a name at least
            EvoleonDialogHelper.showInformationDialog("Saisie incomplète", "Un champ obligatoire n'a pas été saisi", "Vous devez obligatoirement saisir un nom avant de valider");
            return;

        } else {
            // The status is set before dispose, so it already reads OK when the caller continues.
            dialogStatus = JOptionPane.OK_OPTION;
            dialog.dispose();
        }
    }

    private void treatCancel(EvoleonDialog dialog) {

        dialogStatus = JOptionPane.CANCEL_OPTION;
        dialog.dispose();
    }

    /**
     * Read live from the field, so it gives the text as it stands at call time, also after the
     * dialog is disposed.
     */
    public String getName() {
        return panel.getNameField().getText();
    }

    public String getDescription() {
        return panel.getDescriptionArea().getText();
    }

    public int getDialogReturnStatus() {
        return dialogStatus;
    }
}
