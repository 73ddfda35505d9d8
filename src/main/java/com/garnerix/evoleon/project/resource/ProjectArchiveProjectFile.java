/*
 * Project archive file type with the extension "ezp"; loading and saving have empty bodies, so
 * neither reads nor writes any content.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

public class ProjectArchiveProjectFile extends ProjectFileResource {
	
	/**
	 * The identifier uses this value to recognize archive files by their name suffix.
	 */
	public static final String FILE_EXTENSION = "ezp";
	
	public ProjectArchiveProjectFile(ProjectDirectoryResource parent, String resourceName, EvoleonFileController controller) {
		super(parent, resourceName, controller);
	}
	
	public String getPredefinedStandardFileExtension() {
		return "ezp";
	}

	public String getPredefinedStandardFileExtensionDescription() {
		return "Fichier d'archive de projet";
	}
	
	protected void loadImplementation() throws Exception {

	}

	protected void saveImplementation() throws Exception {

	}
}
