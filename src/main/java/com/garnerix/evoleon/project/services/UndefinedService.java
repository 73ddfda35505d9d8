/*
 * A service with no behaviour: calling it does nothing and returns null, and its factory method
 * produces another UndefinedService.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.project.EvoleonProject;

/**
 * UndefinedService.java
 * 
 * Cette classs gÃ¨re un service non dÃ©fini. Cette classe hÃ©rite de la classe Service.
 * 
 */

 public class UndefinedService extends Service {
	
	public UndefinedService(String name, String description, String inParameters, 
		                    String outParameters, String contentType) {
		super(name, description, inParameters, outParameters, contentType);
	}
	
	/**
	 * Ignores the project, the source and the input, and always returns null.
	 */
	@Override
	public Object callService(EvoleonProject project, ServiceSource serverService, String inParam) {
		return null;
	}

	/**
	 * Builds a new UndefinedService from the given fields, so copies keep this type.
	 */
	@Override
	public Service newService(String name, String description, String inParameters, String outParameters,
			String contentType) {
		return new UndefinedService(name, description, inParameters, outParameters, contentType);
	}
}
