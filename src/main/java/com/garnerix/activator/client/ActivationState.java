package com.garnerix.activator.client;

import java.util.Date;

/**
 * Contient les informations relatives à l'état d'activation du produit.
 * 
 */
public class ActivationState {

	/** NOT_ACTIVATED : Le produit n'est pas activé */
	public static final int NOT_ACTIVATED = 0;
	/** UNLIMITED : Le produit est activé sans limite de durée */
	public static final int UNLIMITED = 1;
	/** LIMITED_ACTIVATION : Le produit est activé avec une limite de durée */
	public static final int LIMITED_ACTIVATION = 2;
	/** LIMITED_TOKEN : Le produit est activé avec un jeton dont la validité est limitée */
	public static final int LIMITED_TOKEN = 3;

	/**
	 * Expected to hold one of the four constants above, but the constructor accepts any int.
	 */
	private int activation;
	private Date expirationDate;

	/**
	 * Construit une information d'état d'activation.
	 * @param activation l'état d'activation du produit.
	 * @param expirationDate la date de fin de validité, ou null si elle n'existe pas.
	 */
	public ActivationState( int activation, Date expirationDate ) {
		this.activation = activation;
		// The Date is kept by reference, not copied, so later changes by the caller are visible
		// through getExpirationDate.
		this.expirationDate = expirationDate;
	}

	/**
	 * Indique l'état d'activation du produit.
	 * @return l'état d'activation du produit.
	 */
	public int getActivationState() {
		return activation;
	}

	/**
	 * Indique si le produit est utilisable en l'état ou pas.
	 * @return <code>true</code> si le produit est utilisable, <code>false</code> sinon.
	 */
	public boolean isUsable() {
		// NOT_ACTIVATED and any value outside the four constants count as unusable.
		return activation == UNLIMITED || activation == LIMITED_ACTIVATION || activation == LIMITED_TOKEN;
	}

	/**
	 * A utiliser si la licence n'est pas illimitée pour connaître exactement la durée restante.
	 * @return la date de fin de validité de la licence ou null si elle n'existe pas
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}
	
	/**
	 * Affiche le contenu de l'objet ({@inheritDoc}).
	 */
	@Override
	public String toString() {
		String returnedString;
		switch( activation ) {
			case UNLIMITED:
				returnedString = "UNLIMITED"; //$NON-NLS-1$
				break;
			case LIMITED_ACTIVATION:
				returnedString = "LIMITED_ACTIVATION"; //$NON-NLS-1$
				break;
			case LIMITED_TOKEN:
				returnedString = "LIMITED_TOKEN"; //$NON-NLS-1$
				break;
			// Also reached for values outside the four constants, which print as NOT_ACTIVATED,
			// matching isUsable returning false.
			default:
				// == NOT_ACTIVATED
				returnedString = "NOT_ACTIVATED"; //$NON-NLS-1$
				break;
		}
		return returnedString;
	}
}
