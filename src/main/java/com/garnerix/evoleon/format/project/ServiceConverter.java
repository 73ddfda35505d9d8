package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.services.Service;
import com.garnerix.evoleon.project.services.ServiceFactory;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : Service xml tag
 *
 **/
public class ServiceConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the service tag
	 */
	public static final String SERVICE_TAG_NAME = "Service";
	/**
	 * Node argument corresponding the name of the service
	 */
	protected final String SERVICE_NAME_ARGUMENT = "serviceName";
	/**
	 * Node argument corresponding the description of the service
	 */
	protected final String SERVICE_DESCRIPTION_ARGUMENT = "serviceDescription";
	/**
	 * Node argument corresponding the required in parameters of the service
	 */
	protected final String SERVICE_IN_PARAMETERS_ARGUMENT = "serviceInParameters";
	/**
	 * Node argument corresponding the out parameters of the service
	 */
	protected final String SERVICE_OUT_PARAMETERS_ARGUMENT = "serviceOutParameters";
	/**
	 * Node argument corresponding the content type required by the service
	 */
	protected final String SERVICE_CONTENT_TYPE_ARGUMENT = "contentType";

	/**
	 * Build a new service converter with the service structure manager
	 */
	public ServiceConverter() {
		// The default manager accepts no child elements, so a service is defined only by its
		// attributes.
		this(new ServiceStructureManager());
	}

	/**
	 * Build a new service converter with the specified structure manager
	 * 
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ServiceConverter(XMLStructureManager structureManager) {
		super(structureManager, SERVICE_TAG_NAME);
	}

	/**
	 * All five attributes go to the factory. The in and out parameters are passed as raw strings
	 * and are not parsed here.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String name = tagReader.getValueByName(SERVICE_NAME_ARGUMENT);
		String description = tagReader.getValueByName(SERVICE_DESCRIPTION_ARGUMENT);
		String inParameters = tagReader.getValueByName(SERVICE_IN_PARAMETERS_ARGUMENT);
		String outParameters = tagReader.getValueByName(SERVICE_OUT_PARAMETERS_ARGUMENT);
		String contentType = tagReader.getValueByName(SERVICE_CONTENT_TYPE_ARGUMENT);
		return ServiceFactory.createService(name, description, inParameters,outParameters, contentType);
	}

	/**
	 * Writes the same five attribute names that reading uses. An attribute added to or renamed in
	 * one method has to change in the other too, or it will not read back.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
		Service service = (Service) object;
		tagWriter.setValueForName(SERVICE_NAME_ARGUMENT, service.getName());
		tagWriter.setValueForName(SERVICE_DESCRIPTION_ARGUMENT, service.getDescription());
		tagWriter.setValueForName(SERVICE_IN_PARAMETERS_ARGUMENT, service.getInParameters());
		tagWriter.setValueForName(SERVICE_OUT_PARAMETERS_ARGUMENT, service.getOutParameters());
		tagWriter.setValueForName(SERVICE_CONTENT_TYPE_ARGUMENT, service.getContentType());
	}
}
