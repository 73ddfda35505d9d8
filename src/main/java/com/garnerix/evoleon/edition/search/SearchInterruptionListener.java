package com.garnerix.evoleon.edition.search;

/**
 * This interface allows to declare interruption listeners of
 * the search api.
 * <br/>
 * It is used when for example the search dialog is
 * closed or cancelled by the user.
 */
public interface SearchInterruptionListener
{
    /**
     * Action to be performed on search
     * interruption.
     * <br/>
     * Most probable use case is to release hightlightings
     * or pending selections.
     */
    void doSearchInterruption();
}
