/*
 * Runs a proxy settings dialog and keeps what the user validated. The constructor copies the
 * starting server and port into the panel's two text fields. `show` builds the dialog around the
 * panel and binds Enter and the validate button to `treatValidate`, and Escape and the cancel
 * button to `treatCancel`. Only a validation that passes stores the values and sets the status to
 * `OK_OPTION`; callers read `getDialogStatus` and the values once the dialog is closed.
 */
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
 * Controller to handle user action on the proxy configuration dialog
 * 
 */
public class ConfigureProxyController{
    
    /**
     * The panel is shared with `show`, whose key bindings are added to it, so each call to `show`
     * replaces the previous Enter and Escape bindings.
     */
    private ConfigureProxyPanel panel;
    /**
     * Holds `JOptionPane.OK_OPTION` (0) or `CANCEL_OPTION` (2); `show` resets it to cancel, so
     * closing the window any other way reports a cancellation.
     */
    private int dialogStatus;
    private String proxyServerValue;
    /**
     * Stays null until a validation succeeds, and is kept as text rather than as a number.
     */
    private String proxyPortValue;
 
    /**
     * Constructor
     * @param panel
     * @param proxyServer
     * @param proxyPort
     */
    public ConfigureProxyController(ConfigureProxyPanel panel, String proxyServer, String proxyPort ){
    this.panel = panel;
    defineInterfaceValues(proxyServer, proxyPort);
    }

    private void defineInterfaceValues( String proxyServer, String proxyPort){
        this.panel.getProxyServerTextField().setText(proxyServer);
        this.panel.getProxyPortTextField().setText(proxyPort);
    }

    public void show(String title, String message){
        // The dialog is built 
        final JButton validateButton = new JButton("Valider");
        final JButton cancelButton = new JButton("Annuler");
        // 2 = cancelled, 0 = validated
        this.dialogStatus = JOptionPane.CANCEL_OPTION;
        // The dialog is built before the actions because both anonymous actions capture this final
        // reference in order to dispose it.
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
        // WHEN_IN_FOCUSED_WINDOW lets Enter validate while a text field holds focus.
        this.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), actionKeyEnter);
        // The key string only links the input map entry to the action map entry.
        this.panel.getActionMap().put(actionKeyEnter, actionValidate);
        final String actionKeyCancel = "CLOSE_ON_KEY";
        // Escape is bound to cancel.
        this.panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionKeyCancel);
        this.panel.getActionMap().put(actionKeyCancel, actionCancel);
        // The buttons reuse the same action instances as the keys, so a click and a key press
        // behave identically.
        validateButton.addActionListener(actionValidate);
        cancelButton.addActionListener(actionCancel);
        // forces the first field to be focused
        this.panel.getProxyServerTextField().requestFocus();
        // the dialog is displayed
        dialog.setVisible(true);
    }

    private void treatValidate(EvoleonDialog dialog) {
        // both fields must be filled before the values are kept
        if (this.panel.getProxyPortTextField().getText() != null && !this.panel.getProxyPortTextField().getText().isEmpty() && this.panel.getProxyServerTextField().getText()!=null && !this.panel.getProxyServerTextField().getText().isEmpty()){   
            // checking if given port is okay
            try{
                // The parsed number is discarded; this only checks the text. For example, "8080"
                // and "-1" pass, while "80a" or "99999999999" (too large for an int) throw, and
                // the dialog stays open.
                Integer.valueOf(this.panel.getProxyPortTextField().getText());
                this.setProxyPortValue(this.panel.getProxyPortTextField().getText());
                this.setProxyServerValue(this.panel.getProxyServerTextField().getText());
                // The values are stored before `dispose`, so they are ready when the caller checks
                // the status.
                this.dialogStatus=JOptionPane.OK_OPTION;
                dialog.dispose();       
            }
            catch(NumberFormatException e){
                EvoleonDialogHelper.showErrorDialog("Saisie erronée", "Un champ est mal renseigné", "Le port saisi doit impérativement être un nombre.");
            }
        }else{
            EvoleonDialogHelper.showInformationDialog("Saisie incomplète", "Un champ obligatoire n'a pas été saisi", "Vous devez obligatoirement saisir l'adresse du proxy et son port avant de valider.");
        }


    }

    /**
     * Values stored by an earlier successful validation are not cleared here.
     */
    private void treatCancel(EvoleonDialog dialog) {
        this.dialogStatus=JOptionPane.CANCEL_OPTION;
        dialog.dispose();
    }

    public String getProxyServerValue() {
        return this.proxyServerValue;
    }

    public void setProxyServerValue(String proxyServerValue) {
        this.proxyServerValue = proxyServerValue;
    }

    /**
     * Parses on every call; before any validation the field is null and `Integer.valueOf` throws
     * `NumberFormatException`.
     */
    public int getProxyPortValue() {
        return Integer.valueOf(this.proxyPortValue);
    }

    public void setProxyPortValue(String proxyPortValue) {
        this.proxyPortValue = proxyPortValue;
    }

    public int getDialogStatus(){
        return this.dialogStatus;
    }
}
