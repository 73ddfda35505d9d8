package com.garnerix.evoleon.project.server.intraneonserver;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This panel is use to show the inform parameter name dialog.
 * 
 * It displays the following components :
 * <ul>
 * <li>a jLabel to show the parameter name</li>
 * <li>a jTextField that is associated to the parameter name and allow the user enter the content of the parameter</li>
 * <li>a jCheckBox that ask to the user if he want to save the parameter</li>
 * </ul>
 * 
 */

public class InformParameterPanel extends javax.swing.JPanel {
    /** jPasswordField allowing user to enter a hidden parameter */
    private JPasswordField hiddenField;
    /** jLabel referencing the name of the parameter */
    private JLabel parameterName;
    /** jTextFiled where user enter the parameter's content */
    private JTextField parameterTextField;
    /** Checkbox allowing user to ask for the saving of the parameter */
    private JCheckBox rememberParameter;
    
    /**
     * Constructor
     */
    public InformParameterPanel(){
    super();
    initComponents();
    }

    public JCheckBox getRememberParameter() {
        return this.rememberParameter;
    }

    public JTextField getParameterTextField() {
        return this.parameterTextField;
    }

    public JLabel getParameterName() {
        return this.parameterName;
    }

    public void setParameterName(String name){
        // Appends " : ", so "Port" shows as "Port : ".
        this.parameterName.setText(name+" : ");
    }

    public void setRememberParameterCheckBoxText(String name){
        // Uses the name as given, e.g. "port" gives "Se souvenir du port".
        this.rememberParameter.setText("Se souvenir du "+name);
    }    

    public JPasswordField getParameterHiddenField(){
     return hiddenField;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        parameterName=new JLabel();
        rememberParameter= new JCheckBox();
        parameterTextField=new JTextField();
        this.hiddenField= new JPasswordField();
        GridBagConstraints gridBagConstraints;

        setBackground(new java.awt.Color(255, 255, 255));
        // Minimum and preferred are both 430x60, holding the field row and the check box row.
        setMinimumSize(new Dimension(430, 60));
        setPreferredSize(new Dimension(430, 60));
        // The panel itself should not take focus; input goes to the fields.
        setRequestFocusEnabled(false);
        setLayout(new GridBagLayout());

        this.parameterName.setBackground(new java.awt.Color(255, 255, 255));
        // Placeholder text; the controller replaces it through setParameterName before showing.
        this.parameterName.setText("jLabel1");
        this.parameterName.setMaximumSize(null);
        this.parameterName.setMinimumSize(new java.awt.Dimension(0, 20));
        this.parameterName.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The label column gets 0.1 of the extra width and the field 0.9. No weighty is set
        // anywhere, so extra height is not given to the rows.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets=new Insets(4,4,0,4);
        add(this.parameterName, gridBagConstraints);

        rememberParameter.setBackground(new java.awt.Color(255, 255, 255));
        rememberParameter.setText("jCheckBox1");
        gridBagConstraints = new GridBagConstraints();
        // Column 2 of row 1 puts the check box under the right part of the field, which spans
        // columns 1 and 2.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets=new Insets(4,4,4,5);
        add(rememberParameter, gridBagConstraints);

        parameterTextField.setPreferredSize(null);

        gridBagConstraints=new GridBagConstraints();
        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy=0;
        // Spans columns 1 and 2 so the field reaches over the check box column.
        gridBagConstraints.gridwidth=2;
        gridBagConstraints.fill= GridBagConstraints.BOTH;
        gridBagConstraints.anchor=GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.insets=new Insets(4,0,0,5);
        add(parameterTextField, gridBagConstraints);
        
        this.hiddenField.setPreferredSize(null);

        // These are the same constraints as the text field's: both occupy cell (1,0).
        // GridBagLayout lays out only the visible one, so exactly one must be shown.
        gridBagConstraints=new GridBagConstraints();
        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy=0;
        gridBagConstraints.gridwidth=2;
        gridBagConstraints.fill= GridBagConstraints.BOTH;
        gridBagConstraints.anchor=GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.9;
        gridBagConstraints.insets=new Insets(4,0,0,5);
        add(hiddenField, gridBagConstraints);
    }
    
}
