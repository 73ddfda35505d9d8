/*
 * Reads and writes the ProjectLinkResource children of a project resources tag for the
 * EvoleonProject that is the parent object. Each child goes through a new
 * ProjectLinkResourceConverter bound to the shared file controller and the project. On read, that
 * converter resolves Relative identifiers against the project's parent physical identifier; on
 * write, it turns native identifiers under that parent back into relative ones.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Structure manager : project project resources group
 *
 **/
public class ProjectResourcesStructureManager extends XMLStructureManager {

	protected EvoleonFileController fileController;

	public ProjectResourcesStructureManager(EvoleonFileController fileController) {
		this.fileController = fileController;
	}

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		if (node.getTag().equals(ProjectLinkResourceConverter.PROJECT_LINK_RESOURCE_TAG_NAME)) {
			ProjectLinkResourceConverter projectLinkResourceConverter = new ProjectLinkResourceConverter(fileController,
					project);
			// The converter builds a ProjectLinkResource, which is stored here under its
			// ProjectResource type.
			ProjectResource projectLinkResource = (ProjectResource) projectLinkResourceConverter
					.convertXMLElementIntoObject(node);
			project.addProjectResource(projectLinkResource);
			return projectLinkResourceConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		// Every resource is written by ProjectLinkResourceConverter, which casts it to
		// ProjectLinkResource, so the project must hold no other resource kind.
		for (int i = 0; i < project.getProjectResourceCount(); i++) {
			ProjectLinkResourceConverter projectLinkResourceConverter = new ProjectLinkResourceConverter(fileController, project);
			treatSubObject(projectLinkResourceConverter, project.getProjectResourceByIndex(i));
		}
	}
}
