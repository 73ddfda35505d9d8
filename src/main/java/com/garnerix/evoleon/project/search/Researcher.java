package com.garnerix.evoleon.project.search;

/**
 * Abstrait ce que doit faire un gestionnaire de recherche.
 */
public abstract class Researcher<T>  {
	
	/**
	 * Chercheur parent.
	 */
	protected Researcher parent;
	
	/**
	 * Ressource exploitée.
	 */
	protected T source;
	
	/**
	 * Constructeur.
	 * @param parent éventuel chercheur parent
	 * @param source ressource exploitée par le chercheur
     */
	public Researcher(Researcher parent, T source) {
		// parent is optional and may be null; neither argument is checked before being stored.
		this.parent = parent;
		this.source = source;
	}
	
	/**
	 * Crée le résultat associé au chercheur, si ce n'a pas déjà été fait.
	 * @return résultat de la recherche, ou <code>null</code> si la création
	 * d'un résultat est impossible (créé préalablement, ou vide, ou quelconque)
	 */
	protected abstract SearchResult createResultIfNeeded();
	
	/**
	 * Effectue une recherche par rapport au critère donné.
	 * @param criterion critère de la recherche
	 * @return résultat de la recherche
	 */
	public abstract SearchResult searchIn(String criterion);

}
