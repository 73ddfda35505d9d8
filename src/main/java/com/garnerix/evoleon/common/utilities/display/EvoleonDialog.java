/*
 * Shows an EvoleonDialogPanel as the sole content of a JDialog, and uses the window title as the
 * panel's heading once the dialog exists. Each constructor runs the same sequence: call the
 * JDialog constructor, set the title, prepare the content pane, then build the panel and add it.
 * They differ only in whether the icon comes from an EvoleonDialogType or from a given
 * ImageHolder, and in whether resizability is set. The content setters simply forward to the
 * panel.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;

/**
 * Dialog managed by a EvoleonDialogPanel
 */
public class EvoleonDialog extends JDialog
{
    protected EvoleonDialogPanel dialogPanel;
    
    public EvoleonDialog(   Frame parent, 
                            boolean modal, 
                            String title, 
                            EvoleonDialogType type,
                            String contentTitle,
                            String contentDetail,
                            Component contentComponent)
    {
        super(parent, modal);
        // dialogPanel is still null here, so only the window title is set; the panel heading
        // starts as contentTitle and is replaced by the window title only on a later setTitle
        // call.
        setTitle(title);
        
        initComponents();
        
        dialogPanel = new EvoleonDialogPanel(   title, 
                                                type, 
                                                contentTitle, 
                                                contentDetail, 
                                                contentComponent);
        getContentPane().add(dialogPanel);
    }

    public EvoleonDialog(   Frame parent, 
                            boolean modal, 
                            String title, 
                            EvoleonDialogType type,
                            String contentTitle,
                            String contentDetail,
                            Component contentComponent,
                            boolean resizable)
    {
        super(parent, modal);
        // Set before the title and content; the other two constructors leave JDialog's default
        // resizability.
        this.setResizable(resizable);
        setTitle(title);
        
        initComponents();
        
        dialogPanel = new EvoleonDialogPanel(   title, 
                                                type, 
                                                contentTitle, 
                                                contentDetail, 
                                                contentComponent);
        getContentPane().add(dialogPanel);
    }
    
    public EvoleonDialog(   Frame parent, 
                            boolean modal, 
                            String title, 
                            ImageHolder icon,
                            String contentTitle,
                            String contentDetail,
                            Component contentComponent)
    {
        super(parent, modal);
        setTitle(title);
        
        initComponents();
        
        dialogPanel = new EvoleonDialogPanel(   title, 
                                                icon, 
                                                contentTitle, 
                                                contentDetail, 
                                                contentComponent);
        getContentPane().add(dialogPanel);
    }

    /*
     * @see java.awt.Window#setTitle(java.lang.String)
     */
    public void setTitle(String title)
    {
        super.setTitle(title);
        // The guard is needed because every constructor calls setTitle before dialogPanel has been
        // assigned.
        if ( dialogPanel != null )
        {
            // After construction, renaming the window also replaces the panel's heading,
            // overriding the contentTitle given to the constructor.
            dialogPanel.setContentTitle(title);
        }
    }
    
    private void initComponents()
    {
        // Closing the window disposes the dialog and releases its native resources instead of only
        // hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // A 1x1 grid makes the single panel fill the whole content pane, including when the dialog
        // is resized.
        getContentPane().setLayout( new GridLayout(1,1) );
        
        // Runs while the content pane is still empty, since each constructor adds the panel only
        // after initComponents returns.
        pack();
    }
    
    public void setContentIcon( ImageHolder holder )
    {
        dialogPanel.setContentIcon( holder );
    }
    
    public void setContentTitle( String title )
    {
        dialogPanel.setContentTitle( title );
    }
    
    public void setContentDetail( String detail )
    {
        dialogPanel.setContentDetail(detail);
    }
    
    public void setContent( Component component )
    {
        dialogPanel.setContent(component);
    }
    
}
