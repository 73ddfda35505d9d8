/*
 * Builds a white settings form for an action that launches an external program. The top row holds
 * the action name. Below it, an inner grid panel holds the program path with its chooser button, a
 * scrollable resource list with add, remove, raise and lower buttons down its right side, and a
 * wait-for-end check box. All layout is done with GridBagLayout in initComponents, which the
 * constructor calls once. The panel attaches no listeners and keeps no data of its own, so other
 * code reaches the components only through the getters to fill them, read them back and wire the
 * buttons.
 */
package com.garnerix.evoleon.project.action.programlauncher;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * ProgramLauncherActionSettingsPanel JPanel de param\u00e8tres d'une action de lancement de programme
 * externe.
 */
public class ProgramLauncherActionSettingsPanel
    extends JPanel
{

    /**
     * Each component field is assigned once in initComponents and never reassigned, so the
     * references the getters hand out stay the same for the panel's whole life.
     */
    private JTextField actionNameField;
    private JLabel actionNameLabel;
    private JButton addResourceButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JButton lowerResourceButton;
    private JButton programChooseButton;
    private JTextField programToLaunchField;
    private JLabel programToLaunchLabel;
    private JButton raiseResourceButton;
    private JButton removeResourceButton;
    private JList resourcesList;
    private JLabel resourcesListLabel;
    private JCheckBox waitExecutionCheckBox;

    public ProgramLauncherActionSettingsPanel()
    {
        initComponents();
    }

    /**
     * Grid of the outer panel: row 0 has the action label in column 0 and the name field across
     * columns 1 and 2, and row 1 has jPanel1 across all three columns. Each component gets its own
     * GridBagConstraints so that its cell settings stay separate from the others.
     */
    @SuppressWarnings("boxing")
    private void initComponents()
    {
        this.actionNameLabel = new JLabel();
        this.actionNameField = new JTextField();
        this.jPanel1 = new JPanel();
        this.programToLaunchLabel = new JLabel();
        this.programToLaunchField = new JTextField();
        this.resourcesListLabel = new JLabel();
        this.programChooseButton = new JButton();
        this.raiseResourceButton = new JButton();
        this.lowerResourceButton = new JButton();
        this.waitExecutionCheckBox = new JCheckBox();
        this.addResourceButton = new JButton();
        this.removeResourceButton = new JButton();
        this.jPanel2 = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.resourcesList = new JList();

        setBackground(new Color(255, 255, 255));
        // The 410 px minimum width equals jPanel1's 400 px minimum plus the 5 px left and 5 px
        // right insets it gets when added at the end, so the inner panel's minimum fits exactly
        // inside it.
        setMinimumSize(new Dimension(410, 300));
        setPreferredSize(new Dimension(420, 300));
        setLayout(new GridBagLayout());

        this.actionNameLabel.setText("Nom de l'action");
        // Passing null clears any fixed size, so the label falls back to the size the look and
        // feel computes from its text. The program field and the scroll pane's maximum are reset
        // the same way below.
        this.actionNameLabel.setMaximumSize(null);
        this.actionNameLabel.setMinimumSize(null);
        this.actionNameLabel.setPreferredSize(null);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(4, 5, 2, 0);
        add(this.actionNameLabel, constraints);

        // The text starts at the left edge of the field.
        this.actionNameField.setHorizontalAlignment(JTextField.LEFT);
        this.actionNameField.setMaximumSize(new Dimension(300, 20));
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 1;
        constraints1.gridy = 0;
        constraints1.gridwidth = 2;
        constraints1.fill = GridBagConstraints.HORIZONTAL;
        constraints1.anchor = GridBagConstraints.NORTH;
        constraints1.insets = new Insets(3, 5, 0, 5);
        add(this.actionNameField, constraints1);

        this.jPanel1.setBackground(new Color(255, 255, 255));
        // Inner grid of jPanel1: columns 0 and 1 hold the labels, the program field, the list and
        // the check box, and column 2 holds the buttons. Row 0 is the program, row 1 the list
        // label, and rows 2 to 7 the list. Beside the list, Ajouter is in row 2, Enlever in 3, the
        // spacer in 4, Monter in 5 and Descendre in 6. Row 10 is the check box, and rows 8 and 9
        // hold nothing and take no height.
        this.jPanel1.setMinimumSize(new Dimension(400, 250));
        this.jPanel1.setPreferredSize(new Dimension(400, 250));
        this.jPanel1.setLayout(new GridBagLayout());

        this.programToLaunchLabel.setText("Programme \u00e0 lancer");
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 0;
        // A weightx of 0.1 against 1.0 on the field splits extra width about 1
        // to 10: with 110 px extra, the label gets 10 and the field 100.
        constraints2.anchor = GridBagConstraints.WEST;
        constraints2.weightx = 0.1;
        this.jPanel1.add(this.programToLaunchLabel, constraints2);

        this.programToLaunchField.setMaximumSize(null);
        this.programToLaunchField.setMinimumSize(null);
        this.programToLaunchField.setPreferredSize(null);
        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.gridx = 1;
        constraints3.gridy = 0;
        constraints3.fill = GridBagConstraints.HORIZONTAL;
        constraints3.weightx = 1.0;
        constraints3.insets = new Insets(0, 0, 0, 2);
        this.jPanel1.add(this.programToLaunchField, constraints3);

        this.resourcesListLabel.setText("Liste des ressources \u00e0 ouvrir");
        GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.gridx = 0;
        constraints4.gridy = 1;
        constraints4.gridwidth = 2;
        constraints4.fill = GridBagConstraints.HORIZONTAL;
        this.jPanel1.add(this.resourcesListLabel, constraints4);

        this.programChooseButton.setText("Choisir...");
        GridBagConstraints constraints5 = new GridBagConstraints();
        // Column 2 is as wide as its widest component, and HORIZONTAL fill stretches every button
        // there to that width, so all five buttons line up at the same width.
        constraints5.gridx = 2;
        constraints5.gridy = 0;
        constraints5.fill = GridBagConstraints.HORIZONTAL;
        constraints5.anchor = GridBagConstraints.NORTHEAST;
        constraints5.insets = new Insets(0, 3, 0, 0);
        this.jPanel1.add(this.programChooseButton, constraints5);

        this.raiseResourceButton.setText("Monter");
        GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.gridx = 2;
        constraints6.gridy = 5;
        constraints6.fill = GridBagConstraints.HORIZONTAL;
        constraints6.anchor = GridBagConstraints.NORTH;
        constraints6.insets = new Insets(0, 3, 0, 0);
        this.jPanel1.add(this.raiseResourceButton, constraints6);

        this.lowerResourceButton.setText("Descendre");
        GridBagConstraints constraints7 = new GridBagConstraints();
        constraints7.gridx = 2;
        constraints7.gridy = 6;
        constraints7.fill = GridBagConstraints.HORIZONTAL;
        constraints7.anchor = GridBagConstraints.NORTH;
        // The 2 px top inset separates Descendre from Monter just above it, the same gap Enlever
        // keeps below Ajouter.
        constraints7.insets = new Insets(2, 3, 0, 0);
        this.jPanel1.add(this.lowerResourceButton, constraints7);

        this.waitExecutionCheckBox.setBackground(new Color(255, 255, 255));
        this.waitExecutionCheckBox.setText("Attendre la fin de l'ex\u00e9cution pour poursuivre");
        // The 30 px sets this row's height. The 83 px width is only a floor, because HORIZONTAL
        // fill stretches the box across columns 0 and 1 and gives its long text that whole width.
        this.waitExecutionCheckBox.setMaximumSize(new Dimension(83, 30));
        this.waitExecutionCheckBox.setMinimumSize(new Dimension(83, 30));
        this.waitExecutionCheckBox.setPreferredSize(new Dimension(83, 30));
        GridBagConstraints constraints8 = new GridBagConstraints();
        constraints8.gridx = 0;
        constraints8.gridy = 10;
        constraints8.gridwidth = 2;
        constraints8.fill = GridBagConstraints.HORIZONTAL;
        constraints8.anchor = GridBagConstraints.NORTH;
        this.jPanel1.add(this.waitExecutionCheckBox, constraints8);

        this.addResourceButton.setText("Ajouter...");
        GridBagConstraints constraints9 = new GridBagConstraints();
        constraints9.gridx = 2;
        constraints9.gridy = 2;
        constraints9.fill = GridBagConstraints.HORIZONTAL;
        constraints9.insets = new Insets(0, 3, 0, 0);
        this.jPanel1.add(this.addResourceButton, constraints9);

        this.removeResourceButton.setText("Enlever");
        GridBagConstraints constraints10 = new GridBagConstraints();
        constraints10.gridx = 2;
        constraints10.gridy = 3;
        constraints10.fill = GridBagConstraints.HORIZONTAL;
        constraints10.insets = new Insets(2, 3, 0, 0);
        this.jPanel1.add(this.removeResourceButton, constraints10);

        // This empty panel spaces the remove group from the raise group. With its default
        // FlowLayout and no children it prefers about 10 px, and its white background keeps the
        // gap invisible on the white panel.
        this.jPanel2.setBackground(new Color(255, 255, 255));
        GridBagConstraints constraints11 = new GridBagConstraints();
        constraints11.gridx = 2;
        constraints11.gridy = 4;
        constraints11.fill = GridBagConstraints.HORIZONTAL;
        this.jPanel1.add(this.jPanel2, constraints11);

        this.jScrollPane1.setBorder(BorderFactory.createLineBorder(UbloGUIDesign.PROGRAMLAUNCHER_RESOURCELIST_BORDER_COLOR));
        // Debug drawing is off for the scroll pane and the list.
        this.jScrollPane1.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        this.jScrollPane1.setMaximumSize(null);
        // Because this preferred height of 120 px is set explicitly, it decides the list area's
        // starting height, and the list's visible row count does not. The 22 px width is only a
        // floor, since fill BOTH stretches the pane across columns 0 and 1.
        this.jScrollPane1.setMinimumSize(new Dimension(22, 120));
        this.jScrollPane1.setPreferredSize(new Dimension(22, 120));
        this.resourcesList.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        this.resourcesList.setVisibleRowCount(6);
        this.jScrollPane1.setViewportView(this.resourcesList);

        GridBagConstraints constraints12 = new GridBagConstraints();
        constraints12.gridx = 0;
        constraints12.gridy = 2;
        constraints12.gridwidth = 2;
        // Spanning rows 2 to 7 places the list beside all four buttons and the spacer. It is the
        // only component in jPanel1 with vertical weight, so extra height goes to its rows, while
        // the buttons, which are not filled vertically, keep their preferred heights.
        constraints12.gridheight = 6;
        constraints12.fill = GridBagConstraints.BOTH;
        constraints12.weighty = 1.0;
        this.jPanel1.add(this.jScrollPane1, constraints12);

        GridBagConstraints constraints13 = new GridBagConstraints();
        constraints13.gridx = 0;
        constraints13.gridy = 1;
        constraints13.gridwidth = 3;
        // With both weights at 1.0, jPanel1 absorbs all extra space of this panel
        // and row 0 keeps its preferred height.
        constraints13.fill = GridBagConstraints.BOTH;
        constraints13.anchor = GridBagConstraints.EAST;
        constraints13.weightx = 1.0;
        constraints13.weighty = 1.0;
        constraints13.insets = new Insets(5, 5, 0, 5);
        add(this.jPanel1, constraints13);
    }

    /**
     * Getters return the live components themselves. jScrollPane1 and jPanel2 are the only fields
     * that have no getter.
     */
    public JTextField getActionNameField()
    {
        return this.actionNameField;
    }

    public JLabel getActionNameLabel()
    {
        return this.actionNameLabel;
    }

    public JPanel getJPanel1()
    {
        return this.jPanel1;
    }

    public JButton getLowerResourceButton()
    {
        return this.lowerResourceButton;
    }

    public JButton getProgramChooseButton()
    {
        return this.programChooseButton;
    }

    public JButton getRaiseResourceButton()
    {
        return this.raiseResourceButton;
    }

    public JTextField getProgramToLaunchField()
    {
        return this.programToLaunchField;
    }

    public JLabel getProgramToLaunchLabel()
    {
        return this.programToLaunchLabel;
    }

    /**
     * The list starts with JList's default empty model, so callers must supply the resource
     * entries.
     */
    public JList getResourcesList()
    {
        return this.resourcesList;
    }

    public JLabel getResourcesListLabel()
    {
        return this.resourcesListLabel;
    }

    public JCheckBox getWaitExecutionCheckBox()
    {
        return this.waitExecutionCheckBox;
    }

    public JButton getAddResourceButton()
    {
        return this.addResourceButton;
    }

    public JButton getRemoveResourceButton()
    {
        return this.removeResourceButton;
    }

}
