package com.garnerix.evoleon.common.infoarea;

import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Classe destinée à réaliser un contenant générique pour les données affichées
 * dans la zone d'informations dont l'édition est assurée par une boite de
 * dialogue, elle même gérée par l'appel à un bouton situé à droite de la zone
 * du contenu.
 */
public abstract class DefaultDialogInfoEntry
	extends SimpleInfoEntry {
    
    protected int preferredHeight = 0; // Hauteur par défaut de ce composant
    private JLabel label;	   // Composant utilisé pour réaliser l'interface visuelle
    

    public DefaultDialogInfoEntry(String pName, String pDescription) {
	super(pName, pDescription);
    }

    
    public String getEditionInformation() {
	return "Pour éditer, cliquer sur le bouton à droite du champ.";
    }
    
    /**
     * Dialog exceptions go to the application's default manager. Edition deactivation is requested
     * once showDialog has returned or its exception has been handled.
     */
    protected void activateEditionImplementation() {
	// Gestionnaire d'exception
	new ThrowableThrower() {
	    public void doThrowingTask() throws Exception {
		// Cette commande déclenche l'affichage de la boite de dialogue
		showDialog();
	    }
	}.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
	
	// On demande ensuite la désactivation du mode d'édition
	requestEditionDeactivation();
    }
    
    /**
     * The display is refreshed after closing so the label shows the value edited in the dialog.
     */
    protected void deactivateEditionImplementation(){
	// Gestionnaire d'exception
	new ThrowableThrower() {
	    public void doThrowingTask() throws Exception {
		closeDialog();
		updateDisplay();
	    }
	}.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
    }

   
    /**
     * preferredHeight stays 0 until the interface is built, so creation must be ensured before it
     * is read.
     */
    public int getPreferredHeight() {
	// S'assurer que le composant a été créé
	ensureOfUserInterfaceCreation();
	
	// Renvoyer la taille
	return preferredHeight;
    }

    /**
     * The cast on the display holds because the no-argument constructor always builds a JLabel.
     * label must be set before updateDisplay runs.
     */
    protected JComponent createUserInterface() {
	DefaultEditableInfoEntryInterface resultat = new DefaultEditableInfoEntryInterface();

	resultat.getButton().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent pSource) {
		requestEditionActivation();
	    }
	});

	this.label = (JLabel) resultat.getDisplay();
	preferredHeight = label.getPreferredSize().height;

	updateDisplay();

	return resultat;
    }

    /**
     * label is null until createUserInterface has run.
     */
    protected void updateDisplay() {
	setLabelValue(this.label);
    }
    

    protected DefaultEditableInfoEntryInterface getDefaultEditableInfoEntryInterface() {
	return (DefaultEditableInfoEntryInterface) getUserInterface();
    }

    /** Méthode appelée pour actualiser le contenu du composant d'affichage */
    protected abstract void setLabelValue(JLabel pLabel);

    /** Méthode appelée lors de la demande d'activation du mode d'édition */
    protected abstract void showDialog() throws Exception;

    /** Méthode appelée lors de la demande de désactivation du mode d'édition */
    protected abstract void closeDialog() throws Exception;
    
}
