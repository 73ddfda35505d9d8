package com.garnerix.utilities.io;

/**
 * Clase excepcion que define que un sistema de archivos est  lleno
 * 
 * @see FileHelper
 */
public class FileSystemFullException extends Exception {

    /**
     * This is a checked exception, so callers of the FileHelper write helpers must catch or
     * declare it.
     */
    public FileSystemFullException() {
        super();
    }

    public FileSystemFullException(String message) {
        super(message);
    }

    public FileSystemFullException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileSystemFullException(Throwable cause) {
        super(cause);
    }

}
