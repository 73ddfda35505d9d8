package com.garnerix.evoleon.edition.search;

/**
 * This interface is used to describe the search functionality
 * that all "searchable" editors should implement.
 * <br/>
 * It rely on the construction of {@link SearchDescriptor}
 * objects encapsulating a runtime search description
 * and to be given in the doSearch method of this interface.
 * <br/>
 * Interested editing components should register to
 * the {@link SearchInterruptionListener} in order to
 * free any runtime search information before terminating
 * such as releasing highlightings or anything that
 * could become inconsistent after such an "interruption"
 *
 * @see SearchDescriptor
 * @see SearchInterruptionListener
 */
public interface SearchableEditor
{
    /**
     * Do the search described by a {@link SearchDescriptor}.
     * 
     * @param searchDescriptor the search context description of the search
     */
    void doSearch(SearchDescriptor searchDescriptor);

    /**
     * Registered listeners are told when the editor ends the search; the dialog controller adds
     * one in show and removes it again when the dialog closes.
     */
    void addSearchInterruptionListener(SearchInterruptionListener l);

    /**
     * The dialog controller passes back the same listener instance it added.
     */
    void removeSearchInterruptionListener(SearchInterruptionListener l);
}
