/*
 * Abstract storage access for one file, obtained from the category support: it grants and releases
 * exclusive-access descriptors, reports modification time and size, and opens byte streams.
 */
package com.garnerix.evoleon.project.resource;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class ProjectFileResourceAccess extends ProjectResourceAccess
{
	public abstract ProjectFileResourceExclusiveAccessDescriptor takeExclusiveAccess();
	public abstract void releaseExclusiveAccess(ProjectFileResourceExclusiveAccessDescriptor descriptor);

	public abstract long getLastModificationTime();
	public abstract long getSize();

	public abstract InputStream buildInputStream() throws Exception;
	public abstract OutputStream buildOutputStream() throws Exception;
}
