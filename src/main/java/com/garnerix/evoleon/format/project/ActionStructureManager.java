package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class is used to find the converter of the data that are stored in an
 * action tag.
 */
public class ActionStructureManager extends XMLStructureManager {

    /**
     * ProjectAction instances information are stored according to XML tag with
     * their sub parameters.
     * 
     * @param evoleonProjectController
     *            EvoleonProjectController the controler to access required
     *            actions in the plugins.
     */
    public ActionStructureManager(EvoleonProjectController evoleonProjectController) {
        // The controller is kept for later use, though the reading and writing below do not use
        // it.
        this.evoleonProjectController = evoleonProjectController;
    }

    public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
        ProjectAction action = (ProjectAction) getParentObject();
        XMLTagReader tagReader = (XMLTagReader) elementReader;
        // Only Parameter tags are handled. Any other sub tag returns null, and the action is left
        // unchanged.
        if (tagReader.getTag().equals(ParameterConverter.PARAMETER_TAG_NAME)) {
            // Only parameters are sub tags of this tag
            ParameterConverter parameterConverter = new ParameterConverter();
            ProjectParameter parameter = (ProjectParameter) parameterConverter
                    .convertXMLElementIntoObject(tagReader);
            // The parameter is attached to the action before its own nested tags are read. The
            // returned manager then fills that same object with its sub parameters.
            action.addParameter(parameter);
            return parameterConverter.getStructureManager();
        }
        return null;
    }

    public void treatSubObjects() throws Exception {
        ProjectAction action = (ProjectAction) getParentObject();
        // Parameters are written in index order. Reading appends them one by one, so that order
        // survives a round trip.
        for (int i = 0; i < action.getParameterCount(); i++) {
            ProjectParameter parameter = action.getParameterByIndex(i);
            treatSubObject(new ParameterConverter(), parameter);
        }
    }

    // Parameters
    protected EvoleonProjectController evoleonProjectController;
}
