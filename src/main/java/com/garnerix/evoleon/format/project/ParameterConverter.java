package com.garnerix.evoleon.format.project;

import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This converter is used to manage the parameters that are contained in a
 * ProjectAction or an other ProjectParameter. It allows to load parameter
 * object and store them as corresponding XML data. It does not read or write
 * sub tags directly but it delegates that part to the StructureManager defined
 * as parameter of the constructor.
 */
public class ParameterConverter extends XMLTagConverter {

    /**
     * Constructor for ParameterConverter.
     */
    public ParameterConverter() {
        // The default manager reads nested Parameter tags as sub parameters, so parameters can
        // nest to any depth the document has.
        this(new ParameterStructureManager());
    }

    /**
     * Constructor for ParameterConverter.
     * 
     * @param structureManager
     *            XMLStructureManager the structure manager that will be used
     *            during the saving and loading process to read or write the
     *            sub-tags and to create the corresponding objects.
     */
    public ParameterConverter(XMLStructureManager structureManager) {
        // ActionStructureManager and ParameterStructureManager match sub tags against this same
        // name.
        super(structureManager, PARAMETER_TAG_NAME);
    }

    /**
     * Creation of the parameter.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
        // Name and value are taken as read and are null when their argument is missing.
        return new ProjectParameter(tagReader.getValueByName(PARAMETER_NAME_ARGUMENT),
                tagReader.getValueByName(PARAMETER_VALUE_ARGUMENT));
    }

    /**
     * This must use the same argument names as the reader for values to survive a round trip.
     */
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception {
        ProjectParameter parameter = (ProjectParameter) object;
        tagWriter.setValueForName(PARAMETER_NAME_ARGUMENT, parameter.getName());
        tagWriter.setValueForName(PARAMETER_VALUE_ARGUMENT, parameter.getValue());
    }

    // Parameters
    // Tags name
    public static final String PARAMETER_TAG_NAME = "Parameter";
    // Arguments name
    protected final String PARAMETER_NAME_ARGUMENT = "parameterName";
    /**
     * Both argument names are part of the file format and must match existing files.
     */
    protected final String PARAMETER_VALUE_ARGUMENT = "parameterValue";
}
