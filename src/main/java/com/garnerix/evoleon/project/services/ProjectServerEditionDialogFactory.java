package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Builds the server/service edition dialog around a ServicesPanel and hands its buttons to a
 * ProjectServicesEditionDialogController.
 */
public class ProjectServerEditionDialogFactory {

    /**
     * Ce mode provoque le démarrage du panel autour des différents serveurs
     * liés au projet. Il permet de les ajouter , supprimer, paramètrer.
     */
    public static int SERVERS_MODE = 0;
    /**
     * Ce mode provoque le démarrage du panel autour du browser de ressources
     * présentes chez un serveur identifié. Ce mode ne peut être activé que si
     * au moins un serveur est présent.
     */
    public static int SERVICES_MODE = 1;

    /**
     * Construit un Dialog pour l'ajout des services
     *
     * @param mode le mode est soit SERVERS_MODE soit SERVICES_MODE
     */
    public static void buildAndShowDialog(EvoleonProjectController projectController, EvoleonProject project, int mode) {

        // Création du panel Services
        ServicesPanel servicesPanel = new ServicesPanel(project);
        servicesPanel.setBorder(null);
        servicesPanel.setPreferredSize(new Dimension(700, 300));

        // Construction des boutons
        JButton validateButton = new JButton("Valider");
        JButton applyButton = new JButton("Appliquer");
        // Apply starts disabled. The controller's setModified(false) keeps it disabled until an
        // edit is reported.
        applyButton.setEnabled(false);
        JButton cancelButton = new JButton("Annuler");

        // "Serveurs" goes in the left group and "Services" in the right group, with validate,
        // apply and cancel centred.
        JButton servicesServerButton = new JButton("Serveurs");
        JButton[] leftButtons = {servicesServerButton};
        JButton[] centerButtons = {validateButton, applyButton, cancelButton};
        JButton servicesNavigatorButton = new JButton("Services");
        JButton[] rightButtons = {servicesNavigatorButton};

        // Selon le mode demandé , on peut maintenant activer le bon panneau
        if (mode == ProjectServerEditionDialogFactory.SERVERS_MODE) {
            servicesNavigatorButton.setEnabled(true);
            servicesPanel.activateServerPanel();
            servicesServerButton.setEnabled(false);
        } else {
            servicesNavigatorButton.setEnabled(false);
            servicesPanel.activateNavigatorPanel();
            servicesServerButton.setEnabled(true);
        }

        // Construction du dialog
        EvoleonDialog dialog = ServiceEvoleonDialogHelper.buildAndPositionDialog("Edition des serveurs liés au projet",
                "Veuillez modifier la liste des serveurs liés au projet.",
                servicesPanel, leftButtons, centerButtons, rightButtons);
        dialog.setResizable(true);
        // The constructor registers all listeners. Its parameter order puts the navigator button
        // before the server button.
        ProjectServicesEditionDialogController dialogController = new ProjectServicesEditionDialogController(validateButton,
                applyButton, cancelButton, servicesNavigatorButton, servicesServerButton, servicesPanel, dialog, projectController, project);
        // Affichage du dialog
        dialogController.showDialog();
    }
}
