package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Factory fabriquant et montrant le tableau de dialogue de préférences d'environnement
 */
public class EnvironmentPreferencesDialogFactory {

    // variables
    /**
     * Onglets de préférences d'environnement
     */
    private EnvironmentPreferencesTabbedPane tabbedPane;
    /**
     * Bouton permettant de valider le changement de paramètres
     */
    private JButton okButton = new JButton("Ok");
    /**
     * Bouton permettant d'annuler la mise à jour de paramètres
     */
    private JButton cancelButton = new JButton("Annuler");
    /**
     * Dialogue de préférences
     */
    private JDialog dialog;
    /**
     * Choix réalisé : 0 pour valider, 1 pour annuler
     */
    private int answer;

    // constructeurs
    /**
     * Instacie une factory fabriquant et montrant le tableau de dialogue de préférences d'environnement
     * @param controller Contrôleur d'Evoleon
     * @param userConfigurationInterpretor Interpréteur de configuration utilisateur
     * @param evoleonConfigurationInterpretor Interpéteur de configuration d'Evoleon
     */
    public EnvironmentPreferencesDialogFactory(EvoleonController controller, UserConfigurationInterpretor userConfigurationInterpretor, EvoleonConfigurationInterpretor evoleonConfigurationInterpretor) {
        // on crée le panel
        ArrayList<String> templatesPaths = new ArrayList<String>();
        // The interpretors are reduced to plain path strings, in the order the user configuration
        // lists them, because the tabbed pane takes a list of strings.
        TemplatePathConfigurationInterpretor[] templatesList = userConfigurationInterpretor.getTemplatesPathsConfigurationList();
        for (TemplatePathConfigurationInterpretor template : templatesList) {
            templatesPaths.add(template.getTemplatePath());
        }
        // Both user-level settings and the program-wide memory, JVM and root path settings are
        // read here, so the pane opens showing the values currently in force.
        tabbedPane = new EnvironmentPreferencesTabbedPane(controller, userConfigurationInterpretor.getOpenLastProjects(), userConfigurationInterpretor.getAutoSaveDelay(), userConfigurationInterpretor.getCommandHistorySizeLimit(), userConfigurationInterpretor.getAddResourceLinkPrefix(),userConfigurationInterpretor.getDefaultProjectsPath(), evoleonConfigurationInterpretor.getDefaultTemplatesPath(), templatesPaths, userConfigurationInterpretor.getHttpProxyHost(), userConfigurationInterpretor.getHttpProxyPort(), evoleonConfigurationInterpretor.getInitialMemorySize(), evoleonConfigurationInterpretor.getMaximumMemorySize(), evoleonConfigurationInterpretor.getThreadStackSize(), evoleonConfigurationInterpretor.getOptionalJVMArgument(), evoleonConfigurationInterpretor.getRootPath());
    }

    // méthodes
    /**
     * Fabrique et affiche le dialogue de préférences
     * @return Le tableau de préférences, null si l'utilisateur annule
     */
    public EnvironmentPreferencesTabbedPane createsAndShowDialog() {
        // on gère le comportement du bouton ok
        this.answer = 1;
        // Only this button sets the answer to 0. Every other way of closing the dialog leaves the
        // 1 set just above, so the method returns null.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                answer = 0;
                dialog.dispose();
            }
        });
        // on crée l'action de fermeture de la fenètre
        AbstractAction closeDialogAction = new AbstractAction() {
            // Closes without touching the answer, so Cancel and Escape both count as cancelling.
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        };
        // on crée les action se déplacement dans les boutons
        AbstractAction showOkAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // The guard makes the arrow key do nothing unless focus is on the other button.
                if (cancelButton.isFocusOwner()) {
                    okButton.requestFocusInWindow();
                }
            }
        };
        AbstractAction showCancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (okButton.isFocusOwner()) {
                    cancelButton.requestFocusInWindow();
                }
            }
        };
        // on affecte les raccourcis et les actions aux boutons
        cancelButton.addActionListener(closeDialogAction);
        // These strings only link each input map entry to its action map entry, so both maps must
        // use the same key.
        String showOkCode = "LEFT";
        String showCancelCode = "RIGHT";
        // With WHEN_FOCUSED, Left only acts while Cancel has focus, and Right only while OK has
        // focus.
        cancelButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), showOkCode);
        cancelButton.getActionMap().put(showOkCode, showOkAction);
        okButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), showCancelCode);
        okButton.getActionMap().put(showCancelCode, showCancelAction);
        // on affecte le raccourci de fermeture au dialogue
        String closeDialogCode = "CLOSE_ON_KEY";
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog wherever focus is inside its window,
        // not just on the Cancel button.
        cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeDialogCode);
        cancelButton.getActionMap().put(closeDialogCode, closeDialogAction);
        // on crée le dialogue
        JButton[] buttons = {okButton, cancelButton};
        // The field must be set before the dialog is shown, because the button actions above call
        // dispose through it.
        this.dialog = EvoleonDialogHelper.buildAndPositionDialog("Préférences d'environnement", "Vous pouvez éditer ici les paramètres de fonctionnement de l'environnement.", tabbedPane, buttons, false);
        // The answer read on the next line is the user's choice only if this call blocks until the
        // dialog is disposed, as it does for a modal dialog.
        this.dialog.setVisible(true);
        // Null means the dialog was closed without OK. Otherwise the caller reads the edited
        // values from the pane.
        return (this.answer == 0) ? tabbedPane : null;
    }

    /**
     * Crée et montre un dialogue de confirmation d'application de réglages et de redémarrage
     */
    public void createAndShowConfirmationAndQuitDialog() {
        // This only shows the message. The save and restart it announces are not performed here.
        EvoleonDialogHelper.showInformationDialog("Mise à jour des paramètres de mémoire", "Les mises à jour concernant la mémoire ont bien été prises en compte.", "Afin de rendre vos paramétrages effectifs, le programme va maintenant sauvegarder vos projets en cours avant de redémarrer.");
    }

    /**
     * Crée et affiche un dialogue d'avertissement sur l'impossibilité de mettre à jour les paramètres sans droit administrateur
     */
    public void createAndShowAdminIssueDialog() {
        EvoleonDialogHelper.showInformationDialog("Mise à jour des paramètres de mémoire", "Les mises à jours concernant la mémoire nécessitent des droits d'administrateur.", "Veuillez procéder à ces changements dans un environnement où vous possédez les droits d'administrateurs.");
    }

}
