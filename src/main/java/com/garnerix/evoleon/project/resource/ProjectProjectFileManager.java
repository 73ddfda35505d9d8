/*
 * Resource manager for project files. It opts out of creating new ones: canCreateNewResources is
 * false and its new-resource label, tooltip and image are null. It still allows copying. Resources
 * are claimed by exact runtime class. Opening one asks the user whether to open it as an Evoleon
 * project, and copying streams the file content through accesses built by each resource's category
 * support.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.io.FileHelper;


public class ProjectProjectFileManager extends ProjectResourceManager {

	public ProjectProjectFileManager(EvoleonController pEvoleonController) {
		// The icon comes from a static getter because arguments to a super() call cannot use
		// instance members.
		super(pEvoleonController, ProjectProjectFileManager.getResourceWrapperIcon(), "Fichier de projet", null); 
	}

	protected ProjectPhysicalResource buildNewProjectResource(
			ProjectResourceCreationParameters pProjectResourceCreationParameters, boolean pRegisterNewResource) throws Exception {
		return new ProjectProjectFile(pProjectResourceCreationParameters.getParentDirectory(), 
				pProjectResourceCreationParameters.getActualResourceName(),
				pProjectResourceCreationParameters.getEvoleonController().getFileController());
	}
	
	private static ImageHolder resourceWrapperIcon = null;
	/**
	 * Loads the icon through ImageLoader.SystemResource on the first call and caches it in the
	 * static field, so every instance shares it.
	 */
	private static ImageHolder getResourceWrapperIcon() {
		if(resourceWrapperIcon == null) {
			resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/projectFile.gif");
		}
		return resourceWrapperIcon;
	}

	/**
	 * Compared with == against a resource's runtime class, so subclasses of ProjectProjectFile are
	 * not claimed by this manager.
	 */
	private Class supportedFileClass;
	{
		supportedFileClass = ProjectProjectFile.class;
	}
	
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController pEvoleonController,
			ProjectPhysicalResource pWrappedResource) throws Exception {
		// With no wrapped resource this returns null. Otherwise the unknown-resource parameters
		// take the wrapped resource's identifier as their name.
		UnknownResourceCreationParameters creationParameters = null;
		if(pWrappedResource != null) {
			creationParameters = new UnknownResourceCreationParameters(pEvoleonController, pWrappedResource);
			creationParameters.setUnknownResourceName(pWrappedResource.getResourceIdentifier());
		}
		return creationParameters;
	}

	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject pEvoleonProject) {
		return new ProjectProjectFileIdentifier(getEvoleonController().getFileController());
	}

	public String getNewResourceIconLabel() {
		return null;
	}

	public String getNewResourceIconTooltipText() {
		return null;
	}

	public ImageHolder getNewResourceIconImage() {
		return null;
	}

	public String getName() {
		return "Fichier projet";
	}

	public boolean supportsProjectResource(ProjectResource pProjectResource) {
		return (supportedFileClass == pProjectResource.getClass());
	}

	public String getPredefinedStandardFileExtension() {
		return ProjectProjectFile.FILE_EXTENSION;
	}

	/**
	 * The creation dialog factory only puts managers returning true into its trays, so this one
	 * never shows there.
	 */
	public boolean canCreateNewResources() {
		return false;
	}

	public boolean canCopyResources() {
		return true;
	}

	protected void openResourceSafely(ProjectResource pProjectResource) throws Exception {
		// A dialog result of 1 returns without opening anything. Every other result goes on to
		// open the file as a project.
		if(EvoleonDialogHelper.showConfirmDialog("Ouverture d'un projet", "Choix de l'ouverture en tant que projet Evoleon", "Ce fichier est un projet Evoleon. Vous ne pouvez pas l'ouvrir dans un éditeur. Souhaitez-vous l'ouvrir comme un projet ?") == 1) {
			return;
		}
		// Drops the 'Native/' prefix before passing the path on. For example,
		// 'Native/work/a.evoleonproject' becomes 'work/a.evoleonproject'. An identifier shorter
		// than seven characters makes substring throw.
		getEvoleonController().getProjectController().tryToOpenProject(pProjectResource.getPhysicalResource().getPhysicalIdentifier().substring("Native/".length()));
	}

	protected void writeResource(ProjectPhysicalResource pProjectPhysicalResource, ProjectPhysicalResource pRefProjectPhysicalResource) throws Exception {
		// With a source, both resources are cast to ProjectFileResource, so a non-file resource
		// throws ClassCastException. The content is then copied from the source access into the
		// reference resource's access. A null source is left to the superclass.
		if(pProjectPhysicalResource != null) {
			ProjectFileResourceAccess src =
					pProjectPhysicalResource.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource)pProjectPhysicalResource);
			ProjectFileResourceAccess dst =
					pRefProjectPhysicalResource.getCategorySupport().buildResourceAccessForFileResource((ProjectFileResource)pRefProjectPhysicalResource);
			copyFileContent(src, dst);
		} else {
			super.writeResource(pProjectPhysicalResource, pRefProjectPhysicalResource);
		}
	}
}
