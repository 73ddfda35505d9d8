/*
 * Lays out the new-class form in a GridBagLayout grid: ancestor in row 0, package in row 1, class
 * name in row 2, a scrolled word-wrapping comment area in row 3 and an advanced toggle button in
 * row 4. Column 0 holds the labels, column 1 the fields and column 2 the two browse buttons, while
 * the name and comment fields span columns 1 and 2. The constructor builds every component, then
 * the simple form removes the ancestor row and hides the package row, while the full form removes
 * the advanced button. Getters hand each control to NewClassController, which attaches the
 * listeners that act on them.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewClassPanel extends JPanel {

    // Constructor =============================================================
    public NewClassPanel(boolean simple) {
	// Components must exist before the mode switch below can remove or hide them.
	initComponents();
	if (simple) {
	    // The ancestor row is removed, so it cannot be shown in this mode, while the package row
	    // is only hidden so that NewClassController.treatAdvanced can reveal it.
	    remove(ancestorLabel);
	    remove(ancestorValue);
	    remove(browseAncestorButton);
	    packageLabel.setVisible(false);
	    packageValue.setVisible(false);
	    browsePackageButton.setVisible(false);
	} else {
	    // The full form already shows every row, so the toggle has nothing to reveal.
	    remove(advancedButton);
	}
    }

    // Methods =================================================================
    private void initComponents() {
	packageLabel = new JLabel();
	ancestorLabel = new JLabel();
	classNameLabel = new JLabel();
	commentLabel = new JLabel();
	packageValue = new JTextField();
	ancestorValue = new JTextField();
	classNameValue = new JTextField();
	commentPanel = new JScrollPane();
	commentValue = new JTextArea();
	browsePackageButton = new JButton();
	browseAncestorButton = new JButton();
	advancedButton = new JButton();

	// White background, a 400 pixel minimum width with no minimum height, and a preferred size of
	// 400 by 200.
	setBackground(new Color(255, 255, 255));
	setMinimumSize(new Dimension(400, 0));
	setPreferredSize(new Dimension(400, 200));
	setLayout(new GridBagLayout());

	packageLabel.setText("Paquetage :");
	// Passing null clears any explicit size, so Swing falls back to the sizes the label's UI
	// computes.
	packageLabel.setMaximumSize(null);
	packageLabel.setMinimumSize(null);
	packageLabel.setPreferredSize(null);
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// Package is in row 1, between ancestor and class name; GridBagLayout ignores invisible
	// components, so hiding this row removes its space.
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	// Insets are top, left, bottom, right: labels get 4 pixels from the left edge, 3 below and to
	// the right, and none above.
	gridBagConstraints.insets = new Insets(0, 4, 3, 3);
	add(packageLabel, gridBagConstraints);

	ancestorLabel.setText("Classe ancêtre :");
	ancestorLabel.setMaximumSize(null);
	ancestorLabel.setMinimumSize(null);
	ancestorLabel.setPreferredSize(null);
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.anchor = GridBagConstraints.WEST;
	gridBagConstraints1.insets = new Insets(0, 4, 3, 3);
	add(ancestorLabel, gridBagConstraints1);

	classNameLabel.setText("Nom de classe :");
	classNameLabel.setMaximumSize(null);
	classNameLabel.setMinimumSize(null);
	classNameLabel.setPreferredSize(null);
	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 2;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	gridBagConstraints2.insets = new Insets(0, 4, 3, 3);
	add(classNameLabel, gridBagConstraints2);

	commentLabel.setText("Commentaire :");
	commentLabel.setMaximumSize(null);
	commentLabel.setMinimumSize(null);
	commentLabel.setPreferredSize(null);
	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 3;
	// NORTHWEST keeps the comment label level with the top of the tall comment area rather than
	// its middle.
	gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints3.insets = new Insets(0, 4, 3, 3);
	add(commentLabel, gridBagConstraints3);

	packageValue.setMaximumSize(null);
	packageValue.setMinimumSize(null);
	packageValue.setPreferredSize(null);
	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx = 1;
	gridBagConstraints4.gridy = 1;
	// Text fields fill horizontally with weight 1.0, so extra width goes to column 1; the right
	// inset is 0, with the browse button in column 2 beside them.
	gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints4.weightx = 1.0;
	gridBagConstraints4.insets = new Insets(3, 3, 3, 0);
	add(packageValue, gridBagConstraints4);

	ancestorValue.setMaximumSize(null);
	ancestorValue.setMinimumSize(null);
	ancestorValue.setPreferredSize(null);
	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridx = 1;
	gridBagConstraints5.gridy = 0;
	gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints5.weightx = 1.0;
	gridBagConstraints5.insets = new Insets(3, 3, 3, 0);
	add(ancestorValue, gridBagConstraints5);

	classNameValue.setMaximumSize(null);
	// The name field has a fixed 250 by 20 minimum and preferred size and spans columns 1 and 2,
	// as it has no browse button.
	classNameValue.setMinimumSize(new Dimension(250, 20));
	classNameValue.setPreferredSize(new Dimension(250, 20));
	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridx = 1;
	gridBagConstraints6.gridy = 2;
	gridBagConstraints6.gridwidth = 2;
	gridBagConstraints6.fill = GridBagConstraints.BOTH;
	gridBagConstraints6.weightx = 1.0;
	gridBagConstraints6.insets = new Insets(3, 3, 3, 4);
	add(classNameValue, gridBagConstraints6);

	commentPanel.setMaximumSize(null);
	commentPanel.setMinimumSize(new Dimension(250, 100));
	commentPanel.setPreferredSize(new Dimension(250, 100));

	// Wrapping at word boundaries keeps long comments within the scroll pane's width instead of
	// scrolling sideways.
	commentValue.setLineWrap(true);
	commentValue.setWrapStyleWord(true);
	commentValue.setMaximumSize(null);
	commentPanel.setViewportView(commentValue);

	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	gridBagConstraints7.gridx = 1;
	gridBagConstraints7.gridy = 3;
	gridBagConstraints7.gridwidth = 2;
	gridBagConstraints7.fill = GridBagConstraints.BOTH;
	gridBagConstraints7.weightx = 1.0;
	// The only non-zero weighty in the panel, so all extra height goes to the comment row.
	gridBagConstraints7.weighty = 1.0;
	gridBagConstraints7.insets = new Insets(3, 3, 3, 4);
	add(commentPanel, gridBagConstraints7);

	browsePackageButton.setText("...");
	browsePackageButton.setMaximumSize(null);
	browsePackageButton.setMinimumSize(null);
	browsePackageButton.setPreferredSize(null);
	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	gridBagConstraints8.gridx = 2;
	gridBagConstraints8.gridy = 1;
	gridBagConstraints8.insets = new Insets(3, 3, 3, 4);
	add(browsePackageButton, gridBagConstraints8);

	browseAncestorButton.setText("...");
	browseAncestorButton.setMaximumSize(null);
	browseAncestorButton.setMinimumSize(null);
	browseAncestorButton.setPreferredSize(null);
	browseAncestorButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		browseAncestorButtonActionPerformed(evt);
	    }
	});

	// Sits in row 0 beside the ancestor field; NewClassController adds the listener that opens the
	// class picker.
	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	gridBagConstraints9.gridx = 2;
	gridBagConstraints9.gridy = 0;
	gridBagConstraints9.insets = new Insets(3, 3, 3, 4);
	add(browseAncestorButton, gridBagConstraints9);

	advancedButton.setText("Avancé >>");
	advancedButton.setMaximumSize(null);
	advancedButton.setMinimumSize(null);
	advancedButton.setPreferredSize(null);
	advancedButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		advancedButtonActionPerformed(evt);
	    }
	});

	// Row 4, below the comment area, right-aligned across columns 1 and 2.
	GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	gridBagConstraints10.gridx = 1;
	gridBagConstraints10.gridy = 4;
	gridBagConstraints10.gridwidth = 2;
	gridBagConstraints10.anchor = GridBagConstraints.EAST;
	gridBagConstraints10.insets = new Insets(3, 3, 3, 4);
	add(advancedButton, gridBagConstraints10);
    }

    private void browseAncestorButtonActionPerformed(ActionEvent evt) {
    }

    private void advancedButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Returned in both forms; in the simple form the field is no longer in the panel, yet its text
     * can still be set and read.
     */
    public JTextField getAncestorField() {
	return ancestorValue;
    }

    public JLabel getPackageLabel() {
	return packageLabel;
    }

    public JTextField getPackageField() {
	return packageValue;
    }

    public JTextField getClassNameField() {
	return classNameValue;
    }

    public JTextArea getCommentArea() {
	return commentValue;
    }

    public JButton getBrowseAncestorButton() {
	return browseAncestorButton;
    }

    public JButton getBrowsePackageButton() {
	return browsePackageButton;
    }

    public JButton getAdvancedButton() {
	return advancedButton;
    }

    // Fields ==================================================================
    private JButton advancedButton;
    /**
     * ancestorLabel, ancestorValue and browseAncestorButton are removed from the panel in the
     * simple form but stay reachable through these fields.
     */
    private JLabel ancestorLabel;
    private JTextField ancestorValue;
    private JButton browseAncestorButton;
    private JButton browsePackageButton;
    private JLabel classNameLabel;
    private JTextField classNameValue;
    private JLabel commentLabel;
    private JScrollPane commentPanel;
    private JTextArea commentValue;
    private JLabel packageLabel;
    private JTextField packageValue;

}
