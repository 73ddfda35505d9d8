/*
 * Shows the inherited progress display inside a dialog built by EvoleonDialogHelper, whose only
 * button is the display's cancel button. changeButtonValue relabels that button and strips its
 * listeners, then the dialog either closes at once or closes on the next click, depending on
 * autoCloseAtEnd. dialogLock links the dialog to waitForDialogClose: a window-closed listener
 * notifies the lock, so a thread blocked in waitForDialogClose resumes once the dialog is
 * disposed.
 */
package com.garnerix.evoleon.common.utilities.display;

import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.ProgressBarController;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * <BR>Class <B>EvoleonProgressBarController</B>.</BR>
 * <BR>Equivalent de la classe ProgressBarController affichée dans un dialogue Evoleon.</BR>
 * 
 * <BR>Le dialogue contient la barre de progression ainsi qu'un bouton Annuler/OK.</BR>
 * 
 */
public class EvoleonProgressBarController extends ProgressBarController
{
    protected String title;
    protected String description;
    protected JDialog dialog;
    protected Object dialogLock;
    private boolean autoCloseAtEnd;
    
    /** 
     * <BR>Constructeur.</BR>
     */
    public EvoleonProgressBarController(String  title,
                                        String  description,
                                        String  progressDescription,
                                        ActivableAction action,
                                        boolean autoCloseAtEnd)
    {
        super(null, 
              title, progressDescription, 
              false, 
              action
              );
        this.description = description;        
        this.title = title;
        this.autoCloseAtEnd = autoCloseAtEnd;
        // Created here so the lock exists before showProgressDialog registers the listener that
        // notifies it.
        dialogLock = new Object();
    }

    /*
     * @see com.garnerix.utilities.display.ProgressBarController#showProgressDialog()
     */
    public void showProgressDialog()
    {
        dialog = EvoleonDialogHelper.buildAndPositionDialog(
                title,
                description,
                false,
                progressBarDisplay,
                new JButton[]{progressBarDisplay.getCancelButton()}
                );
        
        // The listener fires when the dialog is disposed, which closeDialog and changeButtonValue
        // both do; notify wakes at most one waiting thread.
        dialog.addWindowListener( new WindowAdapter()
        {
            /*
             * @see java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
             */
            public void windowClosed(WindowEvent e)
            {
                synchronized (dialogLock)
                {
                    dialogLock.notify();
                }
            }
        }
        );
        
        dialog.setResizable(false);
        
        // A new dialog is built on each call, and closeDialog and changeButtonValue act on the one
        // built last; called before this method, they find dialog null.
        dialog.setVisible(true);
    }
    
    public void waitForDialogClose()
    {
        try {
            synchronized (dialogLock)
            {
                // Only a notify issued after this wait has begun wakes the thread, so it must
                // start waiting before the dialog closes.
                dialogLock.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait and is rethrown as an unchecked exception through
            // ThrowableHelper.
            ThrowableHelper.rethrowAsRuntimeException(e);
        }
    }
    
    public void closeDialog()
    {
        dialog.dispose();
    }


    /*
     * @see com.garnerix.utilities.display.ProgressBarController#changeButtonValue(java.lang.String)
     */
    protected void changeButtonValue(String newValue)
    {
        progressBarDisplay.getCancelButton().setText(newValue);
        // Removing every registered listener means that only the listener added below, if any,
        // reacts to later clicks.
        ActionListener[] listeners = progressBarDisplay.getCancelButton().getActionListeners();
        for (int i=0;i<listeners.length;i++)
        {
            progressBarDisplay.getCancelButton().removeActionListener(listeners[i]);
        }
        if (autoCloseAtEnd)
        {
            // With auto close, the dialog is disposed at once, which also wakes waitForDialogClose
            // through the window listener.
            dialog.dispose();
        }
        else
        {
            // Without auto close, the relabeled button's single remaining action is to dispose the
            // dialog when clicked.
            progressBarDisplay.getCancelButton().addActionListener( new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            dialog.dispose();
                        }
                    }
            );
        }
    }
}
