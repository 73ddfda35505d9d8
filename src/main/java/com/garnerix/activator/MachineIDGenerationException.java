package com.garnerix.activator;

/**
 * Exception thrown during machine id generation if any stage fails.
 */
public class MachineIDGenerationException extends Exception {


    /**
     * Calls {@link Exception#Exception() } 
     *
     */
    public MachineIDGenerationException() {
    }

    /**
     * Calls {@link Exception#Exception(java.lang.String) } 
     * 
     * @param msg the detail message
     */
    public MachineIDGenerationException(String msg) {
        super(msg);
    }

    /**
     * Calls {@link Exception#Exception(java.lang.String, java.lang.Throwable) }
     * @param msg the detail message
     * @param cause the {@code Throwable} that was cause of this exception
     */
    public MachineIDGenerationException(String msg, Throwable cause) {
        // Keeps the failing stage's exception as the cause so it stays in the stack trace.
        super(msg, cause);
    }

    /**
     * Calls {@link Exception#Exception(java.lang.Throwable) }
     *
     * @param cause  The {@code Throwable} that was cause of this exception
     */
    public MachineIDGenerationException(Throwable cause) {
        // Per Exception(Throwable), the message defaults to cause.toString() when the cause is
        // non-null.
        super(cause);
    }

}
