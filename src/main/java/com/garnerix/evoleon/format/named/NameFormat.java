package com.garnerix.evoleon.format.named;

import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.EmptyEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * This format is used to retrieve elements name that previously have been saved
 * as files with an other format.
 */
public class NameFormat extends DefaultXMLFormatConverter {

    /**
     * Constructor for NameFormat
     */
    public NameFormat() {
        // The resolver is registered in the constructor so it is in place before any document is
        // parsed with this format.
        addEntityResolver(new EmptyEntityResolver());
    }

    /**
     * The saving flag is ignored. Writing goes through NameConverter, whose writer does nothing,
     * so this format only reads.
     */
    protected XMLElementConverter createTopLevelConverter(boolean saving) {
        return new NameConverter();
    }
}
