/*
 * Recognises project files among unknown resources by the extension suffix and builds
 * ProjectProjectFile instances for them. identifyType returns the single supported type name or
 * null. createNewProjectFileResourceInstance builds an instance only when it is handed that same
 * name back.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

public class ProjectProjectFileIdentifier extends ProjectFileResourceIdentifier {

	public ProjectProjectFileIdentifier(EvoleonFileController pFileController) {
		super(pFileController);
	}

	public String identifyType(ProjectUnknownResource pProjectUnknownResource) throws Exception {
		// Matching is case-insensitive because the constant is already lowercase.
		// 'Plan.EVOLEONPROJECT' matches, while 'plan.evoleonproject.bak' does not, since only the
		// suffix is tested.
		if(pProjectUnknownResource.getResourceIdentifier().toLowerCase().endsWith("." + ProjectProjectFile.FILE_EXTENSION)) {
			return getSupportedTypeName();
		} else {
			return null;
		}
	}

	protected ProjectFileResource createNewProjectFileResourceInstance(ProjectDirectoryResource pProjectDirectoryResource,
			String pResourceName, EvoleonFileController pEvoleonFileController, String pTypeName) {
		// Any other type name yields null rather than an exception.
		if(pTypeName.equals(getSupportedTypeName())) {
			return new ProjectProjectFile(pProjectDirectoryResource, pResourceName, pEvoleonFileController);	
		} else {
			return null;
		}
	}

	public String getSupportedTypeName() {
		return "Project file";
	}

}
