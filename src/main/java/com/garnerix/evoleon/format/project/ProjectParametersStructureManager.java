/*
 * Reads and writes the Parameter children of a project parameters tag, whose parent object is the
 * EvoleonProject itself. Each child is turned into a ProjectParameter by its own
 * ParameterConverter and appended to the project. Writing walks the project's parameters by index
 * in the same way, with a new converter for each one.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * Strucutre manager : parameter for the project or project parameter
 *
 **/
public class ProjectParametersStructureManager extends XMLStructureManager {

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		// Tag names are compared exactly, case included; any other child tag returns null and adds
		// nothing to the project.
		if (node.getTag().equals("Parameter")) {
			ParameterConverter parameterConverter = new ParameterConverter();
			ProjectParameter projectParameter = (ProjectParameter) parameterConverter.convertXMLElementIntoObject(node);
			project.addProjectParameter(projectParameter);
			return parameterConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		for (int i = 0; i < project.getProjectParameterCount(); i++) {
			ParameterConverter parameterConverter = new ParameterConverter();
			treatSubObject(parameterConverter, project.getProjectParameterByIndex(i));
		}
	}
}
