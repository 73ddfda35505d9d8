/*
 * Manages Evoleon project archive files, which use the "ezp" extension, inside the project
 * resource tree. They cannot be created from scratch, but they can be copied from an existing
 * resource, and opening one asks the user before handing it to the project controller as an
 * archive. When copying, buildProjectResourceCreationParameters names the copy after the source,
 * buildNewProjectResource builds the file object, and writeResource copies the source's content
 * into it.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.io.FileHelper;


public class ProjectArchiveProjectFileManager extends ProjectResourceManager {
	
	/**
	 * Loaded on the first call to getResourceWrapperIcon and then kept in this static field, so
	 * every manager instance shares one image.
	 */
	private static ImageHolder resourceWrapperIcon = null;
	
	private Class supportedFileClass = ProjectArchiveProjectFile.class;
	
	private static ImageHolder getResourceWrapperIcon() {
		if (resourceWrapperIcon == null) {
			resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectArchiveFile.gif");
		}
		return resourceWrapperIcon;
	}

	public ProjectArchiveProjectFileManager(EvoleonController evoleonController) {
		super(evoleonController, getResourceWrapperIcon(), "Archive de projet", null);
	}

	@Override
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters creationParameters, boolean openAfterCreation) throws Exception {
		// openAfterCreation is not used; the new file is built from the parent directory and
		// resolved name in the parameters, plus the controller's file controller.
		return new ProjectArchiveProjectFile(creationParameters.getParentDirectory() , creationParameters.getActualResourceName(), creationParameters.getEvoleonController().getFileController());
	}

	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource projectPhysicalResource) throws Exception {
		// With no source resource there is nothing to copy, and since canCreateNewResources
		// reports false, null is returned instead of asking the user for a name.
		if (projectPhysicalResource != null) {
			UnknownResourceCreationParameters parameters = new UnknownResourceCreationParameters(evoleonController, projectPhysicalResource);
			parameters.setUnknownResourceName(projectPhysicalResource.getResourceIdentifier());
			return parameters;
		}
		return null;
	}

	@Override
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject project) {
		return new ProjectArchiveProjectFileIdentifier(getEvoleonController().getFileController());
	}

	@Override
	public String getNewResourceIconLabel() {
        return null;
	}

	@Override
	public String getNewResourceIconTooltipText() {
        return null;
	}

	@Override
	public ImageHolder getNewResourceIconImage() {
        return null;
	}

	@Override
	public String getName() {
		return "Fichier archive de projet";
	}

	@Override
	public boolean supportsProjectResource(ProjectResource projectResource) {
		// The comparison is on the exact class, so subclasses of ProjectArchiveProjectFile are not
		// matched, and a null resource throws NullPointerException at getClass.
		if (this.supportedFileClass == projectResource.getClass()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getPredefinedStandardFileExtension() {
		return "ezp";
	}
    
    @Override
    public boolean canCreateNewResources() {
        return false;
    }
    
    @Override
    public boolean canCopyResources() {
    	return true;
    }
    
    
    @Override
    protected void writeResource(ProjectPhysicalResource sourceResource, ProjectPhysicalResource resourceToWrite) throws Exception {
    	if (sourceResource != null) {
    		// Both resources are cast to ProjectFileResource, so a resource that is not a file
    		// throws ClassCastException here; each side builds its own access object through its
    		// own category support before the content is copied.
    		ProjectFileResourceAccess srcDataAccess = sourceResource.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource) sourceResource);
    		ProjectFileResourceAccess destDataAccess = resourceToWrite.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource) resourceToWrite);
    		copyFileContent(srcDataAccess, destDataAccess);
    	} else {
    		// Without a source there is no content to copy, so the base class behaviour applies.
    		super.writeResource(sourceResource, resourceToWrite);
    	}
    }

	@Override
	protected void openResourceSafely(ProjectResource projectResource) throws Exception {
		int userChoice = EvoleonDialogHelper.showConfirmDialog("Ouverture d'une archive de projet", "Choix de l'ouverture en tant qu'archive de projet Evoleon", "Ce fichier est une archive de projet Evoleon. Vous ne pouvez pas l'ouvrir dans un éditeur. Souhaitez-vous l'ouvrir comme une archive de projet ?");
		// 1 : l'utilisateur refuse l'ouverture
		if (userChoice == 1) {
			return;
		}
		// The first seven characters, the length of "Native/", are cut from the physical
		// identifier without checking that the prefix is there, so an identifier shorter than
		// seven characters throws StringIndexOutOfBoundsException.
		getEvoleonController().getProjectController().tryToOpenProjectArchive(projectResource.getPhysicalResource().getPhysicalIdentifier().substring("Native/".length()));
	}

}
