/*
 * Builds the form that edits one IntraneonServer: a two-column GridBagLayout with labels in column
 * 0 and inputs in column 1, ordered by row as name, URL, user, remember-user checkbox, password,
 * remember-password checkbox and description. The constructor creates and lays out every component
 * at once, and the getters hand those same components to IntraneonServerSettingsController, which
 * writes the server's values into them before showing the dialog and reads them back after it
 * closes.
 */
package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Display panel of the configurator data of all IntraneonServer
 * 
 * 
 */
public class IntraneonServerSettingsPanel extends JPanel
{

	/**
	 * Every component is created only in initComponents, which the constructor runs, so each
	 * getter returns a non-null component once the panel exists.
	 */
	private javax.swing.JLabel descriptionLabel;
	private javax.swing.JScrollPane descriptionPane;
	private javax.swing.JTextArea descriptionTextArea;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JTextField nameTextField;
	private javax.swing.JLabel passwordLabel;
	private javax.swing.JPasswordField passwordPasswordField;
	private javax.swing.JLabel uRLLabel;
	private javax.swing.JTextField uRLTextField;
	private javax.swing.JLabel userLabel;
	private javax.swing.JTextField userTextField;

	private JCheckBox rememberUsernameCheckbox;
	private JCheckBox rememberPasswordCheckbox;

	/**
	 * Basic constructor
	 */
	public IntraneonServerSettingsPanel()
	{
		// Must run before any getter is called; the settings controller calls setText and
		// setSelected on these components right after constructing the panel.
		initComponents();
	}

	/**
	 * @return Return the decriptionPane.
	 */
	public javax.swing.JScrollPane getDecriptionPane()
	{
		// This pane only wraps descriptionTextArea; the description text is read through
		// getDescriptionTextArea, not through this pane.
		return descriptionPane;
	}

	/**
	 * @return Return the descriptionLabel.
	 */
	public javax.swing.JLabel getDescriptionLabel()
	{
		return descriptionLabel;
	}

	/**
	 * @return Return the descriptionTextArea.
	 */
	public javax.swing.JTextArea getDescriptionTextArea()
	{
		return descriptionTextArea;
	}

	/**
	 * @return Return the nameLabel.
	 */
	public javax.swing.JLabel getNameLabel()
	{
		return nameLabel;
	}

	/**
	 * @return Return the nameTextField.
	 */
	public javax.swing.JTextField getNameTextField()
	{
		return nameTextField;
	}

	/**
	 * @return Return the passwordLabel.
	 */
	public javax.swing.JLabel getPasswordLabel()
	{
		return passwordLabel;
	}

	/**
	 * @return Return the passwordPasswordField.
	 */
	public javax.swing.JPasswordField getPasswordPasswordField()
	{
		// Returns the field itself; the controller turns its char array into a String with
		// String.valueOf.
		return passwordPasswordField;
	}

	/**
	 * @return Return the uRLLabel.
	 */
	public javax.swing.JLabel getURLLabel()
	{
		return uRLLabel;
	}

	/**
	 * @return Return the uRLTextField.
	 */
	public javax.swing.JTextField getURLTextField()
	{
		return uRLTextField;
	}

	/**
	 * @return Return the userLabel.
	 */
	public javax.swing.JLabel getUserLabel()
	{
		return userLabel;
	}

	/**
	 * @return Return the userTextField.
	 */
	public javax.swing.JTextField getUserTextField()
	{
		return userTextField;
	}
	
	/**
	 * @return Return the checkbox to memorize the login/username
	 */
	public JCheckBox getRememberUsername(){
		return rememberUsernameCheckbox;
	}
	
	/**
	 * @return Return the checkbox to memorize the password
	 */
	public JCheckBox getRememberPassword(){
		return rememberPasswordCheckbox;
	}

