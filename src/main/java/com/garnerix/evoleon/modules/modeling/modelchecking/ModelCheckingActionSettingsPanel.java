/*
 * A white form of two rows laid out with GridBagLayout: the action name label and text field on
 * the first row, and the undefined-link check box across the whole second row. The panel only
 * builds these widgets and exposes them through its getters; reading and writing their values is
 * left to the caller.
 */
package com.garnerix.evoleon.modules.modeling.modelchecking;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Ce panneau permet d'éditer une action de vérification de modèle
 *
 */
public class ModelCheckingActionSettingsPanel extends JPanel
{
	private JTextField actionNameField;
	private JLabel actionNameLabel;
	private JCheckBox checkUndefinedLinkCheckBox;

	/**
	 * Constructeur normal.
	 */
	public ModelCheckingActionSettingsPanel()
	{
		super();
		this.initComponents();
	}

	/**
	 * Cette méthode initialise les composants
	 * 
	 */
	private void initComponents()
	{
		actionNameLabel = new JLabel();
		actionNameField = new JTextField();
		checkUndefinedLinkCheckBox = new JCheckBox();
		
		// The panel and the check box are both set to white, so the check box does not show a
		// different background.
		this.setBackground(new Color(255, 255, 255));
		// Minimum and preferred are both 400 by 90, so a parent layout that honours them will not
		// size the form smaller.
		this.setMinimumSize(new Dimension(400, 90));
		this.setPreferredSize(new Dimension(400, 90));
		this.setLayout(new GridBagLayout());

		this.actionNameLabel.setText("Nom de l'action");
		// Clearing these sizes lets Swing compute them again from the label text.
		this.actionNameLabel.setMaximumSize(null);
		this.actionNameLabel.setMinimumSize(null);
		this.actionNameLabel.setPreferredSize(null);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 6, 2, 2);
		this.add(actionNameLabel, gridBagConstraints);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		// Spanning two columns with weightx 1 and horizontal fill lets the field take all extra
		// width, while the label column keeps its natural width.
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(8, 4, 0, 6);
		this.add(actionNameField, gridBagConstraints2);
		
		// On crée et ajoute notre case à cocher
		
		checkUndefinedLinkCheckBox.setBackground(new Color(255, 255, 255));
		checkUndefinedLinkCheckBox.setText("Vérifier aussi les liens non définis");
		checkUndefinedLinkCheckBox.setIconTextGap(6);
		checkUndefinedLinkCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				checkUndefinedLinkCheckBoxActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		// Spanning three columns puts the check box under both the label and the field.
		gridBagConstraints5.gridwidth = 3;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(6, 7, 10, 4);
		this.add(checkUndefinedLinkCheckBox, gridBagConstraints5);
	}

	private void checkUndefinedLinkCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
	}
	
	
	/**
	 * Cette méthode renvoie la JTextField dans laquelle on rentre le nom de l'action
	 */
	public JTextField getActionNameField()
	{
		return this.actionNameField;
	}
	
	/**
	 * Cette méthode renvoie la checkBox qui indique si l'on doit vérifier les liens indéfinis
	 */
	public JCheckBox getCheckUndefinedLinkCheckBox()
	{
		return this.checkUndefinedLinkCheckBox;
	}
}
