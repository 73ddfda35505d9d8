package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : Service source xml tag
 *
 **/
public class ProjectServiceSourceConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the service source tag
	 */
	protected static final String PROJECT_SERVICE_SOURCE_TAG_NAME = "ServiceSource";
	/**
	 * Node argument corresponding the name of service source
	 */
	protected final String PROJECT_SERVICE_SOURCES_NAME_ARGUMENT = "sourceName";
	/**
	 * Node argument corresponding the description of service source
	 */
	protected final String PROJECT_SERVICE_SOURCES_DESCRIPTION_ARGUMENT = "sourceDescription";
	/**
	 * Node argument corresponding the url of service source
	 */
	protected final String PROJECT_SERVICE_SOURCES_URL_ARGUMENT = "sourceURL";

	/**
	 * Build a new service source converter with the service source
	 * structure manager
	 */
	public ProjectServiceSourceConverter() {
		// The default manager reads nested Service elements into the service source.
		this(new ProjectServiceSourceStructureManager());
	}

	/**
	 * Build a new service source converter with the specified
	 * structure manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ProjectServiceSourceConverter(XMLStructureManager structureManager) {
		super(structureManager, PROJECT_SERVICE_SOURCE_TAG_NAME);
	}

	/**
	 * A source is built from its name, description and URL. Its Service children are added
	 * afterwards by the structure manager.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String name = tagReader.getValueByName(PROJECT_SERVICE_SOURCES_NAME_ARGUMENT);
		String description = tagReader.getValueByName(PROJECT_SERVICE_SOURCES_DESCRIPTION_ARGUMENT);
		String url = tagReader.getValueByName(PROJECT_SERVICE_SOURCES_URL_ARGUMENT);
		return new ServiceSource(name,description,url);
	}

	/**
	 * The same three attribute names are written as read, so a written source reads back with the
	 * same name, description and URL. An attribute added to one method also needs adding to the
	 * other.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
		ServiceSource serviceSource = (ServiceSource) object;
		tagWriter.setValueForName(PROJECT_SERVICE_SOURCES_NAME_ARGUMENT, serviceSource.getName());
		tagWriter.setValueForName(PROJECT_SERVICE_SOURCES_DESCRIPTION_ARGUMENT, serviceSource.getDescription());
		tagWriter.setValueForName(PROJECT_SERVICE_SOURCES_URL_ARGUMENT, serviceSource.getUrl());
	}
}
