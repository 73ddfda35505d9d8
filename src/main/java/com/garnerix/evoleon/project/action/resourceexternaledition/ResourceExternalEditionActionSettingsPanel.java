/*
 * Lays out the form edited by the settings controller: an action name field on the top row and,
 * below it, a resource list with add, remove, raise and lower buttons in a column to its right.
 * The constructor calls initComponents, which creates every component and places it with
 * GridBagLayout. The panel exposes the components through getters so the controller can fill them,
 * replace the list model and attach listeners. The panel itself reacts to nothing.
 */
package com.garnerix.evoleon.project.action.resourceexternaledition;

import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ResourceExternalEditionActionSettingsPanel extends JPanel {
    
    /** Creates new form ResourceExternalEditionActionSettingsPanel */
    public ResourceExternalEditionActionSettingsPanel() {
        initComponents();
    }

    /**
     * Builds two grids: the outer one holds the name row at y 0 and the nested resources panel at
     * y 1. The nested one holds the list label, the scroll pane and the button column.
     */
    private void initComponents() {

        actionNameLabel = new JLabel();
        actionNameField = new JTextField();
        resourcesPanel = new JPanel();
        resourcesListLabel = new JLabel();
        raiseResourceButton = new JButton();
        lowerResourceButton = new JButton();
        addResourceButton = new JButton();
        removeResourceButton = new JButton();
        buttonsFillerPanel = new JPanel();
        resourcesScrollPane = new JScrollPane();
        resourcesList = new JList();

        // White background, a 410 by 300 pixel minimum and a 420 pixel preferred width; the nested
        // resources panel below asks for 400 by 250.
        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(410, 300));
        setPreferredSize(new Dimension(420, 300));
        setLayout(new GridBagLayout());

        actionNameLabel.setText("Nom de l'action");
        // Null sizes make the label compute its sizes from its text and look and feel rather than
        // from fixed values.
        actionNameLabel.setMaximumSize(null);
        actionNameLabel.setMinimumSize(null);
        actionNameLabel.setPreferredSize(null);
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 5, 2, 2);
        add(actionNameLabel, gridBagConstraints);

        actionNameField.setHorizontalAlignment(JTextField.LEFT);
        actionNameField.setMaximumSize(new Dimension(300, 20));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The field spans outer columns 1 and 2 beside the label in column 0 and stretches
        // horizontally across both.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 3, 0, 5);
        add(actionNameField, gridBagConstraints);

        resourcesPanel.setBackground(new Color(255, 255, 255));
        resourcesPanel.setMinimumSize(new Dimension(400, 250));
        resourcesPanel.setPreferredSize(new Dimension(400, 250));
        resourcesPanel.setLayout(new GridBagLayout());

        resourcesListLabel.setText("Liste des ressources à ouvrir");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        resourcesPanel.add(resourcesListLabel, gridBagConstraints);

        raiseResourceButton.setText("Monter");
        
        // The button column is x 2 of the nested grid, from top to bottom: add at row 2, remove at
        // 3, the filler at 4, raise at 5 and lower at 6. This keeps the add and remove pair apart
        // from the reorder pair.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        resourcesPanel.add(raiseResourceButton, gridBagConstraints);

        lowerResourceButton.setText("Descendre");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(3, 5, 0, 5);
        resourcesPanel.add(lowerResourceButton, gridBagConstraints);

        addResourceButton.setText("Ajouter...");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        resourcesPanel.add(addResourceButton, gridBagConstraints);

        removeResourceButton.setText("Enlever");
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 5, 0, 5);
        resourcesPanel.add(removeResourceButton, gridBagConstraints);

        buttonsFillerPanel.setBackground(new Color(255, 255, 255));
        
        // The filler has no weight, so the only space it adds between remove and raise is its own
        // preferred size.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        resourcesPanel.add(buttonsFillerPanel, gridBagConstraints);

        resourcesScrollPane.setBackground(new Color(255, 255, 255));
        // The scroll pane's own border is removed and a line border in the design color is drawn
        // around the viewport instead.
        resourcesScrollPane.setBorder(null);
        resourcesScrollPane.setViewportBorder(BorderFactory.createLineBorder(UbloGUIDesign.RESOURCEEXTERNALEDITION_RESOURCELIST_BORDER_COLOR));
        resourcesScrollPane.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        resourcesScrollPane.setMaximumSize(null);
        resourcesScrollPane.setMinimumSize(new Dimension(22, 120));
        // The 22 pixel preferred width is only a starting size: with fill BOTH and weightx 1
        // below, the pane widens into whatever width the button column leaves.
        resourcesScrollPane.setPreferredSize(new Dimension(22, 120));
        
        resourcesList.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        resourcesList.setVisibleRowCount(6);
        resourcesScrollPane.setViewportView(resourcesList);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The pane spans columns 0 and 1 and rows 2 to 7, level with the whole button column, and
        // takes all the extra width and height of the nested grid.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 3, 0);
        resourcesPanel.add(resourcesScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The nested panel spans all three outer columns with both weights at 1. When the dialog
        // grows, it absorbs the extra space while the name row keeps its preferred height.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        add(resourcesPanel, gridBagConstraints);

    }


    /**
     * Retourne le champ du nom de l'action.
     * 
     * @return le champ du nom de l'action.
     */
    public JTextField getActionNameField() {
        return actionNameField;
    }

    /**
     * Retourne le libellé du nom de l'action.
     * 
     * @return le libellé du nom de l'action.
     */
    public JLabel getActionNameLabel() {
        return actionNameLabel;
    }

    public JPanel getResourcesPanel() {
        return resourcesPanel;
    }

    public JButton getLowerResourceButton() {
        return lowerResourceButton;
    }

    public JButton getRaiseResourceButton() {
        return raiseResourceButton;
    }

    /**
     * The controller replaces this list's model and cell renderer and drives its selection through
     * this getter.
     */
    public JList getResourcesList() {
        return resourcesList;
    }

    public JLabel getResourcesListLabel() {
        return resourcesListLabel;
    }

    public JButton getAddResourceButton() {
        return addResourceButton;
    }

    public JButton getRemoveResourceButton() {
        return removeResourceButton;
    }

    // Déclaration des composants
    private JTextField actionNameField;

    private JLabel actionNameLabel;

    private JButton addResourceButton;

    private JPanel resourcesPanel;

    /**
     * Spacer in the button column; unlike the other components, it has no getter.
     */
    private JPanel buttonsFillerPanel;

    /**
     * Holds resourcesList as its viewport view; only the list is exposed.
     */
    private JScrollPane resourcesScrollPane;

    private JButton lowerResourceButton;

    private JButton raiseResourceButton;

    private JButton removeResourceButton;

    private JList resourcesList;

    private JLabel resourcesListLabel;
    
}
