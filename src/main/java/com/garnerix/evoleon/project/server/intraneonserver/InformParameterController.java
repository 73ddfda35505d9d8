package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This class define the actionListener on an inform parameter dialog 
 */
public class InformParameterController {
    
    private InformParameterPanel panel;
    private int dialogStatus;
    private String parameterValue;
    /**
     * Chooses which of the two stacked fields is shown and read; it is fixed for the controller's
     * lifetime.
     */
    private boolean hideField;
    /**
     * Constructor
     * @param panel the panel where user perform actions
     * @param parameterName the parameter name that will be shown in the panel (along with it's associated text field)
     * @param hideField whether the entered value must be hidden
     */
    public InformParameterController(InformParameterPanel panel, String parameterName, boolean hideField){
       this.panel=panel;
       this.hideField= hideField;
       defineInterfaceValues(parameterName);
    }
    /**
     * Defines the text that are shown in the panel
     * 
     * @param parameterName the parameter name
     */
    private void defineInterfaceValues( String parameterName){
        // parameterName must be non-empty, since substring(0, 1) throws on "". Only the label is
        // capitalised, e.g. "port" gives "Port : ", while the check box keeps "port".
        this.panel.setParameterName(parameterName.substring(0, 1).toUpperCase()+parameterName.substring(1));
        this.panel.setRememberParameterCheckBoxText(parameterName);
        // Both fields share one grid cell, so exactly one is made visible; GridBagLayout gives the
        // invisible one no space.
        if(this.hideField){
            this.panel.getParameterTextField().setVisible(false);
            this.panel.getParameterHiddenField().setVisible(true);
        }else{
            this.panel.getParameterTextField().setVisible(true);
            this.panel.getParameterHiddenField().setVisible(false);
        }
       
    }
    /**
     * Show the dialog corresponding to the panel
     * @param title 
     * @param message 
     */
    public void show(String title, String message){
        // The dialog is built 
        final JButton validateButton = new JButton("Valider");
        final JButton cancelButton = new JButton("Annuler");
        // 2 = cancelled, 0 = validated
        this.dialogStatus = JOptionPane.CANCEL_OPTION;

        // The status is set to cancelled before the dialog exists, so any close that skips
        // treatValidate reports 2.
        final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, message, this.panel, new JButton[] { validateButton, cancelButton});
        // The component associate action listeners
        final AbstractAction actionValidate = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
              treatValidate(dialog);
            }
        };  
        final AbstractAction actionCancel = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
              treatCancel(dialog);
            }             
        };
        // handle clic on enter key and escape key
        final String actionKeyEnter = "ENTER";
        // WHEN_IN_FOCUSED_WINDOW lets both keys work while either field holds focus.
        this.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), actionKeyEnter);
        this.panel.getActionMap().put(actionKeyEnter, actionValidate);
        final String actionKeyCancel = "CLOSE_ON_KEY";
        this.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionKeyCancel);
        this.panel.getActionMap().put(actionKeyCancel, actionCancel);
        validateButton.addActionListener(actionValidate);
        cancelButton.addActionListener(actionCancel);
        // forces the first field to be focused
        if(this.hideField){
            this.panel.getParameterHiddenField().requestFocus();
        }else{
            this.panel.getParameterTextField().requestFocus();
        }
        // the dialog is displayed
        dialog.setVisible(true);
    }

    /**
     * Checks that the parameter was entered. If not, the user is informed and no action is performed. Otherwise
     * the entered value is kept and the dialog is disposed.
     * @param dialog 
     */
    private void treatValidate(EvoleonDialog dialog) {
        // get the entered value from the visible field
        String value;
        // Reads the field that defineInterfaceValues made visible; text in the other field is
        // ignored.
        if(this.hideField){
         value = String.valueOf(this.panel.getParameterHiddenField().getPassword());
        }else{
         value =  this.panel.getParameterTextField().getText();
        }
        // There is no trimming: a value of only spaces is accepted and stored as typed.
        if (value!= null && !value.isEmpty()){   
            // if user filled the field, the response is preserved
            setParametervalue(value);
            // Status 0 is set before dispose so it is already in place when the dialog closes.
            this.dialogStatus=JOptionPane.OK_OPTION;
            dialog.dispose();       
        }else{
         // otherwise he is invited to fill the field
            EvoleonDialogHelper.showInformationDialog("Saisie incomplète", "Un champ obligatoire n'a pas été saisi", "Vous devez obligatoirement saisir le paramètre avant de valider");
        }


    }
    /**
     * Disposes the dialog
     * @param dialog 
     */
    private void treatCancel(EvoleonDialog dialog) {
     this.dialogStatus=JOptionPane.CANCEL_OPTION;
     dialog.dispose();
        
    }

    /**
     * Null until a validation succeeds; a cancelled dialog leaves it null.
     */
    public String getParameterValue(){
     return this.parameterValue;
    }
    /**
     * set parameterValue
     * @param parameterValue
     */
    private void setParametervalue(String parameterValue) {
     this.parameterValue=parameterValue;
    }

    /**
     * Reads the check box live, so it reflects its state whatever the dialog status;
     * getDialogStatus tells a validated choice from a cancelled one.
     */
    public boolean rememberParameter(){
        return  this.panel.getRememberParameter().isSelected();
    }

    /**
     * Return the user choice when the dialog is closed
     * @return 0 if user hit OK, 2 if user hit cancel
     */
    public int getDialogStatus(){
     return this.dialogStatus;
    }
}
