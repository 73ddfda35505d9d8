/*
 * Checked exception that SHA1RSAKeyGenerator.checkKeyValidity throws when the current time is
 * after a key's expiration date.
 */
package com.garnerix.activator.server;

public class ActivationKeyLimitException extends java.lang.Exception{

    public ActivationKeyLimitException() {
        super();
    }
    
    public ActivationKeyLimitException(String message) {
        super(message);
    }

    public ActivationKeyLimitException(String message, Throwable cause) {
        super(message, cause);
    } 
   
    public ActivationKeyLimitException(Throwable cause) {
        super(cause);
    }
}
