package com.garnerix.utilities.mutation;

/**
 * Cette classe peut être étendue pour être doté d'un mutation management tout prêt. C'est l'inconvénient des classes, qui ne permettent pas une réelle option d'héritage multiple: il faut
 * y recourir quand c'est possible mais cela détériore la lisibilité du programme. On crée ainsi une sorte de pont entre l'approche par classe et l'approche par interface: les classes étendant cette classe
 * seront plus facilement gérées que les classes implémentant directement l'interface 'Mutable'.
 *
 */
// BUT : Cette classe peut être étendue dès que tu veux faire d'un de tes objets un 'Mutable' qui écoute aussi d'autres mutables et relaie leurs mutations à ses propres listeners.

public abstract class MutableMutationListener implements Mutable, MutationListener{

	// ===========================================================
	// Les variables d'instance
	// ===========================================================

	// gestionnaire des mutation listeners de ce mutable
	protected DefaultMutableManager mutationManager = new DefaultMutableManager(this);

	/**
	 * S'il est à true, alors notifie immédiatement les listeners. Si c'est a false, différe la notification à 
	 * activateNotification qui notifie alors immédiatement les listeners.
	 */
	private boolean notificationActivation = true;

	/**
	 * S'il y a une mutation à fournir lors d'une réactivation de notification, c'est signalé via ce booléen.
	 */
	private boolean notificationPending = false;
	
	/**
	 * Met en marche la notification des listener à l'occurence d'une mutation / mise à jour.
	 */
	public void activateNotification(){
		// Must be set before firing, or fireMutationOccured would only set the pending flag again.
		notificationActivation = true;
		if(notificationPending){
			// Any number of deferred mutations collapse into one notification with a null
			// descriptor; their own descriptors are lost.
			fireMutationOccured();
		}
	}
	
	/**
	 * Met en pause la notification des listeners à l'occurence d'une mutation / mise à jour.
	 */
	public void deactivateNotification(){
		// Calls do not nest: one activateNotification resumes after any number of deactivations.
		// While paused, no listener is called.
		notificationActivation = false;
	}

	// ===========================================================
	// Ajout et retrait des Mutation listeners
	// ===========================================================
	
	/**
	 * Cette méthode ajoute à la liste des listeners du mutable celui entré en paramètre d'entrée
	 * (si non déjà présent).
	 * @param listener
	 */
	@Override
	public void addMutationListener(MutationListener listener){
		mutationManager.addMutationListener(listener);
	}

	/**
	 * cette méthode retire à la liste des listeners du mutable celui entré en paramètre d'entrée
	 * (s'il y est présent)
	 */
	@Override
	public void removeMutationListener(MutationListener listener){
		mutationManager.removeMutationListener(listener);
	}

	
	// ===========================================================
	// Après coup, effectue la mutation
	// ===========================================================
	
	// relaie aux listeners de cet objet la mutation reçue de l'objet 'observedMutable'.
	@Override
	public void hasMutated(Mutable observedMutable, MutationDescriptor d){
		// Relays d unchanged, but listeners see this object as the source, not observedMutable.
		fireMutationOccured(d);
	}

	
	// ===========================================================
	// Information vers la liste des listeners
	// ===========================================================
	
	protected void fireMutationOccured(){
		fireMutationOccured(null);
	}
	
	protected void fireMutationOccured(MutationDescriptor descriptor){
		// prévient tous les listeners enregistrés qu'une mutation a eu lieu sur ce mutable si la notification est active,
		// sinon garde la trace d'une notification en attente
		if(notificationActivation){
			mutationManager.informListenersOfMutation(descriptor);
			// Cleared only after all listeners are informed; if one throws, the flag keeps its
			// previous value.
			notificationPending = false;
		}
		else{
			notificationPending = true;
		}
	}
	
}
