/*
 * A white Swing panel laid out with GridBagLayout holds three rows: a "Lier" check box, then an
 * initially empty CardLayout configuration panel, then a scrollable two-column parameters table.
 * The constructor builds every child first and only then installs a ParametersTableModel, whose
 * value column is the only editable one. Callers reach the check box, the configuration panel and
 * the table through the getters, and fill the panel and the table's rows themselves.
 */
package com.garnerix.evoleon.project.services;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class LinkRessourcePanel extends JPanel {

    private ButtonGroup buttonGroup1;
    private JPanel configPanel;
    private JScrollPane jScrollPane1;
    private JCheckBox linkCheckBox;
    private JTable parametersTable;

    /** Creates new form LinkRessourcePanel */
    public LinkRessourcePanel() {
        initComponents();
        // This must run after initComponents, because parametersTable is still null until that
        // method creates it.
        parametersTable.setModel(new ParametersTableModel());
    }

    /**
     * Creates every child before placing any of them. Rows 1 and 2 span two grid columns, but only
     * column 0 ever holds a component.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        linkCheckBox = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        parametersTable = new JTable();
        configPanel = new JPanel();
        GridBagConstraints gridBagConstraints;

        // The panel, check box, scroll pane and configuration panel all use the same white
        // background, so the panel reads as one surface.
        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(450, 300));
        setLayout(new GridBagLayout());

        linkCheckBox.setBackground(new Color(255, 255, 255));
        linkCheckBox.setText("Lier");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(7, 10, 0, 0);
        add(linkCheckBox, gridBagConstraints);

        jScrollPane1.setBackground(new Color(255, 255, 255));
        parametersTable.setForeground(new Color(0, 0, 0));
        // The header is fixed, so users can neither resize nor drag the "Paramètre" and "Valeur"
        // columns.
        parametersTable.getTableHeader().setResizingAllowed(false);
        parametersTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(parametersTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // gridy 2 places the table below the configuration panel even though it is added first.
        // Its weights of 1.0 make it the only cell that grows when the panel is resized.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 10, 22, 15);
        add(jScrollPane1, gridBagConstraints);

        configPanel.setBackground(new Color(255, 255, 255));
        configPanel.setPreferredSize(new Dimension(400, 70));
        // A CardLayout shows one child at a time. The panel starts with no children, so whatever a
        // caller adds through getConfigPanel decides what appears here.
        configPanel.setLayout(new CardLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 10, 0, 10);
        add(configPanel, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * A table model with the headers "Paramètre" and "Valeur" and zero rows. Callers add the rows.
     */
    public class ParametersTableModel extends DefaultTableModel {

        public ParametersTableModel() {
            super(new String[]{"Paramètre", "Valeur"}, 0);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Only model column 0, the parameter name, is read-only. Every other index, including
            // one out of range, reports editable.
            if (column == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each getter returns the live component, not a copy, so a caller's changes show up directly
     * in this panel.
     */
    public JPanel getConfigPanel() {
        return this.configPanel;
    }

    public JCheckBox getLinkCheckBox() {
        return this.linkCheckBox;
    }

    public JTable getParametersTable() {
        return this.parametersTable;
    }
}
