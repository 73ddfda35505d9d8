/*
 * Pairs the Coxmo Description 1.0 DTD public identifier with a classpath resource path and passes
 * both to SystemResourceEntityResolver.
 */
package com.garnerix.coxmo.format;

import com.garnerix.utilities.xml.SystemResourceEntityResolver;

public class CoxmoDescriptionEntityResolver1_0 extends SystemResourceEntityResolver 
{
    public static final String PUBLIC_IDENTIFIER = "-//Garnerix//DTD Coxmo Description 1.0//EN";	
	/**
	 * Slash-separated and without a leading slash, in the form of a classpath resource name.
	 */
	public static final String RESOURCE_LOCATION = "com/garnerix/coxmo/format/Description-1.0.dtd";
	
	public CoxmoDescriptionEntityResolver1_0()
	{
		super(PUBLIC_IDENTIFIER,RESOURCE_LOCATION);
	}
}
