package com.garnerix.evoleon.edition.search;

/**
 * This interface allows to construct search descriptors
 * in order to help search functionalities exposition in
 * the {@link SearchableEditor} interface.
 * <p>
 * Basically it is just a signaling interface.
 */
public interface SearchDescriptor
{
    
}
