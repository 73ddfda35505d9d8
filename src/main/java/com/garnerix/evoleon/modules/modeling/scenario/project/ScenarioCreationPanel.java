/*
 * Form with a name field and a word-wrapped description area in a two-column grid, labels in
 * column 0 and inputs in column 1. Getters expose the components so a controller can bind keys and
 * read the text.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ScenarioCreationPanel extends JPanel {

	
	private JTextArea descriptionArea;
	private JLabel descriptionLabel;
	private JScrollPane descriptionPane;
	private JTextField nameField;
	private JLabel nameLabel;
		
	public ScenarioCreationPanel() {
		initComponents();
	}

	private void initComponents() {
		
		nameLabel = new JLabel();
		nameField = new JTextField();
		descriptionLabel = new JLabel();
		descriptionPane = new JScrollPane();
		descriptionArea = new JTextArea();
		
		// White background, preferred size 400 by 200, minimum width 400.
		setBackground(new Color(255, 255, 255));
		setMinimumSize(new Dimension(400,0));
		setPreferredSize(new Dimension(400, 200));
		setLayout(new GridBagLayout());
		
		nameLabel.setText("Nom");
		// Each cell gets fresh GridBagConstraints so settings such as anchor or fill do not carry
		// over to the next component.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 4, 2, 2);
		add(nameLabel, gridBagConstraints);
		
		// With explicit sizes cleared, the field's size comes from its UI delegate, and the
		// HORIZONTAL fill below stretches it to the column width.
		nameField.setMaximumSize(null);
		nameField.setMinimumSize(null);
		nameField.setPreferredSize(null);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(4, 1, 3, 4);
		add(nameField, gridBagConstraints);
		
		descriptionLabel.setText("Description");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// NORTHWEST keeps the label at the top of the tall description row instead of centred
		// vertically.
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(2, 4, 4, 2);
		add(descriptionLabel, gridBagConstraints);

		descriptionPane.setMaximumSize(null);
		// Reserves 250 by 100 for the description even when space is short.
		descriptionPane.setMinimumSize(new Dimension(250, 100));
		descriptionPane.setPreferredSize(new Dimension(250, 100));
		
		// Wrapping at word boundaries keeps long descriptions from needing horizontal scrolling.
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setMaximumSize(null);
		descriptionPane.setViewportView(descriptionArea);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Only this cell has weights, so all extra width and height goes to the description; the
		// name field widens because it shares column 1.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 1, 4, 4);
		add(descriptionPane, gridBagConstraints);
		
	}
	
	public JLabel getNameLabel() {
		return nameLabel;
	}

	public JTextField getNameField() {
		return nameField;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public JTextArea getDescriptionArea() {
		return descriptionArea;
	}
	
	
	
}
