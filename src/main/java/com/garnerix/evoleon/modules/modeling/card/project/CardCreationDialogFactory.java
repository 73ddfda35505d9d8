package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;

/**
 * une factory pour builder une boite de dialogue de création de fiche et obtenir
 * les informations saisies par l'utilisateur dans l'interface graphique.
 * 
 */
public class CardCreationDialogFactory {

	/** le contrôleur de la boite de dialogue. */
	private CardCreationController controller;

	/**
	 * constructeur.
	 * <p>
	 * La boite de dialogue est créé à partir des paramètres passés.
	 * </p>
	 * 
	 * @param title
	 *            le titre de la boite de dialogue
	 * @param description
	 *            la description de la boite de dialogue.
	 * @param defaultName
	 *            le nom par défaut de la fiche.
	 * @param provider
	 *            le provider par défaut pour les prototypes de types de données.
	 * @param interpretor
	 *            l'interpreteur de projet pour les prototypes du projet.
	 * @param evoleonController
	 *            le controleur evoleon.
	 */
	public CardCreationDialogFactory(String title, String description,
			String defaultName, NamedValueListPrototypeProvider provider,
			CardPrototypeParameterInterpretor interpretor,
			EvoleonController evoleonController) {
		// Building the factory opens the dialog at once. The entered values and the closing status
		// are then read through getController.
		CardCreationPanel panel = new CardCreationPanel();
		this.controller = new CardCreationController(panel, provider,
				interpretor, evoleonController);
		this.controller.show(title, description, defaultName);
	}

	/**
	 * getter
	 * 
	 * @return le contrôleur associé à la boite de dialogue.
	 */
	public CardCreationController getController() {
		// The status is 0 only after a successful validation, otherwise 2. Read it before using
		// the other getters.
		return controller;
	}
}
