/*
 * Reads and writes the ServiceSource children of a project service sources tag, with the
 * EvoleonProject as parent object. Sources that are read are added to the project's service
 * sources provider. Writing walks that provider's collection with an iterator and gives each
 * source its own ProjectServiceSourceConverter, whose structure manager then handles the source's
 * services.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

import java.util.Iterator;

/**
 * Stucture manager : service sources group
 *
 **/
public class ProjectServiceSourceListStructureManager extends XMLStructureManager {

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		// The tag constant is protected in ProjectServiceSourceConverter and is reachable here
		// because both classes share a package.
		if (node.getTag().equals(ProjectServiceSourceConverter.PROJECT_SERVICE_SOURCE_TAG_NAME)) {
			ProjectServiceSourceConverter serviceSourceConverter = new ProjectServiceSourceConverter();
			ServiceSource serviceSource = (ServiceSource) serviceSourceConverter.convertXMLElementIntoObject(node);
			project.getServiceSourcesProvider().addServiceSource(serviceSource);
			return serviceSourceConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		EvoleonProject project = (EvoleonProject) getParentObject();
		Iterator<ServiceSource> iterator = project.getServiceSourcesProvider().getServiceSources().iterator();
		while(iterator.hasNext()) {
			ServiceSource serviceSource = iterator.next();
			ProjectServiceSourceConverter serviceSourceConverter = new ProjectServiceSourceConverter();
			treatSubObject(serviceSourceConverter, serviceSource);
		}
	}
}
