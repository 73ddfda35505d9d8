package com.garnerix.evoleon.project.server.intraneonserver;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This panel is use in the proxy configuration dialog
 * It's only a simple panel that has the following JComponent :
 * <ul><li>a jTextFiled where the proxy adress is entered</li>
 * <li>a jTextFiled where the port associate to the proxyServer is entered</li>
 * </ul>
 * 
 */

public class ConfigureProxyPanel extends javax.swing.JPanel {
     /** Label for the jTextField allowing user to enter the port associated to this proxyServer adress */
    private JLabel proxyPortLabel;
     /** jTextField where the user enter the port's server */
    private JTextField proxyPortTextField;
     /** Label for the jTextField allowing user to enter the server proxy adress */
    private JLabel proxyServerLabel;
    /** jTextField where the user enter the proxy's server */
    private JTextField proxyServerTextField;

    /**
     * Constructor 
     */
    public ConfigureProxyPanel(){
        super();
        initComponents();
    }

    public JTextField getProxyPortTextField() {
        return this.proxyPortTextField;
    }

    public JLabel getProxyPortLabel() {
        return this.proxyPortLabel;
    }

    public JLabel getProxyServerLabel() {
        return this.proxyServerLabel;
    }

    public JTextField getProxyServerTextField() {
        return this.proxyServerTextField;
    }


      /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    this.proxyServerLabel = new JLabel();
    this.proxyServerTextField = new JTextField();
    this.proxyPortLabel = new JLabel();
    this.proxyPortTextField = new JTextField();
    GridBagConstraints gridBagConstraints;

    setBackground(new java.awt.Color(255, 255, 255));
    // Fixed at 420x60 as both minimum and preferred. With 20-pixel rows, the insets add 10 on the
    // first row and 5 on the second: 55 of the 60 pixels.
    setMinimumSize(new Dimension(420, 60));
    setPreferredSize(new Dimension(420, 60));
    setLayout(new GridBagLayout());

    this.proxyServerLabel.setBackground(new java.awt.Color(255, 255, 255));
    this.proxyServerLabel.setText("Serveur proxy :");
    // Null sizes let the label fall back to its computed size; only a minimum height of 20 is
    // fixed.
    this.proxyServerLabel.setMaximumSize(null);
    this.proxyServerLabel.setMinimumSize(new java.awt.Dimension(0, 20));
    this.proxyServerLabel.setPreferredSize(null);
    
    gridBagConstraints= new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    // Column 0 gets 0.1 of the extra width and column 1 gets 0.9: of 100 spare pixels, 10 go to
    // the labels and 90 to the fields.
    gridBagConstraints.weightx = 0.1;
    // Both rows use weighty 0.5, so extra height is split evenly between them.
    gridBagConstraints.weighty = 0.5;
    // Right inset 0 here and left inset 2 on the field keep label and field 2 pixels apart.
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    add(this.proxyServerLabel, gridBagConstraints);
    this.proxyServerLabel.getAccessibleContext().setAccessibleName("proxyServerLabel");

    proxyServerTextField.setPreferredSize(null);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.LINE_END;
    gridBagConstraints.weightx = 0.9;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new Insets(5, 2, 5, 5);
    add(this.proxyServerTextField, gridBagConstraints);

    proxyPortLabel.setBackground(new java.awt.Color(255, 255, 255));
    proxyPortLabel.setText("Port :");
    proxyPortLabel.setMaximumSize(null);
    proxyPortLabel.setMinimumSize(new java.awt.Dimension(0, 20));
    proxyPortLabel.setPreferredSize(null);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.5;
    // Top inset 0 because the row above already leaves 5 pixels at its bottom.
    gridBagConstraints.insets = new Insets(0, 5, 5, 0);
    add(proxyPortLabel, gridBagConstraints);
    proxyPortLabel.getAccessibleContext().setAccessibleName("proxyPortLabel");

    // With fill VERTICAL and anchor LINE_START, the port field keeps its 50-pixel width at the
    // left of its cell instead of stretching like the server field.
    proxyPortTextField.setMaximumSize(new java.awt.Dimension(50, 20));
    proxyPortTextField.setPreferredSize(new java.awt.Dimension(50, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints.weightx = 0.9;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new Insets(0, 2, 5, 5);
    add(proxyPortTextField, gridBagConstraints);
    proxyPortTextField.getAccessibleContext().setAccessibleName("proxyPortTextField");
  }
}
