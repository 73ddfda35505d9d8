package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.image.ImageHolder;

/**
 * Résultat de recherche.
 */
public interface SearchResult {
	
	/**
	 * Recherche le label du résultat.
	 * @return le label du résultat.
	 */
	public abstract String getLabel();
	
	/**
	 * Recherche l'icône du résultat.
	 * @return icône du résultat
	 */
	public abstract ImageHolder getIcon();
	
	/**
	 * Recherche la description du résultat, sous forme de texte compatible avec
	 * une balise HTML (par exemple, un bout de <table>).
	 * @return description du résultat.
	 */
	public abstract String getDescription();
	
	/**
	 * Recherche le nombre de sous-résultats de ce résultat.
	 * @return le nombre de sous-résultats de ce résultat, ou 0 si ressource autonome
	 */
	public abstract int getSubResultCount();
	
	/**
	 * Recherche le sous-résultat.
	 * @param index index dans la liste : la liste commence à 0.
	 * @return le {@code index}-ième sous-résultat de ce résultat. Ne pas appeler
	 * si {@link #getSubResultCount()} == 0 sinon renvoie une exception.
	 */
	public abstract SearchResult getSubResultByIndex(int index);
	
	/**
	 * Renvoie l'index du sous-résultat dans la liste de cet objet.
	 * @param result résultat dont on veut connaître l'index dans la liste
	 * @return l'index dans la liste d'appartenance du résultat, ou -1 si
	 * l'élément ne figure pas dans cette liste.
	 */
	public abstract int getIndexForSubResult(SearchResult result);
	
	/**
	 * Réalise l'action associée à la sélection de l'élément de résultat.
	 */
	public abstract void activate();
	
}
