package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.mutation.SimpleMutationDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Cette classe permet juste de simplifier la creation de la fenetre
 * d'ajout d'une source.
 *
 */
public class AddServiceSourceDialogFactory {

	/**
	 * Build and show dialog.
	 *
	 * @param project
	 *            the project
	 */
	static void buildAndShowDialog(final EvoleonProject project) {

		// construction du panel d'ajout
		final AddServiceSourcePanel addServiceSourcePanel = new AddServiceSourcePanel();
		// The buttons exist before the dialog so they can be handed to it. Their listeners are
		// added afterwards because they need the dialog reference.
		final JButton validateButton = new JButton("Valider");
		final JButton cancelButton = new JButton("Annuler");

		// construction de la fenetre
		final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog("Configurer un serveur",
				"Veuillez renseigner les informations du serveur", addServiceSourcePanel,
				new JButton[] { validateButton, cancelButton });

		// ajout des listeners sur les boutons de validation / cancellation
		validateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {

				// Field texts are used exactly as typed. An empty name, description or URL is not
				// rejected here.
				ServiceSource serviceSource = new ServiceSource(addServiceSourcePanel.getNomField().getText(),
						addServiceSourcePanel.getDescriptionField().getText(),
						addServiceSourcePanel.getUrlField().getText());

				project.getServiceSourcesProvider().addServiceSource(serviceSource);

				// This is raised only after the source has been added, so the mutation reflects
				// the updated source list.
				project.hasMutated(project, new SimpleMutationDescriptor("Liste des services rafraichie"));
				dialog.dispose();

			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aE) {
				dialog.dispose();
			}
		});

		// LinkRessourceController calls initPanel as soon as this method returns, so the new
		// source appears there only if this call blocks until the dialog closes.
		dialog.setVisible(true);

	}
}
