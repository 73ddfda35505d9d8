/*
 * Builds the Swing form that PictureResizeController fills and reads: labels for the original
 * width and height, text fields and Pixels/% combos for the target size, and a keep-proportions
 * check box. All visible controls sit in one white panel with a null layout, each placed at fixed
 * pixel bounds, and that panel goes at the north of a BorderLayout while an empty GridBagLayout
 * panel fills the center. Getters expose only the controls the controller reads or writes; the
 * rest are fixed decoration set up once in initComponents.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Being a JPanel, the form is passed directly as the content of the resize dialog.
 */
public class PictureResizePanel extends JPanel {

	private JLabel originalSizeLabel;
	private JLabel originalWidthLabel;
	private JLabel originalHeightLabel;
	private JLabel originalWidthValue;
	private JLabel originalHeightValue;
	private JSeparator jSeparator1;
	private JLabel transformedSizeLabel;
	private JLabel transformedWidthLabel;
	private JLabel transformedHeightLabel;
	private JComboBox transformedHeightCombo;
	private JTextField transformedHeightField;
	private JTextField transformedWidthField;
	private JComboBox transformedWidthCombo;
	private JSeparator jSeparator2;
	private JPanel originalPanel;
	private JPanel transformedPanel;
	private JCheckBox proportionCheckBox;

	public PictureResizePanel() {
		initComponents();
	}

