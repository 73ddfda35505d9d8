package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This converter is used to manage the EvoleonProject instance that is used to
 * store all the userdata. It allows to load an EvoleonProject and store it as a
 * corresponding XML data. It does not read or write sub tags directly but only
 * delegates that part to the StructureManager defined as parameter of the
 * constructor of the EvoleonProjectConverter.
 */
public class EvoleonProjectConverter extends XMLTagConverter {

    /**
     * Constructor for EvoleonProjectConverter.
     * 
     * @param fileController
     *            EvoleonFileController the file controler that has this
     *            converer to load projects.
     * @param projectPhysicalResourceIdentifier
     *            String the id to the file that contains this EvoleonProject
     *            data.
     */
    public EvoleonProjectConverter(EvoleonFileController fileController,
            String projectPhysicalResourceIdentifier) {
        // The default manager takes the file controller so the project's child converters can
        // reach the project controller and resources.
        this(fileController, new EvoleonProjectStructureManager(fileController),
                projectPhysicalResourceIdentifier);
    }

    /**
     * Constructor for EvoleonProjectConverter.
     * 
     * @param fileController
     *            EvoleonFileController the file controler that has this
     *            converer to load projects.
     * @param structureManager
     *            XMLStructureManager the structure manager that will be used
     *            during the saving and loading process to read or write the
     *            sub-tags and to create the corresponding objects.
     * @param projectPhysicalResourceIdentifier
     *            String the id to the file that contains this EvoleonProject
     *            data.
     */
    public EvoleonProjectConverter(EvoleonFileController fileController,
            XMLStructureManager structureManager, String projectPhysicalResourceIdentifier) {
        super(structureManager, PROJECT_TAG_NAME);
        this.fileController = fileController;
        this.projectPhysicalResourceIdentifier = projectPhysicalResourceIdentifier;
        // No listener is attached until setProjectOpeningListener is called.
        projectOpeningListener = null;
    }

    /**
     * Set a listener that will be called to inform of the repository building
     * while the project is loaded.
     * 
     * @param repositoryListener
     *            ProjectPhysicalResourceRepositoryListener the listener that
     *            will be called by the repository during the creation of the
     *            corresponding repository.
     */
    public void setProjectOpeningListener(
            ProjectPhysicalResourceRepositoryListener repositoryListener) {
        // This must be called before reading. The listener is only attached when the project
        // object is built, and null means none is attached.
        projectOpeningListener = repositoryListener;
    }

    /**
     * Method implementation for the creation of the EvoleonProject when reading
     * it from the file. It will create an evolon project independently from any
     * file or service source. If a listener is defined then it is added to the
     * resource repository of the project.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
        String projectName = tagReader.getValueByName(PROJECT_NAME_ARGUMENT);
        String projectDescription = tagReader.getValueByName(DESCRIPTION_ARGUMENT);
        // The project is created by the project controller from its name alone. The name and the
        // description are null when their arguments are missing.
        EvoleonProject evoleonProject = fileController.getEvoleonController().getProjectController()
                .createProject(projectName);
        evoleonProject.setDescription(projectDescription);
        // The listener is attached here, when the project object is built. The ProjectResources
        // sub tag is read later, so the listener can follow the repository as it is filled.
        if (projectOpeningListener != null) {
            evoleonProject.getResourceRepository().addRepositoryListener(projectOpeningListener);
        }
        // The identifier comes from the constructor, not from the file. Every project read by this
        // converter is stamped with the same value.
        evoleonProject.setProjectPhysicalResourceIdentifier(projectPhysicalResourceIdentifier);
        return evoleonProject;
    }

    /**
     * Method implementation for the writing of the EvoleonProject to the file.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildXMLTagFromObject(com.garnerix.utilities.xml.XMLTagWriter,
     * Object)
     */
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
        // Only name and description are written as arguments. The physical resource identifier and
        // the listener are never stored in the file.
        EvoleonProject evoleonProject = (EvoleonProject) object;
        tagWriter.setValueForName(PROJECT_NAME_ARGUMENT, evoleonProject.getName());
        tagWriter.setValueForName(DESCRIPTION_ARGUMENT, evoleonProject.getDescription());
    }

    // Parameters
    // Tags name
    public static final String PROJECT_TAG_NAME = "EvoleonProject";
    protected EvoleonFileController fileController;
    // Arguments name
    protected final String PROJECT_NAME_ARGUMENT = "projectName";
    protected final String DESCRIPTION_ARGUMENT = "description";
    private String projectPhysicalResourceIdentifier;
    private ProjectPhysicalResourceRepositoryListener projectOpeningListener;
}
