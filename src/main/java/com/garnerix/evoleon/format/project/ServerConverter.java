package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * Converter : Server xml tag
 *
 **/
public class ServerConverter extends XMLTagConverter {
	/**
	 * Node tag corresponding the server element
	 */
	public static final String SERVER_TAG_NAME = "Server";
	/**
	 * Node argument corresponding the type of the server
	 */
	protected final String SERVER_TYPE_ARGUMENT = "serverType";
	/**
	 * Node argument corresponding the name of the server
	 */
	protected final String SERVER_NAME_ARGUMENT = "serverName";
	/**
	 * Node argument corresponding the description of the server
	 */
	protected final String SERVER_DESCRIPTION_ARGUMENT = "serverDescription";

	protected EvoleonProjectController evoleonProjectController;

	/**
	 * Build a new project server converter with a special structure manager
	 * 
	 * @param evoleonProjectController
	 *            : a evoleon project controller
	 */
	public ServerConverter(EvoleonProjectController evoleonProjectController) {
		// The default manager attaches Parameter children to the server built from this tag.
		this(evoleonProjectController, new ServerStructureManager(evoleonProjectController));
	}

	/**
	 * Build a new project server converter with the specified structure manager
	 * 
	 * @param evoleonProjectController
	 *            : a evoleon project controller
	 * @param structureManager
	 *            : structure manager used to treat sub object
	 */
	public ServerConverter(EvoleonProjectController evoleonProjectController, XMLStructureManager structureManager) {
		super(structureManager, SERVER_TAG_NAME);
		this.evoleonProjectController = evoleonProjectController;
	}

	/**
	 * The type attribute selects the server class through the controller, which also receives the
	 * name and description.
	 */
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
		String serverType = tagReader.getValueByName(SERVER_TYPE_ARGUMENT);
		String serverName = tagReader.getValueByName(SERVER_NAME_ARGUMENT);
		String serverDescription = tagReader.getValueByName(SERVER_DESCRIPTION_ARGUMENT);
		return evoleonProjectController.buildServerFromType(serverType, serverName, serverDescription);
	}

	/**
	 * The type is not stored on the server; it is recomputed through the controller. A server
	 * reads back as the same kind only if findServerType returns a type that buildServerFromType
	 * accepts.
	 */
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
		ProjectServer projectServer = (ProjectServer) object;
		tagWriter.setValueForName(SERVER_NAME_ARGUMENT, projectServer.getServerName());
		tagWriter.setValueForName(SERVER_DESCRIPTION_ARGUMENT, projectServer.getServerDescription());
		tagWriter.setValueForName(SERVER_TYPE_ARGUMENT, evoleonProjectController.findServerType(projectServer));

	}

}
