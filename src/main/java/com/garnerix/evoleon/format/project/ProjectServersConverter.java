package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : project servers xml tag
 *
 **/
public class ProjectServersConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the project servers group tag
	 */
	public static final String PROJECT_SERVERS_TAG_NAME = "ProjectServers";
	protected EvoleonProjectController evoleonProjectController;
	protected EvoleonProject project;

	/**
	 * Build a new project servers converter with the special structure manager
	 * 
	 * @param evoleonProjectController
	 *            : a evoleon project controller
	 * @param project
	 *            : the evoleon project parent of these servers
	 */
	public ProjectServersConverter(EvoleonProjectController evoleonProjectController, EvoleonProject project) {
		// The same controller goes to the structure manager, which needs it to create a
		// ServerConverter for each Server child.
		this(evoleonProjectController, project, new ProjectServersStructureManager(evoleonProjectController));
	}

	/**
	 * Build a new project servers converter with the specified
	 * structure manager
	 * 
	 * @param evoleonProjectController
	 *            : a evoleon project controller
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectServersConverter(EvoleonProjectController evoleonProjectController, EvoleonProject project,
			XMLStructureManager structureManager) {
		super(structureManager, PROJECT_SERVERS_TAG_NAME);
		this.evoleonProjectController = evoleonProjectController;
		this.project = project;
	}

	/**
	 * No new object is built for this group tag. The project is returned so the structure manager,
	 * which casts its parent to EvoleonProject, adds servers to it.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {

		return project;
	}

	/**
	 * The group tag has no attributes; servers are written as sub objects.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {

	}

}
