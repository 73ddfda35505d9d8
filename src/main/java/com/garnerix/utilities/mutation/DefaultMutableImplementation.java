package com.garnerix.utilities.mutation;

/**
 * Cette classe peut être étendue pour être doté d'un mutation management tout prêt. C'est l'inconvénient des classes, qui ne permettent pas une réelle option d'héritage multiple: il faut
 * y recourir quand c'est possible mais cela détériore la lisibilité du programme. On crée ainsi une sorte de pont entre l'approche par classe et l'approche par interface: les classes étendant cette classe
 * seront plus facilement gérées que les classes implémentant directement l'interface 'Mutable'.
 *
 */
// BUT : Cette classe peut être étendue dès que tu veux faire d'un de tes objets un 'Mutable', c'est à dire qu'il agit à la réception d'évènements et peut les générer. IL n'a plus besoin
// d'être à l'écoute d'autres objets, ce qui est géré ici.

public abstract class DefaultMutableImplementation implements Mutable {

	// ===========================================================
	// Les variables d'instance
	// ===========================================================

	// gestionnaire des mutation listeners de ce mutable
	private DefaultMutableManager mutationManager;

	// ===========================================================
	// Constructeurs
	// ===========================================================
	
	public DefaultMutableImplementation(){
		// The manager reports this object as the source, so listeners receive the subclass
		// instance, not the manager. This runs before subclass fields are initialised.
		mutationManager = new DefaultMutableManager(this);
	}

	// ===========================================================
	// Ajout et retrait des Mutation listeners
	// ===========================================================
	
	// cette méthode ajoute à la liste des listeners du mutable celui entré en paramètre d'entrée
	@Override
	public void addMutationListener(MutationListener listener){
		// The manager ignores null listeners and listeners already registered.
		mutationManager.addMutationListener(listener);
	}

	// cette méthode retire à la liste des listeners du mutable celui entré en paramètre d'entrée
	@Override
	public void removeMutationListener(MutationListener listener){
		mutationManager.removeMutationListener(listener);
	}

	
	// ===========================================================
	// Information vers la liste des listeners
	// ===========================================================
	
	protected void fireMutationOccured(){
		// Listeners must accept a null descriptor, which this overload always sends.
		fireMutationOccured(null);
	}
	
	/**
	 * Notifies at once; there is no pause as in MutableMutationListener.
	 */
	protected void fireMutationOccured(MutationDescriptor descriptor){
		// prévient tous les listeners enregistrés qu'une mutation a eu lieu sur ce mutable (la référence
		// est donnée par le mutable manager), avec un descriptor éventuel décrivant la mutation
		mutationManager.informListenersOfMutation(descriptor);
	}

	public String toString(){
		// Class name followed by the listener list, one listener per line.
		return getClass().getName()+mutationManager.toString();
	}
}
