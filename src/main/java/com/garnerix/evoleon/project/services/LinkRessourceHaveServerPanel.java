package com.garnerix.evoleon.project.services;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Ce panel est utilise si la source de donnee a deja au minimum un serveur.
 * 
 */
@SuppressWarnings("serial")
public class LinkRessourceHaveServerPanel extends javax.swing.JPanel{

	/**
	 * Constructeur, initialise les composants.
	 */
	public LinkRessourceHaveServerPanel() {
		// Every component is created in initComponents. The getters below return null until it has
		// run.
		initComponents();
	}

	/**
	 * Cette methode est appelee depuis le constructeur pour initialiser le
	 * formulaire.
	 */
	@SuppressWarnings("rawtypes")
	private void initComponents() {

		// The raw combo boxes receive ServiceSource and Service items from
		// LinkRessourceController.
		serveurLabel = new javax.swing.JLabel();
		serversComboBox = new javax.swing.JComboBox();
		serviceLabel = new javax.swing.JLabel();
		servicesComboBox = new javax.swing.JComboBox();
		emptyServicesLabel = new javax.swing.JLabel();
		refreshOneButton = new javax.swing.JButton();
		refreshAllButton = new javax.swing.JButton();

		setBackground(new java.awt.Color(255, 255, 255));

		serveurLabel.setText("Serveur");

		serviceLabel.setText("Service");

		// The controller shows this label only when the selected server offers no service of the
		// resource's type.
		emptyServicesLabel.setText("Pas de services ? Tentez de rafraîchir");

		refreshOneButton.setText("Rafraichir un");

		refreshAllButton.setText("Rafraichir tout");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The non-resizable parallel groups, combined with Short.MAX_VALUE maxima, give both
		// labels one shared width and both combo boxes one shared width. The servers combo prefers
		// 141 pixels. The refresh buttons and the warning label sit in a third column.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
					.addComponent(serviceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(serveurLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(servicesComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(serversComboBox, 0, 141, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(refreshOneButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(refreshAllButton))
					.addComponent(emptyServicesLabel))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// The first row aligns the server combo, its label and both refresh buttons on their
		// baseline. The second row does the same for the service combo, its label and the warning
		// label.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(serversComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(serveurLabel)
					.addComponent(refreshAllButton)
					.addComponent(refreshOneButton))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(servicesComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(serviceLabel)
					.addComponent(emptyServicesLabel))
		));
	}

	private javax.swing.JLabel emptyServicesLabel;

	private javax.swing.JButton refreshAllButton;

	private javax.swing.JButton refreshOneButton;

	@SuppressWarnings("rawtypes")
	private javax.swing.JComboBox serversComboBox;

	private javax.swing.JLabel serveurLabel;

	private javax.swing.JLabel serviceLabel;

	@SuppressWarnings("rawtypes")
	private javax.swing.JComboBox servicesComboBox;

	/**
	 * Permet de retourner le label d'avertissement pour aucun service dans le combobox des services
	 */
	public JLabel getEmptyServicesLabel() {
		return emptyServicesLabel;
	}

	/**
	 * permet de retourner le bouton Refresh All des Services.
	 */
	public JButton getRefreshAllButton() {
		return refreshAllButton;
	}

	/**
	 * permet de retourner le bouton Refresh One des Services.
	 */
	public JButton getRefreshOneButton() {
		return refreshOneButton;
	}

	/**
	 * permet de retourner le combobox de nos serveurs
	 */
	@SuppressWarnings("rawtypes")
	public JComboBox getServersComboBox() {
		// The controller adds items and listeners directly to the instances returned by these
		// getters.
		return serversComboBox;
	}
	
	/**
	 * Permet de retourner le label du serveur.
	 */
	public JLabel getServeurLabel() {
		return serveurLabel;
	}

	/**
	 * Permet de retourner le label du service.
	 */
	public JLabel getServiceLabel() {
		return serviceLabel;
	}

	/**
	 * Permet de retourner le combobox des services associes au serveur.
	 */
	@SuppressWarnings("rawtypes")
	public JComboBox getServicesComboBox() {
		return servicesComboBox;
	}


}
