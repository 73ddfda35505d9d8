/*
 * Shows a form for four program launch settings: initial memory and maximum memory in Mo,
 * per-thread stack size in Ko, and a free-text extra launch option. The constructor builds the
 * widgets and then writes the given values into the text fields. The getters read the fields back
 * when asked. The three numeric getters fall back to fixed defaults when the text does not parse
 * as an integer. The layout stacks two sub-panels in a white GridBagLayout: the memory block on
 * top and the extra-option row below it.
 */
package com.garnerix.evoleon.environment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class GlobalPreferencesPanel extends javax.swing.JPanel
{
    
    /**
     * initComponents must run first, because every field is null until it creates them. The
     * numbers are written as plain decimal text, so 256 appears as "256".
     */
    public GlobalPreferencesPanel(final int initialMemorySize, final int maximumMemorySize, final int threadStackSize, final String optionalJVMArgument)
    {
        initComponents();
        
        initialMemorySizeField.setText(Integer.toString(initialMemorySize));
        
        maximumMemorySizeField.setText(Integer.toString(maximumMemorySize));
        
        threadStackSizeField.setText(Integer.toString(threadStackSize));
        
        optionalJVMField.setText(optionalJVMArgument);
        
        // A fixed 450 by 250 preferred size replaces the size the GridBagLayout would compute from
        // its children.
        setPreferredSize(new Dimension(450,250));
    }

    /**
     * Returns 128 if the text is not a valid integer.
     */
    public int getInitialMemorySize()
    {
        try{
        
        // Integer.valueOf accepts only an optional sign and digits. "256" gives 256, but "256 "
        // (trailing space), "" or "2.5" throw NumberFormatException and fall through to the
        // default. The boxed result is unboxed to int on return.
        return Integer.valueOf(this.initialMemorySizeField.getText());
       
        }catch(NumberFormatException e)
        {
            // A negative value such as "-5" parses and is returned as is; only unparsable text
            // reaches this default.
            return 128;
        }
    }

    /**
     * Parses like getInitialMemorySize, but returns 512 when the text is not an integer. No check
     * ties it to the initial size.
     */
    public int getMaximumMemorySize()
    {
        try{
        
        return Integer.valueOf(this.maximumMemorySizeField.getText());
        
        }catch(NumberFormatException e)
        {
            return 512;
        }
    }

    /**
     * Parses the same way, in Ko according to its label, and returns 1024 when the text is not an
     * integer.
     */
    public int getThreadStackSize()
    {
        try{
        
        return Integer.valueOf(this.threadStackSizeField.getText());
        
        }catch(NumberFormatException e)
        {
            return 1024;
        }
    }

    /**
     * Returns the raw field text, with no trimming or splitting into separate options.
     */
    public String getOptionalJVMArgument()
    {
        return this.optionalJVMField.getText();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        // Every component is created before any constraint is set, so each later block can refer
        // to any other component.
        memoryPanel = new JPanel();
        maximumMemorySizeField = new JTextField();
        threadStackSizeField = new JTextField();
        initialMemorySizeField = new JTextField();
        maximumMemorySizeLabel = new JLabel();
        initialMemorySizeLabel = new JLabel();
        memoryPreferencesLabel = new JLabel();
        threadStackSizeLabel = new JLabel();
        separator = new JSeparator();
        optionalJVMPanel = new JPanel();
        optionalJVMLabel = new JLabel();
        optionalJVMField = new JTextField();

        setBackground(new Color(255, 255, 255));
        setLayout(new GridBagLayout());

        memoryPanel.setBackground(new Color(255, 255, 255));
        memoryPanel.setLayout(new GridBagLayout());

        // The numeric fields share a 60 by 20 minimum and a 60 by 25 preferred size, so they keep
        // a narrow fixed width.
        maximumMemorySizeField.setMinimumSize(new Dimension(60, 20));
        maximumMemorySizeField.setPreferredSize(new Dimension(60, 25));
        // Each component gets a fresh GridBagConstraints, so no setting carries over from one add
        // to the next. In memoryPanel, labels sit in column 0 and fields in column 1. Row 0 holds
        // the heading; rows 1 to 3 hold initial memory, maximum memory and stack size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // A column's horizontal weight is the largest weightx among its cells. Column 1 has weight
        // 1.0 and column 0 has none, so all spare width goes to the field column, while LINE_START
        // keeps each field left-aligned at its preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 5, 2, 5);
        memoryPanel.add(maximumMemorySizeField, gridBagConstraints);

        threadStackSizeField.setMinimumSize(new Dimension(60, 20));
        threadStackSizeField.setPreferredSize(new Dimension(60, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 5, 2, 5);
        memoryPanel.add(threadStackSizeField, gridBagConstraints);

        initialMemorySizeField.setMinimumSize(new Dimension(60, 20));
        initialMemorySizeField.setPreferredSize(new Dimension(60, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 5, 2, 5);
        memoryPanel.add(initialMemorySizeField, gridBagConstraints);

        // Row 2, column 0, beside maximumMemorySizeField. The label insets add 20 pixels on the
        // left so the three setting labels sit indented under the heading, which uses 5.
        maximumMemorySizeLabel.setText("Mémoire maximum allouable au programme (en Mo) :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 20, 2, 0);
        memoryPanel.add(maximumMemorySizeLabel, gridBagConstraints);

        initialMemorySizeLabel.setText("Mémoire allouée au démarrage du programme (en Mo) : ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 20, 2, 0);
        memoryPanel.add(initialMemorySizeLabel, gridBagConstraints);

        // Style 1 is Font.BOLD, so the heading is 12-point bold Tahoma in the same blue as the
        // separator.
        memoryPreferencesLabel.setFont(new Font("Tahoma", 1, 12));
        memoryPreferencesLabel.setForeground(new Color(0, 159, 227));
        memoryPreferencesLabel.setText("Préférences mémoires");
        memoryPreferencesLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The heading row has weight 0.5 against 0.3 for each setting row, so it takes the largest
        // share of spare height. BOTTOM alignment keeps its text down against the rows it
        // introduces.
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        memoryPanel.add(memoryPreferencesLabel, gridBagConstraints);

        threadStackSizeLabel.setText("Taille de la pile pour chaque thread (en Ko) :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new Insets(0, 20, 2, 0);
        memoryPanel.add(threadStackSizeLabel, gridBagConstraints);

        // The separator is placed in cell (0,0), the same cell as the heading, and spans both
        // columns. Its 15-pixel top inset and WEST anchor draw a 330-pixel line across that cell,
        // 2 pixels high.
        separator.setBackground(new Color(0, 159, 227));
        separator.setForeground(new Color(0, 159, 227));
        separator.setMinimumSize(new Dimension(330, 2));
        separator.setPreferredSize(new Dimension(330, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 5, 0, 0);
        memoryPanel.add(separator, gridBagConstraints);

        // In the outer panel, memoryPanel takes row 0 and optionalJVMPanel takes row 1. Both have
        // weightx and weighty of 1.0, so spare space is split evenly between the two blocks.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(memoryPanel, gridBagConstraints);

        optionalJVMPanel.setBackground(new Color(255, 255, 255));
        optionalJVMPanel.setLayout(new GridBagLayout());

        optionalJVMLabel.setText("Option(s) supplémentaire au lancement :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // This row is the only one inside optionalJVMPanel. GridBagLayout gives empty rows 0 to 3
        // no height, so gridy 4 places it at the top of its own grid.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        optionalJVMPanel.add(optionalJVMLabel, gridBagConstraints);

        // The preferred width of 6 is small, but fill HORIZONTAL with weightx 1.0 stretches the
        // field over all the width the label leaves free.
        optionalJVMField.setPreferredSize(new Dimension(6, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        optionalJVMPanel.add(optionalJVMField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(optionalJVMPanel, gridBagConstraints);
    }

    // Variables declaration - do not modify
    private JTextField initialMemorySizeField;
    private JLabel initialMemorySizeLabel;
    private JPanel memoryPanel;
    private JPanel optionalJVMPanel;
    private JSeparator separator;
    private JTextField maximumMemorySizeField;
    private JLabel maximumMemorySizeLabel;
    private JLabel memoryPreferencesLabel;
    private JTextField optionalJVMField;
    private JLabel optionalJVMLabel;
    private JTextField threadStackSizeField;
    private JLabel threadStackSizeLabel;
    // End of variables declaration

}
