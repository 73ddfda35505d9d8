package com.garnerix.activator.client;

import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

import java.awt.Component;

/**
 * <p>
 * Interface utilisateur permettant de générer, de tester et de sauvegarder les informations
 * d'activation de produits au format clé d'activation ou jeton.<br>
 * </p>
 * 
 */
public interface ProductActivatorDialog extends Mutable {
	/** utilisé en entrée lors de la prise en compte du changement du numéro de série */
	final static MutationDescriptor SERIAL_NUMBER_CHANGED = new MutationDescriptor() {
	};
	/** utilisé en entrée quand l'activation est remplacée */
	final static MutationDescriptor ACTIVATION_CHANGED = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de la prise en compte du changement du serveur de licence */
	final static MutationDescriptor SLS_SERVER_CHANGED = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de la prise en compte du changement de l'alias du service utilisé */
	final static MutationDescriptor SLS_SERVICE_CHANGED = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de la prise en compte du changement de la durée souhaitée du jeton */
	final static MutationDescriptor TOKEN_DURATION_CHANGED = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de la régénération de l’identifiant de poste */
	final static MutationDescriptor MACHINE_ID_REGENERATE = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de l'activation par import de la clé */
	final static MutationDescriptor ACTIVATION_FILES_IMPORT = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de l'activation par export de la clé */
	final static MutationDescriptor ACTIVATION_FILES_EXPORT = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de l'activation par WEB serveur */
	final static MutationDescriptor WEB_ACTIVATION = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de l'activation par EMAIL */
	final static MutationDescriptor MAIL_ACTIVATION = new MutationDescriptor() {
	};
	/** utilisé en entrée lors du test de jeton courant*/
	final static MutationDescriptor TOKEN_TEST = new MutationDescriptor() {
	};
	/** utilisé en entrée lors de la demande de jeton */
	final static MutationDescriptor TOKEN_REQUEST = new MutationDescriptor() {
	};

	/**
	 * Retourne le composant une fois que le dialogue ( fenêtre ) a été mis en place.
	 * @return le composant correspond à la racine du dialogue ( fenêtre ).
	 */
	public Component getDialogRootComponent();
	
	/**
	 * Déclenche l'affichage modal du dialog avec la liste des produits.
	 * @param productList la liste des produits ( de base ) qui doit être éditée par le panneau d'activation.	
	 */
	public void showWithProductList( ActivableProductDescriptorList productList );

	/**
	 * Active ou désactive les boutons et les entrées liés à la gestion des clés d'activation.
	 * @param enabled si <code>true</code>, les informations de clé d'activation sont accessibles. 
	 */
	public void setActivationKeyManagementEnabled( boolean enabled );
	
	/** Libère les boutons liés au process d'activation pour les autoriser à nouveau */
	public void releaseActivationUILock();
	
	/** 
	 * Retourne la liste de produits à éditer, contenant l'ensemble des modifications opérées, et
	 * même celles qui n'auraient pas été validées.
	 * @return la liste de produits éditée sur l'interface utilisateur.
	 */
	public ActivableProductDescriptorList getEditedProductList();

	/** Informe l'interface utilisateur de la mise à jour de la liste contenant les produits à éditer */
	public void updatedProductList();

	/**
	 * Retourne le produit à éditer, contenant l'ensemble des modifications opérées, et même celles
	 * qui n'auraient pas été validées.
	 * @return le produit courant de la vue éditée sur l'interface utilisateur.
	 */
	public ActivableProductDescriptor getSelectedProduct();

	/** Informe l'interface utilisateur que le produit sélectionné a évolué */
	public void updatedSelectedProduct();

	/**
	 * Informe l'interface utilisateur que les informations relatives à la sélection ( registre, serveur
	 * de licence, etc ) ont été mise à jour et doivent donc être rafraîchies lorsque nécessaire.
	 */
	public void informationsUpdate();

	/** retourne le numéro de série saisi par l'utilisateur */
	public String getSerialNumber();

	/** retourne la chaîne clé d'activation saisie par l'utilisateur */
	public String getActivationKey();

	/** accède à l'hôte du serveur de licence */
	public String getSLSServerName();

	/** modifie l'hôte du serveur de licence */
	public void setSLSServerName( String serverName );

	/** accède à l'alias du service à utiliser sur le serveur de licence */
	public String getSLSServiceName();

	/** modifie à l'alias du service à utiliser sur le serveur de licence */
	public void setSLSServiceName( String serviceName );

	/** accède à la durée souhaitée du jeton d'activation */
	public int getSLSTokenDuration();

	/** modifie la durée souhaitée du jeton d'activation */
	public void setSLSTokenDuration( int tokenDuration );
	
	/** définit si par défaut les informations relative au serial du produit et au compte du serveur
	 * de license sont communes ou si elles peuvent varier d'un produit à l'autre
	 * @param shared si <code>true</code>, les informations du serial et du compte SLS sont toujours identiques.
	 * En revanche, si <code>false</code>, elles peuvent varier d'un produit à l'autre. */
	public void setSharedSerialSpecificities( boolean shared );

	/** retourne le login du compte du serveur de licence saisi par l'utilisateur */
	public String getLogin();

	/** retourne le mot de passe du compte du serveur de licence saisi par l'utilisateur */
	public String getPassword();
}
