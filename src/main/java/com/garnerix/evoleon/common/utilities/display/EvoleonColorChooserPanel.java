/*
 * Wraps a color chooser component in a panel with OK, cancel and default buttons in a centered row
 * beneath it. The panel attaches no behavior to the buttons: callers register listeners through
 * the add methods. Each button carries its own action command string, so a single listener can
 * tell them apart. getButtons exposes the three buttons in OK, cancel, default order.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.utilities.display.DialogHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EvoleonColorChooserPanel extends JPanel
{
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton defaultButton;
    
    public EvoleonColorChooserPanel(DialogHelper.ColorChooser colorPanel)
    {
        super();
        
        setLayout(new BorderLayout());
        
        // The chooser takes the center region so it receives any extra space, while the button row
        // at the bottom keeps its preferred height.
        add(colorPanel, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new FlowLayout(FlowLayout.CENTER) );
        okButton = new javax.swing.JButton("OK");
        // The action commands differ from the displayed labels, so listeners must compare against
        // OK, cancel and default, not the button text.
        okButton.setActionCommand("OK");
        buttonPanel.add(okButton);
        
        cancelButton = new javax.swing.JButton("Annuler");
        cancelButton.setActionCommand("cancel");
        buttonPanel.add(cancelButton);
        
        defaultButton = new javax.swing.JButton("Valeur par d\u00e9faut");
        defaultButton.setActionCommand("default");
        buttonPanel.add( defaultButton);

        add(buttonPanel, BorderLayout.SOUTH);
    }
    
    public void addOkListener( ActionListener listener)
    {
        okButton.addActionListener(listener);
    }

    public void addCancelListener( ActionListener listener)
    {
        cancelButton.addActionListener(listener);
    }
    
    public void addDefaultListener( ActionListener listener)
    {
        defaultButton.addActionListener(listener);
    }
    
    public JButton[] getButtons()
    {
        return new JButton[]{okButton,cancelButton,defaultButton};
    }

}
