package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : Service sources xml tag
 *
 **/
public class ProjectServiceSourceListConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the node containing the service sources
	 */
	public static final String PROJECT_SERVICE_SOURCES_TAG_NAME = "ProjectServiceSources";

	protected EvoleonProject project;

	/**
	 * Build a new project service sources group converter with the special
	 * structure manager
	 * 
	 * @param project
	 *            : the evoleon project parent of this service sources group
	 */
	public ProjectServiceSourceListConverter(EvoleonProject project) {
		this(project, new ProjectServiceSourceListStructureManager());
	}

	/**
	 * Build a new project service sources group converter with the specified
	 * structure manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectServiceSourceListConverter(EvoleonProject project, XMLStructureManager structureManager) {
		super(structureManager, PROJECT_SERVICE_SOURCES_TAG_NAME);
		this.project = project;
	}

	/**
	 * Returns the project so the structure manager, which casts its parent to EvoleonProject, adds
	 * sources to its service sources provider.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {

		return project;
	}

	/**
	 * The group tag has no attributes; sources are written as sub objects.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {

	}
}
