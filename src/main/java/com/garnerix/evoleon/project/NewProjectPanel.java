/*
 * Lays out the new-project form on a white, fixed 500x300 GridBagLayout panel: name and location
 * rows, a "..." chooser button, and a type section with two radio buttons above a scrolled card
 * panel. treePanel uses a CardLayout and starts with a label under the card name "empty";
 * NewProjectDialogController adds the template tree as "template" and switches cards when the
 * radio buttons change. The panel registers no listeners of its own; its getters expose the
 * components that the controller reads and wires.
 */
package com.garnerix.evoleon.project;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NewProjectPanel extends JPanel
{
    private JRadioButton emptyButton;
    private JLabel jLabel1;
    private JButton projectLocationChooseButton;
    private JTextField projectLocationField;
    private JLabel projectLocationLabel;
    private JTextField projectNameField;
    private JLabel projectNameLabel;
    private JLabel projectTypeLabel;
    private JRadioButton templateButton;
    /**
     * CardLayout container whose card names "empty" and "template" are the strings the controller
     * passes to show().
     */
    private JPanel treePanel;
    private JScrollPane treeScrollPane;
    /**
     * Puts the two radio buttons in one group, so selecting one deselects the other; with
     * emptyButton preselected, one of them starts selected.
     */
    private ButtonGroup typeGroup;
    private JPanel typePanel;

    public NewProjectPanel()
    {
        initComponents();
    }

    private void initComponents()
    {
        typeGroup = new ButtonGroup();
        projectNameLabel = new JLabel();
        projectLocationLabel = new JLabel();
        projectNameField = new JTextField();
        projectLocationField = new JTextField();
        projectLocationChooseButton = new JButton();
        projectTypeLabel = new JLabel();
        typePanel = new JPanel();
        emptyButton = new JRadioButton();
        templateButton = new JRadioButton();
        treeScrollPane = new JScrollPane();
        treePanel = new JPanel();
        jLabel1 = new JLabel();

        setBackground(new Color(255, 255, 255));
        // Minimum, maximum and preferred sizes are all 500x300, so layouts that honour them keep
        // the panel at that size.
        setMaximumSize(new Dimension(500, 300));
        setMinimumSize(new Dimension(500, 300));
        setPreferredSize(new Dimension(500, 300));
        setLayout(new GridBagLayout());

        projectNameLabel.setText("Nom du projet");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Grid scheme: column 0 holds the labels, column 1 the fields with weightx 1 so they take
        // the extra width, and column 2 only the chooser button on row 1.
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 3, 3);
        add(projectNameLabel, gridBagConstraints);

        projectLocationLabel.setText("Localisation du projet");
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.anchor = GridBagConstraints.WEST;
        gridBagConstraints_1.insets = new Insets(0, 5, 3, 3);
        add(projectLocationLabel, gridBagConstraints_1);

        // These starting texts are replaced by the controller constructor, which sets the name and
        // then calls updateLocation.
        projectNameField.setText("Projet");
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 1;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.fill = GridBagConstraints.BOTH;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.insets = new Insets(5, 3, 3, 3);
        add(projectNameField, gridBagConstraints_2);

        projectLocationField.setText("C:\\Temp");
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 1;
        gridBagConstraints_3.gridy = 1;
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.insets = new Insets(0, 3, 3, 3);
        add(projectLocationField, gridBagConstraints_3);

        projectLocationChooseButton.setText("...");
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 2;
        gridBagConstraints_4.gridy = 1;
        gridBagConstraints_4.insets = new Insets(0, 2, 3, 4);
        add(projectLocationChooseButton, gridBagConstraints_4);

        projectTypeLabel.setText("Type de projet");
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 2;
        gridBagConstraints_5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_5.insets = new Insets(2, 5, 0, 3);
        add(projectTypeLabel, gridBagConstraints_5);

        typePanel.setBackground(new Color(255, 255, 255));
        typePanel.setLayout(new GridBagLayout());

        typeGroup.add(emptyButton);

        // Preselecting the empty project matches the controller, which shows the "empty" card
        // first.
        emptyButton.setSelected(true);
        emptyButton.setText("Projet vierge");
        // Zero borders and margins keep the radio buttons flush with the left edge of typePanel.
        emptyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        emptyButton.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.insets = new Insets(0, 0, 7, 0);
        typePanel.add(emptyButton, gridBagConstraints_6);

        typeGroup.add(templateButton);

        templateButton.setText("Projet cr\u00e9\u00e9 \u00e0 partir d'un mod\u00e8le");
        templateButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        templateButton.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 1;
        gridBagConstraints_7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_7.insets = new Insets(0, 0, 3, 0);
        typePanel.add(templateButton, gridBagConstraints_7);

        treeScrollPane.setBorder(BorderFactory.createLineBorder(new Color(170, 170, 170)));

        treePanel.setBackground(new Color(239, 249, 253));
        treePanel.setLayout(new CardLayout());

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("S\u00e9lection de mod\u00e8le de projet ");
        // Registered under "empty", the card name the controller shows when the empty-project
        // button is selected.
        treePanel.add(jLabel1, "empty");
        // treePanel is the scroll pane's view, so a tree taller than the visible area scrolls
        // instead of stretching the form.
        treeScrollPane.setViewportView(treePanel);

        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.gridx = 0;
        gridBagConstraints_8.gridy = 2;
        gridBagConstraints_8.fill = GridBagConstraints.BOTH;
        gridBagConstraints_8.anchor = GridBagConstraints.WEST;
        gridBagConstraints_8.weightx = 1.0;
        gridBagConstraints_8.weighty = 1.0;
        // The left inset of 17 indents the tree area under the radio buttons; weightx and weighty
        // of 1 let it take all spare space inside typePanel.
        gridBagConstraints_8.insets = new Insets(0, 17, 3, 0);
        typePanel.add(treeScrollPane, gridBagConstraints_8);

        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 1;
        gridBagConstraints_9.gridy = 2;
        // typePanel spans columns 1 and 2 of row 2 and has weighty 1, so the type section takes
        // the extra height while its label stays anchored NORTHWEST.
        gridBagConstraints_9.gridwidth = 2;
        gridBagConstraints_9.fill = GridBagConstraints.BOTH;
        gridBagConstraints_9.weightx = 1.0;
        gridBagConstraints_9.weighty = 1.0;
        gridBagConstraints_9.insets = new Insets(2, 3, 1, 4);
        add(typePanel, gridBagConstraints_9);
    }

    public JLabel getProjectNameLabel()
    {
        return projectNameLabel;
    }

    public JTextField getProjectNameField()
    {
        return projectNameField;
    }

    public JLabel getProjectLocationLabel()
    {
        return projectLocationLabel;
    }

    public JTextField getProjectLocationField()
    {
        return projectLocationField;
    }

    public JButton getProjectLocationChooseButton()
    {
        return projectLocationChooseButton;
    }

    /**
     * The controller adds its cards here and casts this panel's layout to CardLayout, which relies
     * on the layout set in initComponents.
     */
    public JPanel getTreePanel()
    {
        return treePanel;
    }

    public JRadioButton getEmptyTypeButton()
    {
        return emptyButton;
    }

    public JRadioButton getTemplateTypeButton()
    {
        return templateButton;
    }
}
