package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;

/**
 * Le type de ressource inconnue est une ressource qui sert d'attache à un fichier dans un projet au niveau physique,
 * mais qui n'est pas encore comprise par application.
 */
public class ProjectUnknownResource extends ProjectFileResource {

	/**
	 * Crée une nouvelle ressource de type inconnu
	 * @param parent le dossier où est stockée cette ressource
	 * @param fileName le nom physique du fichier
	 * @param fileController le contrôleur de fichiers
	 */
	public ProjectUnknownResource(ProjectDirectoryResource parent, String fileName, EvoleonFileController fileController) {
		// The file is attached to the project at the physical level only; loading and saving do
		// nothing.
		super(parent, fileName, fileController);
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.resource.ProjectFileResource#getPredefinedStandardFileExtension()
	 */
	public String getPredefinedStandardFileExtension() {
		// Unknown resources have no standard extension.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.garnerix.evoleon.project.resource.ProjectFileResource#getPredefinedStandardFileExtensionDescription()
	 */
	public String getPredefinedStandardFileExtensionDescription() {
		// The label shown for the extension of any unrecognised file.
		return "Type inconnu";
	}

	/**
	 * Ne fait rien.
	 */
	protected void loadImplementation() throws Exception {
	}

	/**
	 * Ne fait rien.
	 */
	protected void saveImplementation() throws Exception {
	}
}
