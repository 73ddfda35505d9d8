/*
 * Decides, for a source and an existing destination file, whether to overwrite, skip and continue,
 * or stop.
 */
package com.garnerix.evoleon.project.resource;

public interface PhysicalResourceOverwriteManager {
	
	public static final int OVERWRITE = 0x0;
	public static final int DO_NOT_OVERWRITE_AND_CONTINUE = 0x1;
	public static final int DO_NOT_OVERWRITE_AND_STOP = 0x2;
	
	public int allowOverwrite(ProjectFileResource source, ProjectFileResource destinationExistingResource);
	
}
