package com.garnerix.utilities.execution;

/**
 * ExceptionHelper met en forme les exceptions pour les pages HTML.
 */

public class ExceptionHelper
{
    private ExceptionHelper()
    {
    }

    /**
     * Retourne la pile d'appels de l'exception, les lignes séparées par des <BR>.
     */

    public static String getExceptionStackTrace(Exception exception)
    {
        return ThrowableHelper.getStackTraceString(exception).replace("\n", "<BR>");
    }
}
