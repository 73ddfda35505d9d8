package com.garnerix.utilities.xml;

/**
 * Provides conversion method from XML elements binding to actual object binding and vice versa.
 * 
 */
public abstract class XMLElementConverter {

    private XMLStructureManager structureManager;

    /**
     * The manager may be null when no sub-element structure is managed. The same manager instance
     * is reused by every conversion through this converter.
     */
    public XMLElementConverter(XMLStructureManager a_structureManager) {

        structureManager = a_structureManager;
    }

    /**
     * Returns the structure manager associated to the focused element.
     * 
     * @return The structure manager (null if no sub elements structure is managed).
     */
    public XMLStructureManager getStructureManager() {

        return structureManager;
    }

    /**
     * Build the object binding from the XML element binding.
     * 
     * @param a_element
     * @return Object
     * @throws Exception if an exceptional condition occurs.
     */
    public Object convertXMLElementIntoObject(XMLElementReader a_element) throws Exception {

        Object object = buildObjectFromXMLElement(a_element);

        if (structureManager != null) {

            // The manager must hold the new object before sub-elements arrive, because they are
            // attached to its parent object.
            structureManager.setParentObject(object);
        }

        return object;
    }

    /**
     * @param a_element
     * @return Object
     * @throws Exception if an exceptional condition occurs.
     */
    protected abstract Object buildObjectFromXMLElement(XMLElementReader a_element)
            throws Exception;

    /**
     * Build the XML element binding from the object binding.
     * 
     * @param a_object
     * @return XMLElementWriter
     * @throws Exception if an exceptional condition occurs.
     */
    XMLElementWriter convertObjectIntoXMLElement(Object a_object) throws Exception {

        XMLElementWriter xmlElement = buildXMLElementFromObject(a_object);

        if (structureManager != null) {

            structureManager.setParentObject(a_object);
            // With a manager present, the built writer must be an XMLCompoundElementWriter or this
            // cast fails.
            structureManager.setParentElement((XMLCompoundElementWriter) xmlElement);
        }

        return xmlElement;
    }

    /**
     * @param a_object
     * @return XMLElementWriter
     * @throws Exception if an exceptional condition occurs.
     */
    protected abstract XMLElementWriter buildXMLElementFromObject(Object a_object)
            throws Exception;

}
