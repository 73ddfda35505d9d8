package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This converter is used to manage the objects that are contained in an
 * EvoleonProject. It allows to load action object and store them as
 * corresponding XML data. It does not read or write sub tags directly but it
 * delegates that part to the StructureManager defined as parameter of the
 * constructor.
 */
public class ActionConverter extends XMLTagConverter {

    /**
     * Constructor for ActionConverter
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler to access required
     *            actions in the plugins.
     */
    public ActionConverter(EvoleonProjectController evoleonProjectController) {
        // The default manager gets the same controller, so the parameters nested in an action tag
        // are read and written by ActionStructureManager.
        this(evoleonProjectController, new ActionStructureManager(evoleonProjectController));
    }

    /**
     * Constructor for ActionConverter
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler to access required
     *            actions in the plugins.
     * @param structureManager
     *            XMLStructureManager the structure manager that will be used
     *            during the saving and loading process to read or write the
     *            sub-tags and to create the corresponding objects.
     */
    public ActionConverter(EvoleonProjectController evoleonProjectController,
            XMLStructureManager structureManager) {
        // The tag name is static, so it can be passed to super before this object's own fields are
        // assigned.
        super(structureManager, ACTION_TAG_NAME);
        this.evoleonProjectController = evoleonProjectController;
    }

    /**
     * Creation of the action. That implies to define the type of action that
     * can be created on the controler side and the name of the action.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
        // Both arguments are passed as read, or null when missing. The controller picks the action
        // from the type string, so the type must be one it knows.
        return evoleonProjectController.buildActionFromType(tagReader.getValueByName(ACTION_TYPE_ARGUMENT),
                tagReader.getValueByName(ACTION_NAME_ARGUMENT));
    }

    /**
     * This must use the same argument names as the reader. A round trip also needs findActionType
     * to return a type string that buildActionFromType accepts again.
     */
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
        ProjectAction action = (ProjectAction) object;
        tagWriter.setValueForName(ACTION_NAME_ARGUMENT, action.getName());
        tagWriter.setValueForName(ACTION_TYPE_ARGUMENT, evoleonProjectController.findActionType(action));
    }

    // Parameters
    // Tags name
    public static final String ACTION_TAG_NAME = "Action";
    // Arguments name
    protected final String ACTION_TYPE_ARGUMENT = "actionType";
    /**
     * Both argument names are part of the file format. Renaming either one makes existing project
     * files load actions with null type or name.
     */
    protected final String ACTION_NAME_ARGUMENT = "actionName";
    protected EvoleonProjectController evoleonProjectController;
}
