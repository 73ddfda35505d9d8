package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.project.resource.ProjectResource;

import java.awt.image.RenderedImage;

/**
 * This interface contains method to be implemented in order to be able
 * to export to images of the application or embedded components.
 * <br><br>
 * The application handles multiple (possible) manager for different 
 * kind of project resources.
 * <br><br>
 * A business manager is responsible for handling picture export with its provided
 * or embedded components.
 */
public interface PictureExportManager {
	
	/**
	 * This method generates a {@code RenderedImage} from the given
	 * {@code ProjectResource} object.
	 * @param projectResource the project resource object to export to image.
	 * @param dpiResolution the wanted image DPI resolution.
	 * @return an RenderedImage object, containing the exported image.
	 */
	public RenderedImage exportPicture(ProjectResource projectResource, int dpiResolution);

}
