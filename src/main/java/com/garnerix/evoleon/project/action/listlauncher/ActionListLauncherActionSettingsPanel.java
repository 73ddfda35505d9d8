/*
 * Builds a white Swing form, once, in the constructor, for editing a list launcher. A name field
 * sits on top. Below it are the project's actions on the left and the actions to launch on the
 * right, with an Add button between them and the Remove, Raise and Lower buttons in a column on
 * the right. No model or listener is attached here: the getters hand out the field, the buttons
 * and both lists so that other code can fill the lists and react to clicks. The layout nests two
 * GridBagLayouts: the outer one holds the name row and jPanel1, and jPanel1 holds four columns of
 * lists and buttons.
 */
package com.garnerix.evoleon.project.action.listlauncher;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Panel for the properties of an ActionListLauncher 
 */
public class ActionListLauncherActionSettingsPanel extends JPanel
    {
    /**
     * Source list, placed in column 0 of jPanel1; no model is set here, so it shows nothing until
     * a caller supplies one.
     */
    private JList projectActionsList;
    /**
     * Empty white panel placed in buttonsPanel2 as a spacer: GridLayout gives every cell the same
     * height, so it leaves a gap one button tall between Remove and Raise.
     */
    private JPanel jPanel3;
    private JButton removeActionButton;
    private JButton raiseSelectedActionButton;
    private JButton lowerSelectedActionButton;
    private JLabel actionsListToLaunchLabel;
    private JButton addActionButton;
    private JScrollPane jScrollPane2;
    private JPanel buttonsPanel2;
    /**
     * Target list, placed in column 2 of jPanel1, to the right of the Add button.
     */
    private JList actionsListToLaunch;
    private JLabel projectActionsListLabel;
    private JTextField actionsLauncherNameField;
    private JScrollPane jScrollPane1;
    private JPanel buttonsPanel;
    private JPanel jPanel1;
    private JLabel actionsLauncherNameLabel;


    /**
     * Constructor 
     */
    public ActionListLauncherActionSettingsPanel()
        {
        // Every field is assigned inside this call, so none of the getters below returns null once
        // the panel exists.
        initComponents();
        }
    
    
    /**
     * GUI initialization
     */
    private void initComponents()
        {
        // A fresh instance is made before each add, so no setting from one component carries over
        // to the next.
        GridBagConstraints gridBagConstraints;

        actionsLauncherNameLabel = new JLabel();
        actionsLauncherNameField = new JTextField();
        jPanel1 = new JPanel();
        actionsListToLaunchLabel = new JLabel();
        projectActionsListLabel = new JLabel();
        buttonsPanel = new JPanel();
        addActionButton = new JButton();
        buttonsPanel2 = new JPanel();
        removeActionButton = new JButton();
        jPanel3 = new JPanel();
        raiseSelectedActionButton = new JButton();
        lowerSelectedActionButton = new JButton();
        jScrollPane1 = new JScrollPane();
        projectActionsList = new JList();
        jScrollPane2 = new JScrollPane();
        actionsListToLaunch = new JList();

        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(495, 290));
        setPreferredSize(new Dimension(495, 290));
        setLayout(new GridBagLayout());

        actionsLauncherNameLabel.setText("Nom du lanceur d'actions");
        // Clearing the three size hints makes the label fall back on the size its text and look
        // and feel compute.
        actionsLauncherNameLabel.setMaximumSize(null);
        actionsLauncherNameLabel.setMinimumSize(null);
        actionsLauncherNameLabel.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Internal padding makes the label's cell 3 pixels wider and 5 pixels taller than the
        // label's own minimum.
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        add(actionsLauncherNameLabel, gridBagConstraints);

        actionsLauncherNameField.setToolTipText("Nom du lanceur d'action en liste");
        actionsLauncherNameField.setMaximumSize(null);
        actionsLauncherNameField.setMinimumSize(null);
        actionsLauncherNameField.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The label keeps weightx 0, so any spare width in the top row widens the field and not
        // the label.
        gridBagConstraints.weightx = 2.0;
        // Row 0 has weighty 0.0 here, while jPanel1 in row 1 has 1.0. All spare height therefore
        // goes to the lists, and the name field keeps its one-line height.
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(actionsLauncherNameField, gridBagConstraints);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new GridBagLayout());

        actionsListToLaunchLabel.setText("Actions à lancer");
        gridBagConstraints = new GridBagConstraints();
        // Column 2 puts this label directly above actionsListToLaunch; row 0 of columns 1 and 3
        // stays empty.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(actionsListToLaunchLabel, gridBagConstraints);

        projectActionsListLabel.setText("Actions du projet");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(projectActionsListLabel, gridBagConstraints);

        buttonsPanel.setBackground(new Color(255, 255, 255));
        buttonsPanel.setMaximumSize(null);
        // Zero rows and one column means any number of rows, each the same size, so the buttons
        // stack vertically at equal width.
        buttonsPanel.setLayout(new GridLayout(0, 1));

        // Each mnemonic letter (a, e, m, d) occurs in its button's text, so the look and feel can
        // underline it and trigger the button from the keyboard.
        addActionButton.setMnemonic('a');
        addActionButton.setText("Ajouter >");
        addActionButton.setToolTipText("Ajouter l'action sélectionnée à la liste à lancer");
        buttonsPanel.add(addActionButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // HORIZONTAL fill with NORTH anchor stretches the Add button across its column and pins it
        // to the top of the list row instead of centring it vertically.
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 3, 0, 5);
        jPanel1.add(buttonsPanel, gridBagConstraints);

        buttonsPanel2.setMaximumSize(null);
        buttonsPanel2.setLayout(new GridLayout(0, 1));

        removeActionButton.setMnemonic('e');
        removeActionButton.setText("Enlever");
        removeActionButton.setToolTipText("Enlever l'action sélectionnée de la liste à lancer");
        buttonsPanel2.add(removeActionButton);

        jPanel3.setBackground(new Color(255, 255, 255));
        // Added between Remove and Raise, so it sits in the second of the four cells.
        buttonsPanel2.add(jPanel3);

        raiseSelectedActionButton.setMnemonic('m');
        raiseSelectedActionButton.setText("Monter");
        raiseSelectedActionButton.setToolTipText("Monter l'action sélectionné dans la liste à lancer");
        buttonsPanel2.add(raiseSelectedActionButton);

        lowerSelectedActionButton.setMnemonic('d');
        lowerSelectedActionButton.setText("Descendre");
        lowerSelectedActionButton.setToolTipText("Descendre l'action sélectionnée dans la liste à lancer");
        buttonsPanel2.add(lowerSelectedActionButton);

        gridBagConstraints = new GridBagConstraints();
        // No fill and no weight, so this column keeps the buttons' preferred width while the lists
        // take the spare width.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 5, 0, 3);
        jPanel1.add(buttonsPanel2, gridBagConstraints);

        jScrollPane1.setBackground(new Color(255, 255, 255));
        // With the outer border removed, the only frame is the single line drawn around the
        // viewport, coloured by UbloGUIDesign.
        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(UbloGUIDesign.ACTIONLISTLAUNCHER_LIST_BORDER_COLOR));
        // Only this scroll pane gets a minimum size; jScrollPane2 sets a preferred size alone.
        jScrollPane1.setMinimumSize(new Dimension(150, 220));
        jScrollPane1.setPreferredSize(new Dimension(150, 220));

        projectActionsList.setToolTipText("Liste d'actions du projet");
        projectActionsList.setMaximumSize(null);
        projectActionsList.setMinimumSize(null);
        // With no fixed preferred size, the JList sizes itself from its cells, so the scroll pane
        // shows scroll bars once the items outgrow the 150x220 viewport.
        projectActionsList.setPreferredSize(null);
        jScrollPane1.setViewportView(projectActionsList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Both list cells carry weightx 1.0 and weighty 1.0. Columns 0 and 2 therefore split spare
        // width evenly, and all spare height goes to row 1, leaving the labels at their natural
        // height.
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        jScrollPane2.setBackground(new Color(255, 255, 255));
        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(UbloGUIDesign.ACTIONLISTLAUNCHER_LIST_BORDER_COLOR));
        jScrollPane2.setMaximumSize(null);
        jScrollPane2.setPreferredSize(new Dimension(150, 220));

        actionsListToLaunch.setToolTipText("Liste d'actions à lancer");
        actionsListToLaunch.setMaximumSize(null);
        actionsListToLaunch.setMinimumSize(null);
        actionsListToLaunch.setPreferredSize(null);
        jScrollPane2.setViewportView(actionsListToLaunch);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spanning the label and field columns makes the list area as wide as the whole panel
        // beneath the name row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jPanel1, gridBagConstraints);
        }


    /**
     * Returns the live button shown in the panel, so a listener added by the caller fires on its
     * clicks.
     */
    public JButton getAddActionButton()
        {
        return addActionButton;
        }


    public JButton getRemoveActionButton()
        {
        return removeActionButton;
        }


    public JButton getRaiseSelectedActionButton()
        {
        return raiseSelectedActionButton;
        }


    public JButton getLowerSelectedActionButton()
        {
        return lowerSelectedActionButton;
        }


    /**
     * Returns the field itself; reading its text gives whatever the user has typed at that moment.
     */
    public JTextField getActionsLauncherNameField()
        {
        return actionsLauncherNameField;
        }


    /**
     * The caller sets this list's model; this panel neither adds nor reorders its items.
     */
    public JList getActionsListToLaunch()
        {
        return actionsListToLaunch;
        }


    public JList getProjectActionsList()
        {
        return projectActionsList;
        }
    }
