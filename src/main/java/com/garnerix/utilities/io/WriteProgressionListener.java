/*
 * Callback told how many bytes were just written, for tracking progress.
 */
package com.garnerix.utilities.io;

public interface WriteProgressionListener {
    
    public void bytesWriten(int numberOfBytesWritten);
    
}
