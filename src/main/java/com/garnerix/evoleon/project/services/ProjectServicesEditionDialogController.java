/*
 * Drives the server and service edition dialog. The constructor stores the buttons and the two
 * sub-panels of a ServicesPanel, builds one sub-controller for servers and one for the navigator
 * (both receive this controller), and then attaches the button listeners. A single modified flag,
 * always mirrored by the apply button's enabled state, decides what apply, cancel and the
 * navigator button do. Apply hands its work only to the server controller, and validate applies
 * before closing. Cancel asks for confirmation only when changes are pending. The navigator page
 * opens only when no changes are pending and at least one service source exists.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ProjectServicesEditionDialogController {

    /**
     * Dialog passed in by the caller. It is disposed when the user validates successfully or
     * confirms a cancel.
     */
    private JDialog dialog = null;
    private final JButton validateButton;
    private final JButton applyButton;
    private final JButton cancelButton;
    private JButton servicesServerButton;
    private JButton servicesNavigatorButton;
    private ServiceServeurPanel servicesServersPanel;
    private ServiceNavigatorPanel servicesNavigatorPanel;
    private ServicesPanel servicesPanel;
    private EvoleonProjectController projectController;
    private EvoleonProject project;
    /**
     * True while server edits have not been applied. It is written only through setModified, so
     * the apply button's enabled state stays in step with it.
     */
    private boolean modified;
    private ServiceServerController serviceServerController;
    private final ServiceNavigatorController serviceNavigatorController;

    public ProjectServicesEditionDialogController(JButton validateButton,
            JButton applyButton,
            JButton cancelButton,
            JButton servicesNavigatorButton,
            JButton servicesServerButton,
            ServicesPanel servicesPanel,
            JDialog dialog,
            EvoleonProjectController projectController,
            EvoleonProject project) {
        this.validateButton = validateButton;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.dialog = dialog;
        this.servicesServerButton = servicesServerButton;
        this.servicesNavigatorButton = servicesNavigatorButton;
        this.servicesPanel = servicesPanel;
        // The sub-panels are read from servicesPanel here because both sub-controllers built below
        // are given them.
        this.servicesServersPanel = servicesPanel.getServerPanel();
        this.servicesNavigatorPanel = servicesPanel.getNavigatorPanel();
        this.projectController = projectController;
        this.project = project;
        // Starts in the unmodified state, which also disables the apply button. setModified is
        // final, so calling it from the constructor cannot reach an override.
        this.setModified(false);
        this.serviceServerController = new ServiceServerController(this, servicesServersPanel, dialog, projectController, project);
        this.serviceNavigatorController = new ServiceNavigatorController(this, servicesNavigatorPanel, dialog, projectController, project);
        this.servicesNavigatorButton.setVisible(true);
        // Listeners are attached last, once both sub-controllers they depend on exist.
        registerListeners();
    }

    private void registerListeners() {

        // Register de l'apply
        this.applyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                treatApply();
            }
        });

        // Register le cancel
        this.cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                treatCancel();
            }
        });

        // Register du validate
        this.validateButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                treatValidate();
            }
        });


        // Register du bouton serveurs
        this.servicesServerButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                treatServerButton();
            }
        });

        // Register du bouton navigateur
        this.servicesNavigatorButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                treatNavigatorButton();
            }
        });
    }

    private void quitDialog() {
        dialog.dispose();
    }

    /**
     * Closes only when apply reports success. On failure the dialog stays open, and modified stays
     * true.
     */
    private void treatValidate() {
        if (treatApply()) {
            quitDialog();
        }
    }

    /**
     * When nothing is modified, returns true without calling the server controller. Otherwise it
     * returns that controller's result and clears modified only on success. For example, a result
     * of true sets modified to false and disables apply, while false leaves both unchanged.
     */
    private boolean treatApply() {
        boolean result = true;
        if (modified) {
            result = this.serviceServerController.treatApply();
            this.setModified(!result);
        }
        return result;
    }

    /*
     * On revient à une version initiale des données 
     * après une opération de confirmation
     */
    private void treatCancel() {
        // With pending changes, any answer other than YES leaves the dialog open and the edits in
        // place.
        if (modified) {
            if (EvoleonDialogHelper.showConfirmDialog("Annulation de l'édition",
                    "Vous avez demandé à annuler l'édition des paramètres",
                    "Vous vous apprêtez à annuler l'édition des paramètres du projet , or les paramètres ont été modifiés, êtes-vous sûr de vouloir continuer ?") == JOptionPane.YES_OPTION) {
                // The server controller is told to cancel before the flag is reset and the dialog
                // is disposed.
                serviceServerController.treatCancel();
                this.setModified(false);
                quitDialog();

            }
        } else {
            // On n'a pas eu de modifications , mais ya rien à sauver finalement
            this.setModified(false);
            // Nothing to discard, so the dialog closes without asking.
            quitDialog();
        }
    }

    /**
     * Shows the dialog that was built and positioned by the caller.
     */
    public void showDialog() {
        this.dialog.setVisible(true);
    }

    /**
     * Keeps the apply button enabled exactly when there are unapplied changes.
     */
    public final void setModified(boolean modified) {
        this.applyButton.setEnabled(modified);
        this.modified = modified;
    }

    /*
     * On passe sur la page qui détaille le navigateur de service de la source de
     * service sélectionnée
     */
    private void activateNavigatorPanel() {
        // The selected value of the server list is cast to ServiceSource and passed to the
        // navigator controller. When nothing is selected, getSelectedValue returns null, and that
        // null is what refresh receives.
        this.serviceNavigatorController.refresh((ServiceSource) this.servicesServersPanel.getServersJList().getSelectedValue());
        servicesNavigatorButton.setEnabled(false);
        servicesPanel.activateNavigatorPanel();
        servicesServerButton.setEnabled(true);
    }

    /*
     * On vérifie qu'on ait eu pas une modification somme toute non enregistré
     * et qu'au moins un serveur existe.
     */
    private void treatNavigatorButton() {
        // With pending changes, the user confirms, the changes are applied, and then this method
        // calls itself. A successful apply has set modified to false, so the second call takes the
        // else branch and recurses only one level. A failed apply or a refusal leaves the server
        // page showing.
        if (modified) {
            if (EvoleonDialogHelper.showConfirmDialog("Acces au navigateur de services",
                    "Vous avez demandé à accéder au navigateur de services",
                    "Vous vous apprêtez à accéder au navigateur de services, or des modifications ont eu lieu sur la configuration des serveurs, une sauvegarde va avoir lieu, êtes-vous sûr de vouloir continuer ?") == JOptionPane.YES_OPTION) {
                if (treatApply()) {
                    // L'application a été réussi
                    treatNavigatorButton();
                }
            }
        } else {
            // With zero service sources the navigator is refused: an error dialog is shown and the
            // server page stays active.
            if (project.getServiceSourcesProvider().getServiceSources().size() <= 0) {
                EvoleonDialogHelper.showErrorDialog("Acces au navigateur de services",
                        "Vous souhaitez accéder au navigateur de services",
                        "L'accès au navigateur de services vous est refusé car il est nécessaire de créer un serveur d'abord.");
            } else {
                // Only reached with no pending changes and at least one source.
                activateNavigatorPanel();
            }
        }
    }

    /*
     * On affiche les serveurs configurables.
     */
    private void treatServerButton() {
        // Mirror of activateNavigatorPanel. No refresh or modified check is needed to go back to
        // the server list.
        servicesNavigatorButton.setEnabled(true);
        servicesPanel.activateServerPanel();
        servicesServerButton.setEnabled(false);
    }
}
