package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.image.ImageHolder;

import java.util.ArrayList;

/**
 * Liste de résultat : il s'agit d'un résultat comportant un nombre non nul de sous-résultats.
 */
public class SearchResultList implements SearchResult {

	/**
	 * Le label du résultat.
	 */
	protected String label;

	/**
	 * La description du résultat.
	 */
	protected String description;

	/**
	 * L'icône du résultat.
	 */
	protected ImageHolder icon;

	// table des sous-résultats
	protected ArrayList<SearchResult> subResults;

	/**
	 * Constructeur.
	 * @param label label du résultat
	 * @param description description du résultat
	 * @param icon icône du résultat
	 */
	public SearchResultList(String label, String description, ImageHolder icon) {
		this.label = label;
		this.description = description;
		this.icon = icon;
		// The list starts empty, so a fresh result reports zero sub-results until addSubResult is
		// called.
		this.subResults = new ArrayList<SearchResult>();
	}

	public String getLabel() {
		return label;
	}

	public ImageHolder getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Ajoute un sous-résultat.
	 * @param subResult sous-résultat
	 */
	public void addSubResult(SearchResult subResult) {
		subResults.add(subResult);
	}
	
	public int getSubResultCount() {
		return subResults.size();
	}

	public SearchResult getSubResultByIndex(int index) {
		// An index outside 0 to count-1 throws IndexOutOfBoundsException.
		return subResults.get(index);
	}
	
	public int getIndexForSubResult(SearchResult result) {
		// Matching uses equals; -1 when the result is not in this list.
		return subResults.indexOf(result);
	}

	/**
	 * A plain list does nothing when activated; subclasses provide the action.
	 */
	public void activate() {
		// nothing to do
	}
}
