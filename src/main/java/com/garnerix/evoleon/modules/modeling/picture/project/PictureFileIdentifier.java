/*
 * Recognizes picture files in a project by the ending of their resource identifier and builds
 * PictureProjectFile resources for them. identifyType returns the type name "Picture" for a match
 * or null otherwise, and createNewProjectFileResourceInstance builds a file only when given that
 * same type name.
 */
package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectUnknownResource;

public class PictureFileIdentifier extends ProjectFileResourceIdentifier{

	public PictureFileIdentifier(EvoleonFileController fileController) {
		super(fileController);
	}

	@Override
	public String identifyType(ProjectUnknownResource unknownResource)
			throws Exception {
		
		// Lowercasing makes the check case-insensitive, so "Photo.JPG" matches ".jpg".
		String resourceName = unknownResource.getResourceIdentifier().toLowerCase();
		
		if(resourceName.endsWith(".gif") || resourceName.endsWith(".png") || resourceName.endsWith(".jpg") || resourceName.endsWith(".jpeg") || resourceName.endsWith(".bmp")){
			return getSupportedTypeName();
		}
		
		// Null means the resource is not recognized as a picture.
		return null;
	}

	@Override
	protected ProjectFileResource createNewProjectFileResourceInstance(
			ProjectDirectoryResource parentDirectory, String resourceIdentifier,
			EvoleonFileController fileController, String actualResourceTypeName) 
	{
		// Any other type name yields null, so only "Picture" produces a PictureProjectFile.
		if(actualResourceTypeName.equals(this.getSupportedTypeName())){
			return new PictureProjectFile(parentDirectory, resourceIdentifier, fileController);
		}
		
		return null;
	}

	@Override
	public String getSupportedTypeName() {
		return "Picture";
	}
}
