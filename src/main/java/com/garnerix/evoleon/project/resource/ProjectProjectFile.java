/*
 * Models a project file, recognised by the evoleonproject extension and described to the user as a
 * project file. Its load and save hooks are empty, so reading or writing through this type does
 * nothing with the file's content.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

public class ProjectProjectFile extends ProjectFileResource {

	/**
	 * Stored without the leading dot and in lowercase. The identifier adds the dot and compares it
	 * against a lowercased resource name.
	 */
	public static final String FILE_EXTENSION = "evoleonproject";
	
	public ProjectProjectFile(ProjectDirectoryResource pParentDirectory,
			String pActualIdentifier, EvoleonFileController pFileController) {
		super(pParentDirectory, pActualIdentifier, pFileController);
	}

	public String getPredefinedStandardFileExtension() {
		return ProjectProjectFile.FILE_EXTENSION;
	}

	public String getPredefinedStandardFileExtensionDescription() {
		return "Fichier de projet";
	}

	/**
	 * Left empty, so loading parses no project content.
	 */
	protected void loadImplementation() throws Exception {

	}

	protected void saveImplementation() throws Exception {

	}

}
