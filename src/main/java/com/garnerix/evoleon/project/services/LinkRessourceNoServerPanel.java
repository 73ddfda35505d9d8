package com.garnerix.evoleon.project.services;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Ce panel est utilise si la source de donnee n'a encore aucun serveur.
 * 
 */
@SuppressWarnings("serial")
public class LinkRessourceNoServerPanel extends javax.swing.JPanel {

	/**
	 * Constructeur, initialise les composants.
	 */
	public LinkRessourceNoServerPanel() {
		initComponents();
	}

	/**
	 * Cette methode est appelee depuis le constructeur pour initialiser le
	 * formulaire.
	 */
	private void initComponents() {

		noServerLabel = new javax.swing.JLabel();
		addServerButton = new javax.swing.JButton();

		setBackground(new java.awt.Color(255, 255, 255));

		noServerLabel.setText("Aucun serveur n'est défini dans le projet.");

		addServerButton.setText("Ajouter un serveur");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(noServerLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(addServerButton)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(noServerLabel)
				.addComponent(addServerButton))
		);
	}

	private javax.swing.JLabel noServerLabel;

	private javax.swing.JButton addServerButton;

	/**
	 * Permet de retourner le bouton d'ajout d'un serveur
	 */
	public JButton getAddServerButton() {
		return addServerButton;
	}

	/**
	 * Permet de retourner le label indiquant l'absence de serveur
	 */
	public JLabel getNoServerLabel() {
		return noServerLabel;
	}
}
