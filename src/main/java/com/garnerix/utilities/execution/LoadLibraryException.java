package com.garnerix.utilities.execution;

/**
 * LoadLibraryException est une exception indiquant que la librairie ralliée
 * à l'application n'a pas pu être chargée.
 */

public class LoadLibraryException extends Exception
{
    /**
     * The message is built once, at construction, from the localized library-not-loaded text.
     */
    public LoadLibraryException(String libraryName)
    {
        super(new LoadLibraryExceptionHelper(libraryName).buildMessage());
    }
}
