package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : Project resources
 *
 **/
public class ProjectResourcesConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the project resources group tag
	 */
	public static final String PROJECT_RESOURCES_TAG_NAME = "ProjectResources";

	protected EvoleonFileController fileController;

	protected EvoleonProject project;

	/**
	 * Build a new project resources group converter with the special structure
	 * manager
	 * 
	 * @param fileController
	 *            : the controller handed to the structure manager
	 */
	public ProjectResourcesConverter(EvoleonFileController fileController, EvoleonProject project) {
		// The file controller is passed to the structure manager, which gives it to every link
		// resource converter it creates.
		this(project, new ProjectResourcesStructureManager(fileController));
	}

	/**
	 * Build a new project resources group converter with the specified
	 * structure manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectResourcesConverter(EvoleonProject project, XMLStructureManager structureManager) {
		super(structureManager, PROJECT_RESOURCES_TAG_NAME);
		this.project = project;
	}

	/**
	 * Returns the project itself so the structure manager, which casts its parent to
	 * EvoleonProject, adds resources to it.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {

		return project;
	}

	/**
	 * The group tag has no attributes; only its child resources are written.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {

	}
}
