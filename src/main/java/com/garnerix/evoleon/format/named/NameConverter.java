package com.garnerix.evoleon.format.named;

import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

/**
 * This converter is used for reading a name passed as argument of the reading
 * process. It does not write anything because a name is an object that is
 * usually an attribute of an other element, it is not designed to be
 * independent of an other element. Thus it is not possible to write only a name
 * to a file or to any stream.
 */
public class NameConverter extends XMLTagConverter {

    /**
     * Constructor for NameConverter
     */
    public NameConverter() {
        // No tag name is passed, since this converter has no tag of its own. It only reads the
        // arguments of the element it is handed.
        super(new NameStructureManager(), null);
    }

    /**
     * Creation of the name object from the file data. The element must have
     * the NAME_ARGUMENT or the ALT_NAME_ARGUMENT argument, otherwise the
     * returned name is null.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception {
        // Creation a the name from an argument
        String name = tagReader.getValueByName(NAME_ARGUMENT);
        // "Name" wins when both spellings are present. When neither is present, null is returned
        // and no exception is raised.
        if (name == null) {
            // Try also the lower case argument name
            name = tagReader.getValueByName(ALT_NAME_ARGUMENT);
        }
        return name;
    }

    /**
     * There is no method to write the name to the file because it is an
     * attribute of an other element. Thus the name does not have any
     * corresponding tag.
     * 
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildXMLTagFromObject(com.garnerix.utilities.xml.XMLTagWriter,
     * Object)
     */
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object name) throws Exception {}

    // Parameters
    // The arguments used to read the name
    protected final String NAME_ARGUMENT = "Name";
    /**
     * This is the fallback spelling, tried only when "Name" is absent. Both keys are read-only,
     * but changing either stops names from loading from existing files.
     */
    protected final String ALT_NAME_ARGUMENT = "name";
}
