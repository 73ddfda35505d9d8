/*
 * Result of an exclusive-access request; isGranted tells whether the access was obtained.
 */
package com.garnerix.evoleon.project.resource;

public interface ProjectFileResourceExclusiveAccessDescriptor
{
	public boolean isGranted();
}
