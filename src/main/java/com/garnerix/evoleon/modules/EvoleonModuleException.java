/*
 * Plain checked exception for module errors, with the four standard Exception constructors, each
 * passing any message and cause straight to the superclass.
 */
package com.garnerix.evoleon.modules;

public class EvoleonModuleException extends Exception
{
    public EvoleonModuleException()
    {
    }

    public EvoleonModuleException(String pMessage)
    {
        super(pMessage);
    }

    public EvoleonModuleException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }

    public EvoleonModuleException(Throwable pCause)
    {
        super(pCause);
    }
}
