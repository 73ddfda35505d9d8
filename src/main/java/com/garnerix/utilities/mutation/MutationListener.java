package com.garnerix.utilities.mutation;

// BUT: permet à n'importe quelle classe d'écouter un 'Mutable', c'est à dire de recevoir les informations de mutations des objets qu'elle écoute.
// ce que nous faisons ici est une abstraction du design pattern Observer.
public interface MutationListener {

	/**
	 * d is null when the source fired without a descriptor, which includes deferred notifications.
	 */
	public void hasMutated(Mutable observedMutable, MutationDescriptor d);
}
