package com.garnerix.evoleon.project.resource.nativefs;

import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResourceAccess;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceAccess;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceCategorySupport;
import com.garnerix.utilities.io.FileHelper;

import java.io.File;

/**
 * Gestion des ressources natives (des fichiers présents sur le disque).
 */
public class NativeFileSystemResourceSupport extends
		ProjectPhysicalResourceCategorySupport {

	public static final String CATEGORY_PREFIX = "Native";
	public static final String RESOURCE_SEPARATOR = "/";


	protected String extractMediaDescriptor(String physicalIdentifier) {
		return FileHelper.getFileSystemRootIdentifierFromPath(physicalIdentifier) + getPhysicalResourceSeparator(); // Par exemple "C:/" dans la chaine "C:/eclipseapp/evoleon"
	}

	public ProjectDirectoryResourceAccess buildResourceAccessForDirectoryResource(ProjectDirectoryResource directoryResource) {
		// The access object receives the stripped name, not the raw physical identifier.
		return new NativeFileSystemDirectoryAccess(getResourceNameFromPhysicalIdentifier(buildPhysicalIdentifierForResource(directoryResource)));
	}

	public ProjectFileResourceAccess buildResourceAccessForFileResource(ProjectFileResource fileResource) {
		return new NativeFileSystemFileAccess(getResourceNameFromPhysicalIdentifier(buildPhysicalIdentifierForResource(fileResource)));
	}

	protected String getPhysicalResourceSeparator() {
		return RESOURCE_SEPARATOR;
	}

	public String getSupportedCategoryName() {
		return CATEGORY_PREFIX;
	}
	
	protected boolean checkResourceIsDirectory(String resourceIdentifier) {
		File file = new File(resourceIdentifier);
		// isDirectory is false both for plain files and for paths that do not exist.
		return file.isDirectory();
	}

	public boolean checkResourceExistence(String physicalIdentifier) {
		// Strips the identifier the same way as the access builders, whereas
		// checkResourceIsDirectory uses its argument as given.
		String resourceNameFromPhysicalIdentifier = getResourceNameFromPhysicalIdentifier(physicalIdentifier);
		File file =  new File(resourceNameFromPhysicalIdentifier);
		return file.exists();
	}
	
	@Override
	public String buildURLDescriptorForResource(ProjectPhysicalResource resource) {
		StringBuffer	stringBuffer = new StringBuffer("file:///");
		StringBuffer	nameBuffer = new StringBuffer();
		ProjectPhysicalResource	currentResource = resource;

		// On remonte jusqu'a la racine en préfixant chaque nom ; le séparateur est ajouté
		// après chaque élément, sauf après la ressource de départ si elle a un parent
		while(currentResource != null) {
			if( (currentResource != resource)  || (currentResource.getParent() == null) )
				nameBuffer.insert(0, getPhysicalResourceSeparator());

			nameBuffer.insert(0, currentResource.getResourceIdentifier());
			currentResource = currentResource.getParent();
		}
		
		stringBuffer.append(nameBuffer);
		return(stringBuffer.toString());
	}

}
