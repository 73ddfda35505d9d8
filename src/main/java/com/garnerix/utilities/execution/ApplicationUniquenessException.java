package com.garnerix.utilities.execution;

/**
 * Une ApplicationUniquenessException est lancée quand
 * une deuxième instance d'une application est lancée alors que l'application
 * s'attend à être unique
 */


public class ApplicationUniquenessException extends java.lang.Exception
{
    /**
     * Thrown by setUniqueApplication when an instance is already registered.
     */
    public ApplicationUniquenessException(String errorMessage)
    {
        super(errorMessage);
    }
}
