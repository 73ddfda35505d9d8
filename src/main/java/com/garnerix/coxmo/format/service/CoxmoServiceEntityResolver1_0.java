package com.garnerix.coxmo.format.service;

import com.garnerix.utilities.xml.SystemResourceEntityResolver;

/**
 * CoxmoServiceEntityResolver1_0 uses the local DTD file in order to resolve the Service-1.0 DTD version public ID.
 * 
 *
 */
public class CoxmoServiceEntityResolver1_0 extends SystemResourceEntityResolver {
	/**
	 * Documents declaring this public identifier are resolved against the DTD resource given
	 * below.
	 */
	public static final String PUBLIC_IDENTIFIER="-//Garnerix//DTD Coxmo Service 1.0//EN";
	public static final String RESOURCE_LOCATION="com/garnerix/coxmo/format/service/Service-1.0.dtd";
	
	public CoxmoServiceEntityResolver1_0() {
		super(PUBLIC_IDENTIFIER, RESOURCE_LOCATION);
	}

}
