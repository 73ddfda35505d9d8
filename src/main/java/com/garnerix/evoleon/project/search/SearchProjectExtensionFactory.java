package com.garnerix.evoleon.project.search;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;

/**
 * Fabrique d'extension de recherche dans un projet.
 */
public class SearchProjectExtensionFactory extends EvoleonProjectExtensionFactory {

	/**
	 * Contrôleur principal.
	 */
	public EvoleonProjectController controller;

	/**
	 * Onglet de recherche.
	 */
	private SearchTab searchTab;

	/**
	 * Constructeur.
	 * @param controller contrôleur principal
	 * @param searchTab onglet de recherche
	 */
	public SearchProjectExtensionFactory(EvoleonProjectController controller, SearchTab searchTab) {
		this.controller = controller;
		this.searchTab = searchTab;
	}

	public EvoleonProjectExtension createExtension() {
		// Each call builds a new extension sharing this controller and tab, while saved criteria
		// and results belong to each extension.
		return new SearchProjectExtension(controller, searchTab);
	}

	public String getName() {
		return "Outil de recherche";
	}

}
