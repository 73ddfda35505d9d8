package com.garnerix.utilities.mutation;

import java.util.ArrayList;

/**
 * Implements Mutable only for registration; notifications carry observedMutable as source, never
 * the manager.
 */
public class DefaultMutableManager implements Mutable{

	// ===========================================================
	// Les variables d'instance
	// ===========================================================

	// liste contenant les mutation listeners
	protected ArrayList<MutationListener> listenerList;
	
	protected Mutable observedMutable;
	
	// ===========================================================
	// Constructeurs
	// ===========================================================

	public DefaultMutableManager(Mutable observedMutable){
		// initialise la liste des listeners à informer des mutations de ce mutable
		listenerList = new ArrayList<MutationListener>();
		
		this.observedMutable = observedMutable;
	}

	public void addMutationListener(MutationListener listener){
		// contains uses equals, so a listener equal to one already present is not added again.
		if(listener != null && !listenerList.contains(listener)){
			// ajoute une seule fois l'instance 'listener' à la liste des listeners
			listenerList.add(listener);
		}
	}

	public void removeMutationListener(MutationListener listener){
		if(listener != null && listenerList.contains(listener)){
			// supprime l'instance 'listener' de la liste des listeners
			listenerList.remove(listener);
		}
	}

	/**
	 * On parcourt la liste des écouteurs et on transmet une information de mutation du mutable observé vers ces écouteurs.
	 * Chaque écouteur est informé que ce qu'il écoute est l'objet 'observedMutable'.
	 */
	public void informListenersOfMutation(MutationDescriptor descriptor){
		// size() is read on every pass, so a listener added during notification is also called in
		// this round, and removing one can skip the next. Listeners are called in registration
		// order.
		for (int i = 0; i < listenerList.size(); i++) {
			listenerList.get(i).hasMutated(observedMutable, descriptor);			
		}
	}

	
	public String toString(){
		String s = "[Mutation listeners list = ";
		for(int i=0; i<listenerList.size(); i++){
			s+="\n"+listenerList.get(i);
		}
		return s+"]";
	}
}
