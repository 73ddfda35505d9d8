package com.garnerix.utilities.execution;

/**
 * La classe DefaultThrowableHandler permet de définir un comportement générique
 * indiquant si un type d'exception lancé doit être considéré comme géré ou non.
 * Elle peut être étendue pour faire apparaître une fenêtre d'information demandant
 * un comportement de l'utilisateur... etc.
 */


public class DefaultThrowableHandler implements ThrowableHandler
{
    private Class handledThrowableClass;
    private boolean declareAsHandled;

    /**
     * Crée un DefaultThrowableHandler avec la classe d'exceptions à gérer et la manière
     * dont elles sont gérées (true -> gérée, false -> non gérée)
     */

    public DefaultThrowableHandler(Class handledThrowableClass, boolean declareAsHandled)
    {
        this.handledThrowableClass = handledThrowableClass;
        this.declareAsHandled = declareAsHandled;
    }

    /**
     * Indique la manière dont sont traitées les exceptions
     * (à redéfinir si comportement particulier, par exemple ouverture d'une popup... etc.)
     */
    protected boolean getDeclaredAsHandled()
    {
        return declareAsHandled;
    }

    /**
     * Retourne la classe gérée
     */

    public Class getHandledThrowableClass()
    {
        return handledThrowableClass;
    }

    /**
     * Gère de manière simple une exception, indique qu'elle est gérée en retournant
     * directement le résultat de getDeclaredAsHandled()
     */

    public boolean handleThrowable(Throwable thrown, String threadName)
    {
        return getDeclaredAsHandled();
    }
}
