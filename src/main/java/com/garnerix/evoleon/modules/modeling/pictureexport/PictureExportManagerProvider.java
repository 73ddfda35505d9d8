package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.project.resource.ProjectResource;

/**
 * One provider can exist per kind of project resource. supportsProjectResource tells whether this
 * provider's manager should export a given resource.
 */
public interface PictureExportManagerProvider {
	
	/**
	 * This method checks if the given {@code ProjectResource} object is supported
	 * by the manager.
	 * @param projectResource the project resource object check.
	 * @return true if the object is supported by the manager.
	 */
	public boolean supportsProjectResource(ProjectResource projectResource);
	
	/**
	 * This method gets a {@code PictureExportManager} to be
	 * associated to an exportation operation.
	 * @return a PictureExportManager object, which can be associated to a new exportation.
	 */
	public PictureExportManager getPictureExportManager();

}
