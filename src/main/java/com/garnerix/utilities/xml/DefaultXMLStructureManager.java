/*
 * Attaches each parsed child element's object to the parent DefaultXMLObject and, when writing,
 * hands each child object in order to treatSubObject.
 */
package com.garnerix.utilities.xml;

public class DefaultXMLStructureManager extends XMLStructureManager {

	public DefaultXMLStructureManager() {

		super();
	}

	@Override
	public XMLStructureManager treatSubElement(XMLElementReader a_element) throws Exception {

		// A new converter per element gives each child its own manager, whose parent becomes that
		// child's object.
		XMLElementConverter converter = new DefaultXMLElementConverter();

		((DefaultXMLObject) getParentObject()).addSubObject(converter.convertXMLElementIntoObject(a_element));
		return converter.getStructureManager();
	}

	@Override
	public void treatSubObjects() throws Exception {

		DefaultXMLObject bindings = (DefaultXMLObject) getParentObject();

		for (int objectIndex = 0; objectIndex < bindings.getSubObjectCount(); objectIndex++) {

			Object subObject = bindings.getSubObjectByIndex(objectIndex);
			treatSubObject(new DefaultXMLElementConverter(), subObject);
		}
	}

}
