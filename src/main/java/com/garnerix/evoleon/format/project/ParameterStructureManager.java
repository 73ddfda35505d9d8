package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * This class is used to find the converter of the data that are stored in a
 * parameter tag.
 */
public class ParameterStructureManager extends XMLStructureManager {

    /**
     * ProjectParameter instances information are stored according to XML tag
     * with their sub parameters.
     */
    public ParameterStructureManager() {}

    public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
        ProjectParameter parameter = (ProjectParameter) getParentObject();
        XMLTagReader tagReader = (XMLTagReader) elementReader;
        // Each nested Parameter tag gets its own converter and manager, so recursion depth follows
        // the document's nesting.
        if (tagReader.getTag().equals(ParameterConverter.PARAMETER_TAG_NAME)) {
            ParameterConverter parameterConverter = new ParameterConverter();
            ProjectParameter subParameter = (ProjectParameter) parameterConverter
                    .convertXMLElementIntoObject(tagReader);
            // The sub parameter is attached before its own nested tags are read. The returned
            // manager then fills it.
            parameter.addSubParameter(subParameter);
            return parameterConverter.getStructureManager();
        }
        return null;
    }

    public void treatSubObjects() throws Exception {
        ProjectParameter parameter = (ProjectParameter) getParentObject();
        // Sub parameters are written depth-first in index order, which reading rebuilds in the
        // same order.
        for (int i = 0; i < parameter.getSubParameterCount(); i++) {
            ProjectParameter subParameter = parameter.getSubParameterByIndex(i);
            treatSubObject(new ParameterConverter(), subParameter);
        }
    }

}
