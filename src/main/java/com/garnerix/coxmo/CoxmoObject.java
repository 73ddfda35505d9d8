package com.garnerix.coxmo;

/**
 * This interface represents any object which is part of a Coxmo application. As such, its role is only to mark an object 
 * as being a Coxmo object.
 */
public interface CoxmoObject
{
    
}
