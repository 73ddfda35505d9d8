package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This converter is used to read the project actions and put them inside an
 * EvoleonProject.
 */
public class ProjectActionsConverter extends XMLTagConverter {

    /**
     * EvoleonProject is needed to store the actions after they have been loaded
     * from the file.
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler that will be used to
     *            re-create the action if required.
     * @param project
     *            EvoleonProject the project that is going to contains all the
     *            actions.
     */
    public ProjectActionsConverter(EvoleonProjectController evoleonProjectController,
            EvoleonProject project) {
        // The default manager creates one ActionConverter per Action tag, using the same
        // controller.
        this(evoleonProjectController, project,
                new ProjectActionsStructureManager(evoleonProjectController));
    }

    /**
     * Constructor for ProjectActionsConverter
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler that will be used to
     *            re-create the action if required.
     * @param project
     *            EvoleonProject the project that is going to contains all the
     *            actions.
     * @param structureManager
     *            XMLStructureManager the structure manager that will be used
     *            during the saving and loading process to read or write the
     *            sub-tags and to create the corresponding objects.
     */
    public ProjectActionsConverter(EvoleonProjectController evoleonProjectController,
            EvoleonProject project, XMLStructureManager structureManager) {
        // The sub tag of EvoleonProjectStructureManager compares against this same constant, so
        // the two stay in step.
        super(structureManager, PROJECT_ACTIONS_TAG_NAME);
        this.evoleonProjectController = evoleonProjectController;
        // The project is supplied by the caller, not read from the tag. It becomes the parent
        // object for the Action sub tags.
        this.project = project;
    }

    /**
     * The action is not created but the project where the store the actions is
     * just returned.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
        // No new object is built and no arguments are read. Returning the given project makes it
        // the parent object, so each action read below is added to it.
        return project;
    }

    /**
     * No arguments to define since all is done by the structure manager.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildXMLTagFromObject(com.garnerix.utilities.xml.XMLTagWriter,
     * Object)
     */
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {}

    // Parameters
    // Tags name
    public static final String PROJECT_ACTIONS_TAG_NAME = "ProjectActions";
    // Controler used to re-create the actions
    protected EvoleonProjectController evoleonProjectController;
    // Project that receives the actions
    protected EvoleonProject project;
}
