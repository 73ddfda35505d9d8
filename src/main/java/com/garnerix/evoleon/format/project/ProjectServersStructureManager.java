/*
 * Reads and writes the Server children of a project servers tag, with the EvoleonProject as parent
 * object. Each child is built by a new ServerConverter that shares this manager's project
 * controller, and the result is added to the project. That controller creates the server from its
 * type name on read and looks the type name up again on write.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Structure manager : project servers group
 *
 **/
public class ProjectServersStructureManager extends XMLStructureManager {


	/**
	 * Controller handed to every ServerConverter created here, for mapping between server type
	 * names and server objects.
	 */
	protected EvoleonProjectController evoleonProjectController;

	public ProjectServersStructureManager(EvoleonProjectController evoleonProjectController) {
		this.evoleonProjectController = evoleonProjectController;
	}

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		if (node.getTag().equals(ServerConverter.SERVER_TAG_NAME)) {
			ServerConverter serverConverter = new ServerConverter(evoleonProjectController);
			ProjectServer projectServer = (ProjectServer) serverConverter.convertXMLElementIntoObject(node);
			project.addProjectServer(projectServer);
			return serverConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		for (int i = 0; i < project.getProjectServerCount(); i++) {
			ServerConverter serverConverter = new ServerConverter(evoleonProjectController);
			treatSubObject(serverConverter, project.getProjectServerByIndex(i));
		}
	}
}
