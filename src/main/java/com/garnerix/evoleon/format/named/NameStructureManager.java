package com.garnerix.evoleon.format.named;

import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;

/**
 * This structure manager is used to read only an argument thas has been sent
 * from the parent tag to the sub tag. It doesn't manage any sub tag.
 */
public class NameStructureManager extends XMLStructureManager {

    /**
     * Constructor for NameStructureManager
     */
    public NameStructureManager() {
        // This manager holds no state. Sub tags are handed back to this same manager and dropped,
        // and nothing is written for sub objects.
        super();
    }

    /**
     * Behavior when reading a sub tag.
     * 
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubElement(com.garnerix.utilities.xml.XMLElementReader)
     */
    public XMLStructureManager treatSubElement(XMLElementReader elementReader) throws Exception {
        // No sub element
        return this;
    }

    /**
     * Behavior when writing sub tags.
     * 
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubObjects()
     */
    public void treatSubObjects() throws Exception {
        // No sub object
    }
}
