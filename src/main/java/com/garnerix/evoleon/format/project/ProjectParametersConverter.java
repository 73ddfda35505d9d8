package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : project parameters xml tag
 *
 **/
public class ProjectParametersConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the project parameters group tag
	 */
	public static final String PROJECT_PARAMETERS_TAG_NAME = "ProjectParameters";

	protected EvoleonProject project;

	/**
	 * Build a new project parameter converter with the special structure
	 * manager
	 * 
	 * @param project
	 *            : the evoleon project parent of these parameters
	 */
	public ProjectParametersConverter(EvoleonProject project) {
		this(project, new ProjectParametersStructureManager());
	}

	/**
	 * Build a new project parameters converter with the specified structure
	 * manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectParametersConverter(EvoleonProject project, XMLStructureManager structureManager) {
		super(structureManager, PROJECT_PARAMETERS_TAG_NAME);
		this.project = project;
	}

	/**
	 * No new object is built for this group tag. The project itself is returned so that the
	 * structure manager, which casts its parent object to EvoleonProject, adds the parameters to
	 * it.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {

		return project;
	}

	/**
	 * The group tag has no attributes of its own; its content comes only from the structure
	 * manager's sub objects.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {

	}

}
