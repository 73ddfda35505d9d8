/*
 * Turns a resource identifier into the bytes of the matching project file. It finds the file by
 * walking the project tree and comparing the identifier with paths built from child identifiers
 * and the separator. Resolved resources are cached with the file's modification time. Every lookup
 * still walks the tree, and the cached entry is replaced when the stored time is unknown or
 * differs from the file's current time. File content is read again on each call. Read failures are
 * logged to the console and yield null.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.language.structure.CoxmoExternalResourceResolver;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.utilities.execution.Log;

import java.util.Hashtable;

public class CoxmoProjectExternalResourceResolver extends CoxmoExternalResourceResolver 
{
	// Data
	private EvoleonProject project;
	
	/**
	 * Keyed by the requested identifier; each value pairs the resolved resource with its
	 * modification time when cached.
	 */
	private Hashtable<String, DatedProjectResource> resolutionCache;		
	
	// Initialize
	public CoxmoProjectExternalResourceResolver(EvoleonProject project)
	{
		this.project = project;
		
		resolutionCache = new Hashtable<String, DatedProjectResource>();
	}
	
	/**
	 * Returns false, keeping the entry, only when all of these hold: the real resource was found,
	 * the cached one is a file resource, and the cached time is known (not -1) and equals the real
	 * file's current time. For example, cached 1000 and current 1000 means reuse; current 1200
	 * means rebuild.
	 */
	private boolean resourceNeedCacheUpdate(DatedProjectResource cachedDatedResource, ProjectPhysicalResource realProjectResource)
	{
		boolean result = true; 
		 
		if (realProjectResource != null && cachedDatedResource.getResource() instanceof ProjectFileResource)
		{			
			// Si la date de mise à jour est indéfinie, on recharge
			if (cachedDatedResource.getLastModifiedTime() != -1)
			{
				// La date de modification est identique
				if (cachedDatedResource.getLastModifiedTime() == ((ProjectFileResource) realProjectResource).getLastPhysicalModificationTime())
				{
					result = false;
				}
			}
		}
				
		return result;
	}

	@Override
	public byte[] getContentOfResolvedIdentifier(String resourceIdentifier) 
	{
		if (resourceIdentifier != null)
		{		
			DatedProjectResource resource = resolutionCache.get(resourceIdentifier);
			
			// The walk runs even on a cache hit, because the current file is needed to compare
			// modification times.
			ProjectPhysicalResource realProjectResource = this.resolveInList(resourceIdentifier, "", project);
			
			// Si la ressource n'a jamais été résolue, ou si la ressource n'a pas la même date de modification que la ressource résolue
			if ((resource == null) || (resourceNeedCacheUpdate(resource, realProjectResource)))
			{
				// A new entry starts at -1. It gets a real time only when the resource is a file,
				// so any other resource is rebuilt on every lookup.
				resource = new DatedProjectResource(realProjectResource);	
		
				if (resource.getResource() instanceof ProjectFileResource)
					resource.setLastModifiedTime(((ProjectFileResource) resource.getResource()).getLastPhysicalModificationTime());
				
				// An unresolved identifier is not cached. Any older entry stays in the map, but
				// this call reads the empty wrapper and returns null.
				if (realProjectResource != null)
				{	
					resolutionCache.put(resourceIdentifier, resource);											
				}
			}
		
			if (resource != null)
			{
				if (resource.getResource() != null)
				{
					if (resource.getResource() instanceof ProjectFileResource)
					{
						try {
							// Only the resource reference is cached; the bytes are read from the
							// file on every call.
							return ((ProjectFileResource) resource.getResource()).getBytes();	
						} catch (Exception exception) {
							new Log.Console().log(exception);
							return null;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Depth-first search, starting from an empty prefix, that returns the first match. A child's
	 * full name is the prefix, then the separator, then its identifier. With separator S, a file b
	 * inside directory a therefore matches "SaSb". Collections are searched into but never matched
	 * themselves.
	 */
	private ProjectPhysicalResource resolveInList(String resourceFullName, String currentPartialName, ProjectResourceCollection collection)
	{
		ProjectPhysicalResource result = null;
		
		for (int i = 0; i < collection.getProjectResourceCount(); i++)
		{
			ProjectResource child = collection.getProjectResourceByIndex(i);
			ProjectPhysicalResource childProjectPhysicalResource = child.getPhysicalResource();
			
			String currentFullName = currentPartialName + CoxmoExternalResourceResolver.EXTERNAL_RESOURCE_SYMBOL_SEPARATOR+ child.getResourceIdentifier();
			 
			if (childProjectPhysicalResource instanceof ProjectResourceCollection)
			{
				ProjectPhysicalResource resolvedResource;
				
				if ((resolvedResource = resolveInList(resourceFullName, currentFullName, (ProjectResourceCollection)childProjectPhysicalResource)) != null)
				{
					result = resolvedResource;
					break;
				}
			}
			else
			{
				if (resourceFullName.equals(currentFullName))
				{
					result = childProjectPhysicalResource;
					break;
				}
			}
		}
		
		return result;
	}
	
	// Subclasses
	private class DatedProjectResource
	{
		private ProjectPhysicalResource resource;
		private long lastModifiedTime;
		
		public DatedProjectResource(ProjectPhysicalResource resource)
		{
			this.resource = resource;
			lastModifiedTime = -1;
		}
		
		public ProjectPhysicalResource getResource()
		{
			return resource;
		}
		
		public long getLastModifiedTime()
		{
			return lastModifiedTime;
		}
		
		public void setLastModifiedTime(long lastModifiedTime)
		{
			this.lastModifiedTime = lastModifiedTime;
		}
	}
}
