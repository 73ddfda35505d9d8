package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class is used to find the converters of the data that are stored in a
 * project tag. It keeps the file controller to give it to the converters of the
 * children.
 */
public class EvoleonProjectStructureManager extends XMLStructureManager {

    /**
     * EvoleonProject instances information are stored according to XML tag with
     * their sub parameters.
     * 
     * @param fileController
     *            EvoleonFileController the file controler that has this
     *            converer to load projects.
     */
    public EvoleonProjectStructureManager(EvoleonFileController fileController) {
        // The file controller is passed on to the resources converter and is used to reach the
        // project controller for actions and servers.
        this.fileController = fileController;
    }

    public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
        EvoleonProject evoleonProject = (EvoleonProject) getParentObject();
        XMLTagReader tagReader = (XMLTagReader) elementReader;
        // Tag names are compared literally and case-sensitively. An unknown sub tag returns null,
        // and the project is left unchanged.
        if (tagReader.getTag().equals("NamedValueList")) {
            // Named value lists are just read and added to the project
            NamedValueListConverter namedValueConverter = new NamedValueListConverter(null);
            NamedValueList namedValueList = (NamedValueList) namedValueConverter
                    .convertXMLElementIntoObject(elementReader);
            // The list is stored in the project under the name read from the list itself.
            evoleonProject.setNamedValueList(namedValueList, namedValueList.getName());
            return namedValueConverter.getStructureManager();
        } else if (tagReader.getTag().equals("ProjectResources")) {
            // Project resources
            ProjectResourcesConverter resourceConverter = new ProjectResourcesConverter(
                    fileController, evoleonProject);
            // The returned object is not used. This converter is given the project and fills it
            // directly, as do the other converters below.
            resourceConverter.convertXMLElementIntoObject(tagReader);
            return resourceConverter.getStructureManager();
        } else if (tagReader.getTag().equals("ProjectServiceSources")) {
            // Service sources are added to the project
            ProjectServiceSourceListConverter sourcesConverter = new ProjectServiceSourceListConverter(
                    evoleonProject);
            sourcesConverter.convertXMLElementIntoObject(tagReader);
            return sourcesConverter.getStructureManager();
        } else if (tagReader.getTag().equals("ProjectParameters")) {
            // Parameters are given to the project
            ProjectParametersConverter parametersConverter = new ProjectParametersConverter(
                    evoleonProject);
            parametersConverter.convertXMLElementIntoObject(tagReader);
            return parametersConverter.getStructureManager();
        } else if (tagReader.getTag().equals("ProjectServers")) {
            // Servers
            ProjectServersConverter serversConverter = new ProjectServersConverter(
                    fileController.getEvoleonController().getProjectController(), evoleonProject);
            serversConverter.convertXMLElementIntoObject(tagReader);
            return serversConverter.getStructureManager();
        } else if (tagReader.getTag().equals(ProjectActionsConverter.PROJECT_ACTIONS_TAG_NAME)) {
            // Actions
            ProjectActionsConverter actionsConverter = new ProjectActionsConverter(
                    fileController.getEvoleonController().getProjectController(), evoleonProject);
            actionsConverter.convertXMLElementIntoObject(tagReader);
            return actionsConverter.getStructureManager();
        }
        return null;
    }

    /**
     * This is the write order of the sub tags. The reader above dispatches on tag names rather
     * than position.
     */
    public void treatSubObjects() throws Exception {
        EvoleonProject evoleonProject = (EvoleonProject) getParentObject();
        EvoleonProjectController evoleonProjectController = fileController.getEvoleonController()
                .getProjectController();
        // Named value lists
        String[] namedValueListsNames = evoleonProject.getNamedValueListNames();
        // One NamedValueList tag is written per name returned by the project. An empty array
        // writes none.
        for (int i = 0; i < namedValueListsNames.length; i++) {
            NamedValueList namedValueList = evoleonProject.getNamedValueList(namedValueListsNames[i]);
            treatSubObject(new NamedValueListConverter(null), namedValueList);
        }
        // Service Sources
        treatSubObject(new ProjectServiceSourceListConverter(evoleonProject), evoleonProject);
        // Parameters
        treatSubObject(new ProjectParametersConverter(evoleonProject), evoleonProject);
        // Resources
        treatSubObject(new ProjectResourcesConverter(fileController, evoleonProject), evoleonProject);
        // Actions
        treatSubObject(new ProjectActionsConverter(evoleonProjectController, evoleonProject),
                evoleonProject);
        // Servers
        treatSubObject(new ProjectServersConverter(evoleonProjectController, evoleonProject),
                evoleonProject);
    }

    // Parameters
    protected EvoleonFileController fileController;

}
