package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

/**
 * LoadLibraryExceptionHelper construit le message d'erreur indiquant
 * qu'une librairie n'a pas pu être chargée.
 */

public class LoadLibraryExceptionHelper
{
    private String libraryName;

    public LoadLibraryExceptionHelper(String libraryName)
    {
        this.libraryName = libraryName;
    }

    /**
     * Retourne le message d'erreur en cas de problème de chargement de la librairie
     */

    public String buildMessage()
    {
        ParameteredText text = new ParameteredText(UtilitiesLocalization.getUniqueInstance().EXECUTION_LIBRARY_NOT_LOADED.getDefaultLocaleString());

        text.setParameterValue("library", libraryName);

        return text.buildParameteredString();
    }
}