	private void initComponents()
	{
		nameLabel = new javax.swing.JLabel();
		uRLLabel = new javax.swing.JLabel();
		nameTextField = new javax.swing.JTextField();
		uRLTextField = new javax.swing.JTextField();
		userLabel = new javax.swing.JLabel();
		userTextField = new javax.swing.JTextField();
		passwordLabel = new javax.swing.JLabel();
		passwordPasswordField = new javax.swing.JPasswordField();
		descriptionLabel = new javax.swing.JLabel();
		descriptionPane = new javax.swing.JScrollPane();
		descriptionTextArea = new javax.swing.JTextArea();
		rememberUsernameCheckbox = new JCheckBox();
		rememberPasswordCheckbox = new JCheckBox();

		// A minimum height of 0 sets no floor on the panel's height; 400 x 250 is the size it asks
		// for.
		setBackground(new Color(255, 255, 255));
		setMinimumSize(new java.awt.Dimension(400, 0));
		setPreferredSize(new java.awt.Dimension(400, 250));
		setLayout(new java.awt.GridBagLayout());

		nameLabel.setBackground(new Color(255, 255, 255));
		nameLabel.setText("Nom du serveur");
		// Only this label gets an explicit size; GridBagLayout sizes a column from the widest of
		// its components, so the 90 px width sets a floor for the whole label column.
		nameLabel.setMaximumSize(new java.awt.Dimension(90, 20));
		nameLabel.setMinimumSize(new java.awt.Dimension(90, 20));
		nameLabel.setPreferredSize(new java.awt.Dimension(90, 20));
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Labels get 5 px on the left and 4 px on the right; the input cells use 0 and 5, so the
		// two columns sit 4 px apart.
		gridBagConstraints.insets = new Insets(4, 5, 0, 4);
		add(nameLabel, gridBagConstraints);

		uRLLabel.setBackground(new Color(255, 255, 255));
		uRLLabel.setText("URL du serveur");
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(4, 5, 0, 4);
		add(uRLLabel, gridBagConstraints1);

		// A null maximum restores the field's computed maximum, and a minimum width of 0 lets it
		// shrink: a row wants 90 + 9 + 365 + 5 = 469 px, more than the 400 px preferred width, and
		// GridBagLayout falls back toward minimum sizes when the preferred layout does not fit.
		nameTextField.setMaximumSize(null);
		nameTextField.setMinimumSize(new java.awt.Dimension(0, 20));
		nameTextField.setPreferredSize(new java.awt.Dimension(365, 20));
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.insets = new Insets(4, 0, 0, 5);
		add(nameTextField, gridBagConstraints2);

		uRLTextField.setMaximumSize(null);
		uRLTextField.setMinimumSize(new java.awt.Dimension(0, 20));
		uRLTextField.setPreferredSize(new java.awt.Dimension(365, 20));
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.insets = new Insets(4, 0, 0, 5);
		add(uRLTextField, gridBagConstraints3);

		userLabel.setBackground(new Color(255, 255, 255));
		userLabel.setText("Utilisateur");
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(4, 5, 0, 4);
		add(userLabel, gridBagConstraints4);

		userTextField.setMaximumSize(null);
		userTextField.setMinimumSize(new java.awt.Dimension(0, 20));
		userTextField.setPreferredSize(new java.awt.Dimension(365, 20));
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints5.insets = new Insets(4, 0, 0, 5);
		add(userTextField, gridBagConstraints5);

		passwordLabel.setBackground(new Color(255, 255, 255));
		passwordLabel.setText("Mot de passe");
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		// Row 4, not 3, because row 3 holds the remember-username checkbox added later; rows
		// follow gridy, not the order of the add calls.
		gridBagConstraints6.gridy = 4;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints6.insets = new Insets(4, 5, 0, 4);
		add(passwordLabel, gridBagConstraints6);

		passwordPasswordField.setMaximumSize(null);
		passwordPasswordField.setMinimumSize(new java.awt.Dimension(0, 20));
		passwordPasswordField.setPreferredSize(new java.awt.Dimension(365, 20));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 4;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.insets = new Insets(4, 0, 0, 5);
		add(passwordPasswordField, gridBagConstraints7);

		descriptionLabel.setBackground(new Color(255, 255, 255));
		descriptionLabel.setText("Description");
		// Top alignment keeps the label level with the first line of the multi-line area instead
		// of its vertical middle.
		descriptionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 6;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
		// Only the description row has a 4 px bottom inset, as it is the last row of the form.
		gridBagConstraints8.insets = new Insets(4, 5, 4, 4);
		add(descriptionLabel, gridBagConstraints8);

		// The scroll pane's own border is removed and a line border is drawn around the viewport
		// instead, so exactly one outline frames the text.
		descriptionPane.setBorder(null);
		descriptionPane.setViewportBorder(BorderFactory.createLineBorder(UbloGUIDesign.SERVER_DESCRIPTION_BORDER_COLOR));
		// Equal minimum and preferred sizes keep the area at least 80 px tall when the dialog is
		// small.
		descriptionPane.setMinimumSize(new java.awt.Dimension(250, 80));
		descriptionPane.setPreferredSize(new java.awt.Dimension(250, 80));

		// Wrapping at word boundaries means long descriptions grow downward and scroll vertically
		// rather than sideways.
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setWrapStyleWord(true);
		descriptionTextArea.setMaximumSize(null);
		descriptionTextArea.setMinimumSize(new java.awt.Dimension(104, 22));
		// The text area lives inside the pane; only the pane is added to the panel.
		descriptionPane.setViewportView(descriptionTextArea);

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 6;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
		// These are the only non-zero weights, so all extra width goes to column 1 and all extra
		// height to row 6, while the other rows keep their preferred heights.
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.weighty = 1.0;
		gridBagConstraints9.insets = new Insets(4, 0, 4, 5);
		add(descriptionPane, gridBagConstraints9);

		// Checkbox for username
		rememberUsernameCheckbox.setBackground(new Color(255, 255, 255));
		rememberUsernameCheckbox.setText("Se souvenir de l'utilisateur");

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		// Row 3 places this checkbox directly under the user field it relates to.
		gridBagConstraints10.gridy = 3;
		// No fill, so the checkbox keeps its preferred size and sits at the line-end edge of
		// column 1; column 0 of this row stays empty.
		gridBagConstraints10.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints10.insets = new Insets(4, 0, 0, 5);
		add(rememberUsernameCheckbox, gridBagConstraints10);

		// Checkbox for password
		rememberPasswordCheckbox.setBackground(new Color(255, 255, 255));
		rememberPasswordCheckbox.setText("Se souvenir du mot de passe");

		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 5;
		// Row 5, between the password field and the description, mirrors the username checkbox
		// layout.
		gridBagConstraints11.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints11.insets = new Insets(4, 0, 0, 5);
		add(rememberPasswordCheckbox, gridBagConstraints11);
	}
}
