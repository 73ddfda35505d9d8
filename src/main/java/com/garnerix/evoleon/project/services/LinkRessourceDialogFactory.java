package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;

import javax.swing.JButton;

/**
 * Cette factory permet d'afficher l'ihm de lien de la ressource avec les
 * servers
 * 
 */
public class LinkRessourceDialogFactory {
	
	
	/**
	 * Cette methode sert a afficher la fenetre pour pouvoir lier une ressource
	 * a un service.
	 * 
	 * @param aController
	 * @param aProject
	 * @param aElement
	 */
	public static void buildAndShowDialog(  EvoleonProjectController aController,
											EvoleonProject aProject,
											IServiceRessource aElement){
		
		//construction des boutons
		final JButton validateButton = new JButton("Valider");
		final JButton cancelButton = new JButton("Annuler");
		// The same two instances are shown by the dialog and receive their listeners from the
		// controller, so they must not be replaced.
		JButton[] buttons = new JButton[]{validateButton,cancelButton}; 
		
		//construction du formulaire
		final LinkRessourcePanel panel = new LinkRessourcePanel();
		
		//creation du dialogue
		final EvoleonDialog dialog = ServiceEvoleonDialogHelper.buildAndPositionDialog(	"Lier une ressource à un service",
															"Cette interface vous permet de renseigner les informations nécessaires "
															+"à la création du lien entre une ressource et un service.\n"
															+"Merci de renseigner le serveur, le service et les paramètres du services si nécessaire.",
		        											panel, buttons);
		// The controller is created only once the dialog exists, because its handlers dispose it.
		// Its constructor fills the form before showDialog makes it visible.
		dialog.setResizable(true);
		
		
		//creation du controller et appel de la methode d'afichage
		LinkRessourceController controller = new LinkRessourceController(panel, dialog, aController,aProject,
																		validateButton,cancelButton, aElement);
		
		//affichage du dialogue
		controller.showDialog();		
	}
}
