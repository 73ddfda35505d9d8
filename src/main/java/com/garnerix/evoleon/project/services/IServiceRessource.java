package com.garnerix.evoleon.project.services;

import com.garnerix.utilities.mutation.MutationListener;

/**
 * Cette interface est destinee a etre implementee par des objets qui doivent
 * avoir pour capacite d'etre connecte a un service via un serveur.
 * La methode unlink permet de "nettoyer" les reference du serveur et du service.
 * 
 */
public interface IServiceRessource extends MutationListener{
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName();
	
	/**
	 * Gets the source name.
	 *
	 * @return the sourceName
	 */
	public String getSourceName();

	/**
	 * Gets the service name.
	 *
	 * @return the serviceName
	 */
	public String getServiceName();

	/**
	 * Gets the service parameters.
	 *
	 * @return the serviceParameters
	 */
	public String getServiceParameters();
	
	/**
	 * Gets the service type.
	 *
	 * @return the service type
	 */
	public String getServiceType();
	
	/**
	 * Permet de setter le nom du connecteur
	 * 
	 * @param aSourceName
	 */
	public void setSourceName(String aSourceName);

	/**
	 * Permet de setter le nom du service
	 * 
	 * @param aServiceName
	 */
	public void setServiceName(String aServiceName);

	/**
	 * Permet de setter les parametres associes au service
	 * 
	 * @param aServiceParameters
	 */
	public void setServiceParameters(String aServiceParameters);

	/**
	 * Gets the checks if is connected.
	 *
	 * @return the isConnected
	 */
	public boolean getIsConnected();
	
	/**
	 * Permet de setter l'etat de connextion de la ressource
	 * 
	 * @param aIsConnected
	 */
	public void setIsConnected(boolean aIsConnected);
	
	
	/**
	 * Call cette methode pour deconnecter le repository d'un eventuel serveur.
	 * Va permettre de delier les instances de Servers / service et ces
	 * informations dans le repository.
	 */
	public void unlink();

	
	/**
	 * Clone la ressource.
	 *
	 * @return the i service ressource
	 */
	public IServiceRessource clone();
}
