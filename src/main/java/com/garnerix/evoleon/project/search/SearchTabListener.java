package com.garnerix.evoleon.project.search;

/**
 * Interface d'écoute listant les ordres gérés par la SearchTab
 */
public interface SearchTabListener {

	/**
	 * Méthode lançant une recherche dans le projet
	 * @param criterion Le critère de recherche utilisé
	 */
	public SearchResult search(String criterion);
	
	/**
	 * Méthode remplaçant une occurence par le criterion de remplacement
	 * @param target L'occurence a remplacer
	 * @param replacement Le critère de remplacement 
	 */
	public void replaceSingle(SearchResult target, String replacement);
	
	/**
	 * Méthode remplaçant toutes les occurences par le criterion de remplacement
	 * @param target Le resultat selectionne
	 * @param replacement Le critère de remplacement 
	 */
	public void replaceAll(SearchResult target, String replacement);
	
	/**
	 * Méthode annulant le dernier remplacement
	 */
	public void cancelReplace();
}
