package com.garnerix.utilities.mutation;

// BUT: permet de rendre n'importe quelle classe 'mutable', c'est à dire capable d'informer de ses mutations les objets qui l'écoutent.
// ce que nous faisons ici est une abstraction du design pattern Observer.

public interface Mutable {
	
	/**
	 * Cette méthode ajoute à la liste des listeners du mutable celui entré en paramètre d'entrée.
	 * @param l
	 */
	public void addMutationListener(MutationListener l);
	
	/**
	 * Cette méthode retire à la liste des listeners du mutable celui entré en paramètre d'entrée
	 * (s'il y est inclu).
	 * @param l
	 */
	public void removeMutationListener(MutationListener l);
}