	private void initComponents() {
		originalPanel = new JPanel();
		originalSizeLabel = new JLabel();
		originalWidthLabel = new JLabel();
		originalHeightLabel = new JLabel();
		originalWidthValue = new JLabel();
		originalHeightValue = new JLabel();
		jSeparator1 = new JSeparator();
		transformedSizeLabel = new JLabel();
		transformedWidthLabel = new JLabel();
		transformedHeightLabel = new JLabel();
		transformedWidthField = new JTextField();
		transformedHeightField = new JTextField();
		transformedWidthCombo = new JComboBox();
		transformedHeightCombo = new JComboBox();
		jSeparator2 = new JSeparator();
		proportionCheckBox = new JCheckBox();
		transformedPanel = new JPanel();

		setBackground(new Color(255, 255, 255));
		setLayout(new BorderLayout(5, 5));

		originalPanel.setBackground(new Color(255, 255, 255));
		originalPanel.setMinimumSize(new Dimension(380, 400));
		originalPanel.setPreferredSize(new Dimension(380, 170));
		originalPanel.setRequestFocusEnabled(false);
		originalPanel.setVerifyInputWhenFocusTarget(false);
		// With a null layout each child appears only where its setBounds call places it; the
		// 380x170 preferred size is what the outer BorderLayout uses for the north region's
		// height.
		originalPanel.setLayout(null);

		originalSizeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		originalSizeLabel.setForeground(new Color(0, 159, 227));
		originalSizeLabel.setText("Taille originale");
		originalPanel.add(originalSizeLabel);
		// The title is 15 pixels high from y 3, so jSeparator1 at y 17 sits just beneath it as an
		// underline.
		originalSizeLabel.setBounds(3, 3, 86, 15);

		originalWidthLabel.setText("Largeur :");
		originalPanel.add(originalWidthLabel);
		originalWidthLabel.setBounds(25, 26, 60, 14);

		originalHeightLabel.setText("Hauteur :");
		originalPanel.add(originalHeightLabel);
		originalHeightLabel.setBounds(25, 45, 60, 14);

		originalWidthValue.setText("Largeur");
		originalPanel.add(originalWidthValue);
		originalWidthValue.setBounds(94, 26, 60, 14);

		originalHeightValue.setText("Hauteur");
		originalPanel.add(originalHeightValue);
		originalHeightValue.setBounds(94, 45, 70, 14);

		jSeparator1.setBackground(new Color(0, 159, 227));
		jSeparator1.setForeground(new Color(0, 159, 227));
		jSeparator1.setMinimumSize(new Dimension(330, 2));
		jSeparator1.setOpaque(true);
		jSeparator1.setPreferredSize(new Dimension(330, 2));
		originalPanel.add(jSeparator1);
		jSeparator1.setBounds(3, 17, 330, 2);

		transformedSizeLabel.setBackground(new Color(255, 255, 255));
		transformedSizeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		transformedSizeLabel.setForeground(new Color(0, 159, 227));
		transformedSizeLabel.setText("Taille après transformation");
		transformedSizeLabel.setMaximumSize(new Dimension(200, 15));
		transformedSizeLabel.setMinimumSize(new Dimension(200, 15));
		transformedSizeLabel.setPreferredSize(new Dimension(200, 15));
		originalPanel.add(transformedSizeLabel);
		transformedSizeLabel.setBounds(3, 64, 200, 15);

		transformedWidthLabel.setText("Largeur :");
		originalPanel.add(transformedWidthLabel);
		transformedWidthLabel.setBounds(25, 88, 60, 14);

		transformedHeightLabel.setText("Hauteur :");
		originalPanel.add(transformedHeightLabel);
		transformedHeightLabel.setBounds(25, 115, 60, 14);

        transformedWidthField.setMinimumSize(new Dimension(100, 20));
        transformedWidthField.setPreferredSize(new Dimension(100, 20));
		originalPanel.add(transformedWidthField);
		// Under the null layout these bounds override the 100x20 sizes set above, so the field is
		// drawn 60 pixels wide.
		transformedWidthField.setBounds(94, 85, 60, 20);

        transformedHeightField.setMinimumSize(new Dimension(100, 20));
        transformedHeightField.setPreferredSize(new Dimension(100, 20));
		originalPanel.add(transformedHeightField);
		transformedHeightField.setBounds(94, 112, 60, 20);

		// Entry order matters: the controller treats index 0 as pixels and index 1 as percent.
		transformedWidthCombo.setModel(new DefaultComboBoxModel(new String[] { "Pixels", "%" }));
        transformedWidthCombo.setMaximumSize(null);
        transformedWidthCombo.setMinimumSize(new Dimension(100, 19));
        transformedWidthCombo.setPreferredSize(new Dimension(100, 19));
		originalPanel.add(transformedWidthCombo);
		transformedWidthCombo.setBounds(160, 85, 100, 19);

		transformedHeightCombo.setModel(new DefaultComboBoxModel(new String[] { "Pixels", "%" }));
        transformedHeightCombo.setMaximumSize(null);
        transformedHeightCombo.setMinimumSize(new Dimension(100, 19));
        transformedHeightCombo.setPreferredSize(new Dimension(100, 19));
		originalPanel.add(transformedHeightCombo);
		// The height row repeats the width row 27 pixels lower, keeping fields at x 94 and combos
		// at x 160.
		transformedHeightCombo.setBounds(160, 112, 100, 19);

		jSeparator2.setBackground(new Color(0, 159, 227));
		jSeparator2.setForeground(new Color(0, 159, 227));
		jSeparator2.setMinimumSize(new Dimension(320, 2));
		jSeparator2.setOpaque(true);
		jSeparator2.setPreferredSize(new Dimension(320, 2));
		originalPanel.add(jSeparator2);
		// Same underline role as jSeparator1, under the transformed-size title at y 64.
		jSeparator2.setBounds(3, 77, 330, 2);

		proportionCheckBox.setBackground(new Color(255, 255, 255));
		// Checked by default, so proportions are kept from the first edit.
		proportionCheckBox.setSelected(true);
		proportionCheckBox.setText("Conserver les proportions");
		proportionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		proportionCheckBox.setIconTextGap(6);
		proportionCheckBox.setMargin(new Insets(0, 0, 0, 0));
		originalPanel.add(proportionCheckBox);
		proportionCheckBox.setBounds(70, 143, 190, 20);

		add(originalPanel, BorderLayout.NORTH);

		transformedPanel.setBackground(new Color(255, 255, 255));
		// Empty center panel that takes any space the dialog gives beyond the north panel's
		// preferred height.
		transformedPanel.setLayout(new GridBagLayout());
		add(transformedPanel, BorderLayout.CENTER);
	}

	/**
	 * Getters return the live components; the controller attaches its listeners and key bindings
	 * to them.
	 */
	public JTextField getWidthField() {
		return this.transformedWidthField;
	}
	public JTextField getHeightField() {
		return this.transformedHeightField;
	}
	public JComboBox getWidthCombo() {
		return this.transformedWidthCombo;
	}
	public JComboBox getHeightCombo() {
		return this.transformedHeightCombo;
	}
	public JCheckBox getProportionCheckBox() {
		return this.proportionCheckBox;
	}
	/**
	 * These labels start with placeholder text that the controller replaces with the original
	 * sizes in pixels.
	 */
	public JLabel getOriginalWidthValue() {
		return this.originalWidthValue;
	}
	public JLabel getOriginalHeightValue() {
		return this.originalHeightValue;
	}

}
