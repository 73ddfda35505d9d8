/*
 * Recognizes project archive files by their name and creates resource objects for the matching
 * type name.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

public class ProjectArchiveProjectFileIdentifier extends ProjectFileResourceIdentifier {
	
	public ProjectArchiveProjectFileIdentifier(EvoleonFileController controller) {
		super(controller);
	}

	public String identifyType(ProjectUnknownResource resource) throws Exception {
		// The suffix check ignores case, e.g. "Backup.EZP" lowercases to "backup.ezp" and matches;
		// any other name returns null.
		if (resource.getResourceIdentifier().toLowerCase().endsWith("." + ProjectArchiveProjectFile.FILE_EXTENSION)) return getSupportedTypeName();
		return null;
	}

	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource parent, String resourceName, EvoleonFileController controller, String supportedTypeName) {
		// Any type name other than this identifier's own gets null.
		if (supportedTypeName.equals(getSupportedTypeName())) return new ProjectArchiveProjectFile(parent, resourceName, controller);
		return null;
	}

	public String getSupportedTypeName() {
		return "Project archive file";
	}
}
