/*
 * Builds a white Swing form with three labelled text fields, for a name, a description and a URL,
 * placed by GroupLayout in two columns with the labels on the left and the fields on the right.
 * The panel only lays out the fields and hands them out through getters. It reads, checks and
 * stores nothing itself, so callers read the entered text from the returned JTextField objects.
 * The constructor runs initComponents, which creates every component before any getter can be
 * called.
 */
package com.garnerix.evoleon.project.services;

import javax.swing.JTextField;

/**
 * Ce panel permet de saisir le nom, la description et l'URL d'une nouvelle source de services.
 * 
 */
@SuppressWarnings("serial")
public class AddServiceSourcePanel extends javax.swing.JPanel {

	/**
	 * Constructeur, initialise les composants.
	 */
	public AddServiceSourcePanel() {
		// Every component field is assigned only inside initComponents, so skipping this call
		// would leave each getter returning null.
		initComponents();
	}

	/**
	 * Cette methode est appelee depuis le constructeur pour initialiser le
	 * formulaire.
	 */
	private void initComponents() {

		nomLabel = new javax.swing.JLabel();
		nomField = new javax.swing.JTextField();
		descriptionLabel = new javax.swing.JLabel();
		descriptionField = new javax.swing.JTextField();
		urlLabel = new javax.swing.JLabel();
		urlField = new javax.swing.JTextField();

		// RGB 255, 255, 255 is white; this sets only the panel's own background, not that of its
		// labels or fields.
		setBackground(new java.awt.Color(255, 255, 255));

		nomLabel.setText("Nom");

		descriptionLabel.setText("Description");

		urlLabel.setText("URL");

		// GroupLayout is bound to the container passed to its constructor, so it must be installed
		// on this same panel, as the next line does.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the labels share one left-aligned column, followed by an unrelated gap,
		// then the fields start at a preferred width of 280 pixels and may grow up to
		// Short.MAX_VALUE, so widening the panel widens only the fields.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(nomLabel)
					.addComponent(descriptionLabel)
					.addComponent(urlLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(nomField, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
					.addComponent(descriptionField, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
					.addComponent(urlField, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Vertically each label sits on the baseline of its field, in the order name, description,
		// URL, with related gaps between rows; the fields are held at their preferred height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(nomLabel)
					.addComponent(nomField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(descriptionLabel)
					.addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(urlLabel)
					.addComponent(urlField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}

	private javax.swing.JLabel nomLabel;

	private javax.swing.JTextField nomField;

	private javax.swing.JLabel descriptionLabel;

	private javax.swing.JTextField descriptionField;

	private javax.swing.JLabel urlLabel;

	private javax.swing.JTextField urlField;

	/**
	 * Permet de retourner le champ du nom de la source
	 */
	public JTextField getNomField() {
		// Returns the same component on every call; its getText() holds whatever the user typed,
		// possibly an empty string.
		return nomField;
	}

	/**
	 * Permet de retourner le champ de la description de la source
	 */
	public JTextField getDescriptionField() {
		return descriptionField;
	}

	/**
	 * Permet de retourner le champ de l'URL de la source
	 */
	public JTextField getUrlField() {
		return urlField;
	}
}
