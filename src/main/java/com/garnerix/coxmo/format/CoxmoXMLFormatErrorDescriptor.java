package com.garnerix.coxmo.format;

/**
 * Interface, to specify errors that may occur while reading Coxmo XML Files.
 * 
 */
public interface CoxmoXMLFormatErrorDescriptor
{
}
