/*
 * Swing panel with the module list filling the center and an install and an uninstall button
 * stacked at the top right. It holds no logic and exposes its list and buttons through getters, so
 * a controller can attach listeners and set the list model. All components are built and laid out
 * once, by initComponents, called from the constructor.
 */
package com.garnerix.evoleon.modules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * ModulesListPanel: Panel containing the list of the modules.
 *
 */
public class ModulesListPanel extends JPanel {
    /**
     * Install button.
     */
    private JButton installButton; // GEN-BEGIN:variables

    /**
     * Right internal panel.
     */
    private JPanel jPanel1;

    /**
     * Last internal panel.
     */
    private JPanel jPanel2;

    /**
     * Scroll pane for the list.
     */
    private JScrollPane jScrollPane1;

    /**
     * The module list.
     */
    private JList moduleList;

    /**
     * Uninstall button.
     */
    private JButton uninstallButton; // GEN-END:variables



    /**
     * Default constructor.
     */
    public ModulesListPanel() {
        initComponents();
    }



    /**
     * Initializes the components.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        moduleList = new JList();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        installButton = new JButton();
        uninstallButton = new JButton();

        // The panel, the scroll pane and both inner panels share a white background.
        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        // The empty border leaves a 5-pixel margin around the list, and the line border on the
        // list draws a grey outline inside it.
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        moduleList.setBorder(BorderFactory.createLineBorder(new Color(170, 170, 170)));
        jScrollPane1.setViewportView(moduleList);

        add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setBackground(new Color(255, 255, 255));
        // No left margin on the right side, because the scroll pane's 5-pixel border already
        // separates the buttons from the list.
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        jPanel1.setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setLayout(new GridBagLayout());

        installButton.setText("Installer...");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // HORIZONTAL fill in a single GridBag column makes both buttons as wide as the wider of
        // the two.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(installButton, gridBagConstraints);

        uninstallButton.setText("Désinstaller...");
        // Starts disabled because the list has no selection yet; a controller is expected to
        // enable it.
        uninstallButton.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The 3-pixel top inset separates the uninstall button from the install button above it.
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        jPanel2.add(uninstallButton, gridBagConstraints);

        // Placing the button grid NORTH in a BorderLayout keeps the buttons at their preferred
        // height at the top instead of stretching them over the panel's height.
        jPanel1.add(jPanel2, BorderLayout.NORTH);

        // EAST keeps the button column at its preferred width while the list takes the remaining
        // space.
        add(jPanel1, BorderLayout.EAST);
    }



    /**
     * Returns the module list.
     *
     * @return the module list
     */
    public JList getModuleList() {
        return moduleList;
    }



    /**
     * Returns the install button.
     *
     * @return the button
     */
    public JButton getInstallButton() {
        return installButton;
    }



    /**
     * Returns the uninstall button.
     *
     * @return the button
     */
    public JButton getUninstallButton() {
        return uninstallButton;
    }
}
