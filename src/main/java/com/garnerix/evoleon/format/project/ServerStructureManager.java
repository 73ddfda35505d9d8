/*
 * Reads and writes the Parameter children of one server tag, with a ProjectServer as parent
 * object. It mirrors the project parameters manager but adds each ProjectParameter to the server
 * instead of the project. It writes the server's parameters by index, using a new converter for
 * each one.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Structure manager : server group
 *
 **/
public class ServerStructureManager extends XMLStructureManager {


	protected EvoleonProjectController evoleonProjectController;

	public ServerStructureManager(EvoleonProjectController evoleonProjectController) {
		this.evoleonProjectController = evoleonProjectController;
	}

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		// The parent object must be a ProjectServer, otherwise this cast throws
		// ClassCastException.
		ProjectServer serverParent = (ProjectServer) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		// Only a child tagged exactly Parameter is handled; for any other tag the server is left
		// unchanged and null is returned.
		if (node.getTag().equals("Parameter")) {
			ParameterConverter parameterConverter = new ParameterConverter();
			ProjectParameter projectParameter = (ProjectParameter) parameterConverter.convertXMLElementIntoObject(node);
			serverParent.addParameter(projectParameter);
			return parameterConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		ProjectServer parentServer = (ProjectServer) getParentObject();
		for (int i = 0; i < parentServer.getParameterCount(); i++) {
			ParameterConverter parameterConverter = new ParameterConverter();
			treatSubObject(parameterConverter, parentServer.getParameterByIndex(i));
		}
	}
}
