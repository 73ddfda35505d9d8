package com.garnerix.coxmo.format;

/**
 * This interface can be used to specify error managers for Coxmo XML Files.
 * 
 */
public interface CoxmoXMLFormatErrorManager
{
	/**
	 * Returns true if the error was corrected. Both callers treat a thrown exception as false.
	 */
	public boolean attemptToCorrectError(CoxmoXMLFormatErrorDescriptor descriptor) throws Exception;
}
