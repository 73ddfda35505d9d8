package com.garnerix.activator.client;

import com.garnerix.activator.Key;

/**
 * Contient les informations de stockage et de restauration des données d'une clé d'activation.<br>
 * Selon la plateforme d'exécution et les besoins, il est possible d'implémenter différent mode de
 * gestions ( fichier texte, preferences registry/plist, etc).
 * 
 */
public abstract class KeyStorage {

	/**
	 * null until load succeeds or a subclass calls setStoredKey.
	 */
	private Key storedKey = null;

	protected Key getStoredKey() {
		return storedKey;
	}

	protected void setStoredKey( Key storedKey ) {
		this.storedKey = storedKey;
	}

	/**
	 * Charge la clé sous-jacente.
	 * @throws Exception si une erreur survient pendant l'opération de chargement ou si
	 * la clé n'est pas définie et donc ne peut pas être chargée.
	 */
	public final void load() throws Exception {
		// The stored key is replaced only if loadKey returns. If it throws, the previous key is
		// kept. A null result is stored as is.
		storedKey = loadKey();
	}

	/**
	 * Sauvegarde la clé sous-jacente.
	 * @throws Exception si une erreur survient pendant l'opération de sauvegarde ou si
	 * la clé n'est pas définie et donc ne peut pas être sauvegardée.
	 */
	public final void save() throws Exception {
		// saveKey never receives null. A missing key fails with NullPointerException before any
		// write is attempted.
		if( storedKey != null ) {
			saveKey( storedKey );
		}
		else {
			throw new NullPointerException();
		}
	}

	/**
	 * Implementation de restauration des données de la clé.<br>
	 * A implémenter dans les classes héritant de celle-ci.
	 * @return la clé d'activation du produit.
	 * @throws Exception si une erreur survient pendant l'opération.
	 */
	protected abstract Key loadKey() throws Exception;

	/**
	 * Implementation de sauvegarde des données de la clé.<br>
	 * A implémenter dans les classes héritant de celle-ci.
	 * @throws Exception si une erreur survient pendant l'opération.
	 */
	protected abstract void saveKey( Key key ) throws Exception;
}
