package com.garnerix.utilities.execution;

/**
 * Définit une interface requise lorsqu'une classe agit sur un fichier
 * (dans l'hypothèse de types d'exceptions lancées par ce dernier)
 */


public interface LogFileExceptionHandler
{
    /**
     * Receives the exceptions raised by Log.File writes in place of the default stack trace print.
     */
    public void treatException(Exception someEx);
}
