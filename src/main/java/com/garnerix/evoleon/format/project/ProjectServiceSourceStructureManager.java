/*
 * Reads and writes the Service children of one service source tag; here the parent object is a
 * ServiceSource, not the project. Each Service child is built by a new ServiceConverter, which
 * creates it through ServiceFactory, and is added to the source. Writing iterates the source's
 * services in collection order.
 */
package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.services.Service;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

import java.util.Iterator;

/**
 * Stucture manager : service source group
 *
 **/
public class ProjectServiceSourceStructureManager extends XMLStructureManager {

	public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
		ServiceSource serviceSource = (ServiceSource) getParentObject();
		XMLTagReader node = (XMLTagReader) elementReader;

		if (node.getTag().equals(ServiceConverter.SERVICE_TAG_NAME)) {
			ServiceConverter serviceConverter = new ServiceConverter();
			Service service = (Service) serviceConverter.convertXMLElementIntoObject(node);
			serviceSource.addService(service);
			// The returned manager is a ServiceStructureManager, which accepts no further
			// children, so nesting ends at services.
			return serviceConverter.getStructureManager();
		}

		return null;
	}

	public void treatSubObjects() throws Exception {
		ServiceSource serviceSource = (ServiceSource) getParentObject();
		Iterator<Service> iterator = serviceSource.getServices().iterator();
		while (iterator.hasNext()) {
			ServiceConverter serviceConverter = new ServiceConverter();
			treatSubObject(serviceConverter, iterator.next());
		}
	}
}
