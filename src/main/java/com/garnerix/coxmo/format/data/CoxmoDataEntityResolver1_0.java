/*
 * Pairs the Coxmo Data 1.0 DTD public identifier with a classpath resource path and passes both to
 * SystemResourceEntityResolver.
 */
package com.garnerix.coxmo.format.data;

import com.garnerix.utilities.xml.SystemResourceEntityResolver;

public class CoxmoDataEntityResolver1_0 extends SystemResourceEntityResolver
{
    public static final String PUBLIC_IDENTIFIER = "-//Garnerix//DTD Coxmo Data 1.0//EN";	
	public static final String RESOURCE_LOCATION = "com/garnerix/coxmo/format/data/Data-1.0.dtd";

	public CoxmoDataEntityResolver1_0()
	{
		super(PUBLIC_IDENTIFIER,RESOURCE_LOCATION);
	}
}
