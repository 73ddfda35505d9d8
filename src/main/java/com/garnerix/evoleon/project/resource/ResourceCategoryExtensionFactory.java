package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

/**
 * fabrique de l'extension qui ajoute les paires gestionnaire / ressources aux projets.
 */
public class ResourceCategoryExtensionFactory extends EvoleonProjectExtensionFactory {
	//contrôleur de projet permettant de connaître la liaison entre les différents types de ressources et les gestionnaires.
	private EvoleonProjectController controller = null;

	//****************************************
	//création de base.
	//****************************************
	public ResourceCategoryExtensionFactory(EvoleonProjectController p_controller) {
		super();
		// The same controller is handed to every extension this factory creates, to map resources
		// to managers.
		this.controller = p_controller;
	}

	//**********************************
	//Implémentation de la fabrique.
	//**********************************
	public EvoleonProjectExtension createExtension() {
		// A new extension on each call; it starts listening only after its initialize runs.
		return new ResourceCategoryExtension(this.controller);
	}
	public String getName() {return "Categories de ressource";}
}
