/*
 * Lays out a white Swing form with a user name text field and a password field, each beside its
 * label, using GroupLayout. The panel only builds and exposes the two fields, and reading or
 * checking their content is left to whoever holds the panel. The constructor runs initComponents,
 * so both getters return the created fields.
 */
package com.garnerix.evoleon.project.services;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Ce panel permet de saisir le nom d'utilisateur et le mot de passe d'une source de services.
 * 
 */
@SuppressWarnings("serial")
public class ServiceLoginPanel extends javax.swing.JPanel {

	/**
	 * Constructeur, initialise les composants.
	 */
	public ServiceLoginPanel() {
		initComponents();
	}

	/**
	 * Cette methode est appelee depuis le constructeur pour initialiser le
	 * formulaire.
	 */
	private void initComponents() {

		loginLabel = new javax.swing.JLabel();
		loginField = new javax.swing.JTextField();
		passwordLabel = new javax.swing.JLabel();
		// A JPasswordField shows echo characters on screen instead of the typed text.
		passwordField = new javax.swing.JPasswordField();

		setBackground(new java.awt.Color(255, 255, 255));

		loginLabel.setText("Nom d'utilisateur");

		passwordLabel.setText("Mot de passe");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The two labels share a left-aligned column; both fields start at a preferred width of
		// 200 pixels and stretch up to Short.MAX_VALUE, so only the fields widen with the panel.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(loginLabel)
					.addComponent(passwordLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(loginField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
					.addComponent(passwordField, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Each label sits on its field's baseline, with a related gap between the user name row
		// and the password row; the fields keep their preferred height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(loginLabel)
					.addComponent(loginField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(passwordLabel)
					.addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}

	private javax.swing.JLabel loginLabel;

	private javax.swing.JTextField loginField;

	private javax.swing.JLabel passwordLabel;

	private javax.swing.JPasswordField passwordField;

	/**
	 * Permet de retourner le champ du nom d'utilisateur
	 */
	public JTextField getLoginField() {
		return loginField;
	}

	/**
	 * Permet de retourner le champ du mot de passe
	 */
	public JPasswordField getPasswordField() {
		// Read the value with getPassword(), which returns a char array; getText() is deprecated
		// on JPasswordField.
		return passwordField;
	}
}
