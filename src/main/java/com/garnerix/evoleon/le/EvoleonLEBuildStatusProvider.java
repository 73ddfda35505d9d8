/*
 * Holds the build status that EvoleonLE.getBuildStatus reports, currently RELEASE, in a class that
 * cannot be instantiated.
 */
package com.garnerix.evoleon.le;

import com.garnerix.utilities.execution.Application;

public class EvoleonLEBuildStatusProvider
{
	public static Application.BuildStatus buildStatus = Application.BuildStatus.RELEASE;
	
	private EvoleonLEBuildStatusProvider()
	{}
}
