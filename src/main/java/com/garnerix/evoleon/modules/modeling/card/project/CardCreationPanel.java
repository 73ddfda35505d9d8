/*
 * Builds the Swing form of the card creation dialog as a white GridBagLayout panel in which each
 * row puts a label in column 0 and its field in column 1, through addLabel and addField. Every
 * component is created and placed once, from the constructor, and the getters hand the live
 * components out, so outside code reads the user's choices and fills the prototype list. The card
 * kind and the connection state are two separate button groups, each starting with one button
 * selected.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Vue de la boite de dialogue de création de fiche : labels en colonne 0, champs en colonne 1.
 * Le modèle de la liste des prototypes est fixé par le contrôleur.
 */
public class CardCreationPanel extends JPanel {

	private JTextField nameField;
	/**
	 * The getter returns this text area itself, while the grid holds the scroll pane that wraps
	 * it.
	 */
	private JTextArea descriptionArea;
	private JComboBox<Object> prototypeCombo;
	private JRadioButton singleRadio;
	private JRadioButton multipleRadio;
	private JRadioButton prototypeRadio;
	private JRadioButton refListRadio;
	private JRadioButton notConnectedRadio;
	private JRadioButton connectedRadio;
	private JButton connectedButton;
	private JLabel connectedLabel;

	public CardCreationPanel() {
		initComponents();
	}

	private void initComponents() {

		nameField = new JTextField();
		descriptionArea = new JTextArea();
		prototypeCombo = new JComboBox<Object>();
		// The true argument selects "Fiche simple", so the kind group starts with a selection, as
		// the connection group does with "Non connectée".
		singleRadio = new JRadioButton("Fiche simple", true);
		multipleRadio = new JRadioButton("Fiche multiple");
		prototypeRadio = new JRadioButton("Prototype");
		refListRadio = new JRadioButton("Liste de références");
		notConnectedRadio = new JRadioButton("Non connectée", true);
		connectedRadio = new JRadioButton("Connectée");
		connectedButton = new JButton("Connecter...");
		connectedLabel = new JLabel("Fiche non connectée");

		// Two separate groups: picking a card kind never clears the connection choice, and within
		// each group only one button stays selected.
		ButtonGroup kindGroup = new ButtonGroup();
		kindGroup.add(singleRadio);
		kindGroup.add(multipleRadio);
		kindGroup.add(prototypeRadio);
		kindGroup.add(refListRadio);

		ButtonGroup connectionGroup = new ButtonGroup();
		connectionGroup.add(notConnectedRadio);
		connectionGroup.add(connectedRadio);

		setBackground(new Color(255, 255, 255));
		// The minimum width of 450 with height 0 stops the form from being narrowed below 450
		// pixels by a layout that honours minimum sizes, while leaving the height free.
		setMinimumSize(new Dimension(450, 0));
		setPreferredSize(new Dimension(450, 300));
		setLayout(new GridBagLayout());

		addLabel("Nom", 0, GridBagConstraints.WEST);
		addField(nameField, 0, GridBagConstraints.HORIZONTAL, 0.0);

		addLabel("Description", 1, GridBagConstraints.NORTHWEST);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		// The scroll pane, not the area, is put into the grid; its 250x80 minimum and preferred
		// sizes keep the description row 80 pixels tall.
		JScrollPane descriptionPane = new JScrollPane(descriptionArea);
		descriptionPane.setMinimumSize(new Dimension(250, 80));
		descriptionPane.setPreferredSize(new Dimension(250, 80));
		// This is the only row with weighty 1.0, so all extra height goes to the description, and
		// fill BOTH lets the scroll pane grow with it.
		addField(descriptionPane, 1, GridBagConstraints.BOTH, 1.0);

		addLabel("Prototype", 2, GridBagConstraints.WEST);
		addField(prototypeCombo, 2, GridBagConstraints.HORIZONTAL, 0.0);

		addLabel("Type", 3, GridBagConstraints.WEST);
		addField(buildRow(singleRadio, multipleRadio, prototypeRadio, refListRadio), 3, GridBagConstraints.HORIZONTAL, 0.0);

		addLabel("Connexion", 4, GridBagConstraints.WEST);
		addField(buildRow(notConnectedRadio, connectedRadio, connectedButton), 4, GridBagConstraints.HORIZONTAL, 0.0);

		// No label on row 5, so the connection status text sits under the connection row, in the
		// field column.
		addField(connectedLabel, 5, GridBagConstraints.HORIZONTAL, 0.0);
	}

	/**
	 * Lays the components out left to right with 2-pixel gaps in one cell; making the row and each
	 * component non-opaque lets the white background show through.
	 */
	private JPanel buildRow(javax.swing.JComponent... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		row.setOpaque(false);
		for (javax.swing.JComponent component : components) {
			component.setOpaque(false);
			row.add(component);
		}
		return row;
	}

	/**
	 * The anchor places the label within its cell: the description row uses NORTHWEST so its label
	 * stays at the top of the tall row.
	 */
	private void addLabel(String text, int gridy, int anchor) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.anchor = anchor;
		gridBagConstraints.insets = new Insets(2, 4, 2, 2);
		add(new JLabel(text), gridBagConstraints);
	}

	/**
	 * weightx 1.0 gives column 1 all the extra width, since labels have weightx 0; fill decides
	 * whether the component stretches across it.
	 */
	private void addField(java.awt.Component component, int gridy, int fill, double weighty) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.fill = fill;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = weighty;
		gridBagConstraints.insets = new Insets(2, 1, 2, 4);
		add(component, gridBagConstraints);
	}

	public JTextField getNameField() {
		return nameField;
	}

	public JTextArea getDescriptionArea() {
		return descriptionArea;
	}

	public JComboBox<Object> getPrototypeCombo() {
		return prototypeCombo;
	}

	public JRadioButton getMultipleRadio() {
		return multipleRadio;
	}

	public JRadioButton getPrototypeRadio() {
		return prototypeRadio;
	}

	public JRadioButton getRefListRadio() {
		return refListRadio;
	}

	public JRadioButton getConnectedRadio() {
		return connectedRadio;
	}

	public JButton getConnectedButton() {
		return connectedButton;
	}

	public JLabel getConnectedLabel() {
		return connectedLabel;
	}
}
