package com.garnerix.utilities.display;

import javax.swing.SwingUtilities;

public abstract class SwingInvoker {

	/**
	 * Le compteur de réexécution.
	 */
	private int counter;
	
	/**
	 * Ce constructeur permet d'enregistrer un objet permettant d'effectuer une
	 * action ultérieurement selon le nombre de cycles voulus.
	 * 
	 * @param p_counter
	 *            Le compteur initial.
	 */
	public SwingInvoker(int p_counter) {
		
		// invoke() runs inside the constructor, before any subclass constructor body. With a
		// counter of 0 or less, doAction runs at once on the calling thread.
		counter = p_counter;
		invoke();
	}

	/**
	 * Permet d'invoquer la méthode pour traitement ultérieur.
	 */
	protected void invoke() {

		// Each pass decrements the counter and requeues itself on the event thread. A counter of 2
		// makes two queue hops, then doAction runs.
		if (counter > 0) {
			counter--;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					invoke();
				}
			});

		} else {
			doAction();
		}
	}
	
	public abstract void doAction();
}
