package com.garnerix.utilities.xml;

/**
 * A binding on an XML element. They are used to convert from XML code to objectual bindings and
 * reciprocally.
 * 
 */
public interface XMLElementReader {}
