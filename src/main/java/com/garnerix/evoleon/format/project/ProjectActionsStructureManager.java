package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class is used to find the converter of the data that are stored in a
 * project actions tag.
 */
public class ProjectActionsStructureManager extends XMLStructureManager {

    /**
     * ProjectAction instances information are stored according to XML tag with
     * their sub parameters.
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler that will be used to
     *            re-create the action if required.
     */
    public ProjectActionsStructureManager(EvoleonProjectController evoleonProjectController) {
        this.evoleonProjectController = evoleonProjectController;
    }

    public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
        EvoleonProject project = (EvoleonProject) getParentObject();
        XMLTagReader tagReader = (XMLTagReader) elementReader;
        // Only Action tags are handled. Any other sub tag returns null, and the project is left
        // unchanged.
        if (tagReader.getTag().equals(ActionConverter.ACTION_TAG_NAME)) {
            // Only actions are sub tags of this tag
            ActionConverter actionConverter = new ActionConverter(evoleonProjectController);
            ProjectAction action = (ProjectAction) actionConverter.convertXMLElementIntoObject(tagReader);
            // The action is built from its type and name, then added to the project before its
            // parameter tags are read. The returned manager fills it afterwards.
            project.addProjectAction(action);
            return actionConverter.getStructureManager();
        }
        return null;
    }

    public void treatSubObjects() throws Exception {
        EvoleonProject project = (EvoleonProject) getParentObject();
        // Actions are written in index order. Reading appends them in the order of the tags, so
        // the order is kept.
        for (int i = 0; i < project.getProjectActionCount(); i++) {
            ProjectAction action = project.getProjectActionByIndex(i);
            treatSubObject(new ActionConverter(evoleonProjectController), action);
        }
    }

    // Parameters
    protected EvoleonProjectController evoleonProjectController;
}
