/*
 * Lays out the white form used to name a new picture, choose its format and define its size, and
 * exposes each component through a getter so a controller can read and wire them. The outer
 * GridBagLayout puts labels in column 0 and inputs in column 1, with rows for name (0), format (1)
 * and size (2). The size cell is a nested panel: the dimension radio is on its row 0, the width
 * and height fields on row 1 and the clipboard radio on row 3. The two radios share a ButtonGroup,
 * so exactly one is selected, the dimension radio by default. The panel's own action handlers are
 * empty, so any behaviour comes from listeners added from outside.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class PictureCreationPanel extends javax.swing.JPanel
{

	/** Creates new form PictureCreationPanel */
	public PictureCreationPanel()
	{
		this.initComponents();
	}
	
	/**
	 * Every component is created first because the layout code below refers to these fields, which
	 * stay null until assigned here.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{//GEN-HEADEREND:initComponents
		buttonGroup1 = new ButtonGroup();
		nameLabel = new JLabel();
		nameField = new JTextField();
		jPanel1 = new JPanel();
		dimensionRadio = new JRadioButton();
		widthLabel = new JLabel();
		widthField = new JTextField();
		heightLabel = new JLabel();
		heightField = new JTextField();
		clipboardRadio = new JRadioButton();
		sizeLabel = new JLabel();
		formatCombo = new JComboBox();
		formatLabel = new JLabel();

		// The minimum width is fixed at 400 while the minimum height is left at 0, so only the
		// width is held.
		this.setBackground(new Color(255, 255, 255));
		this.setMinimumSize(new Dimension(400, 0));
		this.setPreferredSize(new Dimension(400, 160));
		this.setLayout(new GridBagLayout());

		nameLabel.setText("Nom");
		GridBagConstraints gridBagConstraints1;
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 3, 3, 3);
		this.add(nameLabel, gridBagConstraints1);

		// The controller selects this default text, so typing replaces it.
		nameField.setText("Nouvelle image");
			//Pour remplir la fenêtre
		nameField.setMaximumSize(null);
		// Clearing both sizes lets the field use its computed sizes. It stretches because column 1
		// receives the extra width from the nested panel's weightx of 1.0, and GridBagLayout gives
		// a column the largest weight among its cells.
		nameField.setMinimumSize(null);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(3, 5, 5, 0);
		this.add(nameField, gridBagConstraints1);

		jPanel1 .setBackground(new Color(255, 255, 255));
		jPanel1 .setLayout(new GridBagLayout());

		dimensionRadio .setBackground(new Color(255, 255, 255));
		// Joining the group makes the two radios mutually exclusive.
		buttonGroup1.add(dimensionRadio);
		// Dimension mode is the default, which fits the size fields starting out enabled; the
		// controller's clipboard listener toggles them later.
		dimensionRadio .setSelected(true);
		dimensionRadio .setText("Définir des dimensions");
		dimensionRadio .addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				dimensionRadioActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		// Spanning four columns covers the width label, width field, height label and height field
		// below.
		gridBagConstraints1.gridwidth = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 0, 3, 0);
		jPanel1 .add(dimensionRadio, gridBagConstraints1);

		widthLabel .setText("Largeur");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		// The 40-pixel left inset indents the size inputs under the radio's text.
		gridBagConstraints1.insets = new Insets(0, 40, 0, 3);
		jPanel1 .add(widthLabel, gridBagConstraints1);

		// Both sizes default to "100", so the form passes the controller's integer check without
		// edits.
		widthField .setText("100");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		// The width and height fields both have weightx 1.0, so they share the extra horizontal
		// space equally.
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 3);
		jPanel1 .add(widthField, gridBagConstraints1);

		heightLabel .setText("Hauteur");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 3);
		jPanel1 .add(heightLabel, gridBagConstraints1);

		heightField .setText("100");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		jPanel1 .add(heightField, gridBagConstraints1);

		clipboardRadio .setBackground(new Color(255, 255, 255));
		buttonGroup1.add(clipboardRadio);
		clipboardRadio .setText("Créer à partir du presse-papier");
		clipboardRadio .addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				clipboardRadioActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		// Row 2 of the nested panel is empty and takes no space, so the radio sits directly under
		// the size inputs. weighty 1.0 with NORTHWEST keeps it at the top and puts any slack
		// below.
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.gridwidth = 4;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;		
		gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
		jPanel1 .add(clipboardRadio, gridBagConstraints1);

		// The nested panel goes in the outer grid's input column on the size row, beside the
		// "Taille" label.
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
			//Pour remplir la fenêtre
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		this.add(jPanel1 , gridBagConstraints1);

		sizeLabel .setText("Taille");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(5, 3, 3, 3);
		this.add(sizeLabel, gridBagConstraints1);

		// These items are replaced when the controller calls loadFormatList.
		formatCombo.setModel(new DefaultComboBoxModel(new String[]
		{ "Item 1", "Item 2", "Item 3", "Item 4" }) );
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 5, 5, 0);
		// Without fill, the combo keeps its preferred width, anchored left.
		this.add(formatCombo, gridBagConstraints1);

		formatLabel.setText("Format");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 3, 3, 3);
		this.add(formatLabel, gridBagConstraints1);

	}//GEN-END:initComponents
	
	/**
	 * Both handlers do nothing; the radio-driven enabling is done by the controller's
	 * ItemListener.
	 */
	private void dimensionRadioActionPerformed(ActionEvent evt)//GEN-FIRST:event_dimensionRadioActionPerformed
	{//GEN-HEADEREND:event_dimensionRadioActionPerformed
	}//GEN-LAST:event_dimensionRadioActionPerformed
	
	private void clipboardRadioActionPerformed(ActionEvent evt)//GEN-FIRST:event_clipboardRadioActionPerformed
	{//GEN-HEADEREND:event_clipboardRadioActionPerformed
	}//GEN-LAST:event_clipboardRadioActionPerformed
	
	// Variables déclaration - ne pas modifier//GEN-BEGIN:variables
	private ButtonGroup buttonGroup1;
	private JRadioButton clipboardRadio;
	private JRadioButton dimensionRadio;
	private JComboBox formatCombo;
	private JLabel formatLabel;
	private JTextField heightField;
	private JLabel heightLabel;
	private JPanel jPanel1;
	private JTextField nameField;
	private JLabel nameLabel;
	private JLabel sizeLabel;
	private JTextField widthField;
	private JLabel widthLabel;
	// Fin de déclaration des variables//GEN-END:variables

	public JLabel getNameLabel()
	{
		// The getters return the live components, so callers read and change the form directly.
		return nameLabel;
	}

	public JTextField getNameField()
	{
		return nameField;
	}

	public JLabel getFormatLabel()
	{
		return formatLabel;
	}	
	
	public JComboBox getFormatCombo()
	{
		return formatCombo;
	}	

	public JLabel getSizeLabel()
	{
		return sizeLabel;
	}

	public JRadioButton getDimensionRadio()
	{
		return dimensionRadio;
	}

	public JLabel getWidthLabel()
	{
		return widthLabel;
	}

	public JTextField getWidthField()
	{
		return widthField;
	}

	public JLabel getHeightLabel()
	{
		return heightLabel;
	}

	public JTextField getHeightField()
	{
		return heightField;
	}

	public JRadioButton getClipboardRadio()
	{
		return clipboardRadio;
	}


	
}
