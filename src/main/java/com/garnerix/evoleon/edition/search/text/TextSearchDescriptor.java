package com.garnerix.evoleon.edition.search.text;

import com.garnerix.evoleon.edition.search.SearchDescriptor;

/**
 * This is an {@link SearchDescriptor} implementation that
 * allows to describe a simple text search that transports
 * all the needed search informations.
 */
public class TextSearchDescriptor implements SearchDescriptor
{
    protected boolean caseSensitive;
    protected String searchedString;

    /**
     * A null string is stored as "", which the search manager treats as no search. The case flag
     * also governs accent matching there, because only a true flag matches the text as typed.
     */
    public TextSearchDescriptor(String searchedString, boolean caseSensitive)
    {
        if (searchedString != null)
            this.searchedString = searchedString;
        else
            this.searchedString = "";
        this.caseSensitive = caseSensitive;
    }

    public boolean getCaseSensitive()
    {
        return caseSensitive;
    }

    public String getSearchedString()
    {
        return searchedString;
    }
}
