/*
 * Variant that binds the expiration date into the signature: the signed text is the unique id, a
 * hyphen, and the decoded date string, so a key whose date part has been changed fails
 * verification. Signing and verifying both decode the date through the DateManager before calling
 * the base methods.
 */
package com.garnerix.activator.key;

import com.garnerix.utilities.multipartnumber.MultiPartNumber;

public abstract class SHA1RSAKeyGenerator2 extends SHA1RSAKeyGenerator {
      
	public SHA1RSAKeyGenerator2(String publicKeyString,
			String privateKeyClassName,
			String expirationExceptionMessage,
			String keyPartId, String checksumPartId, String[] checksumSourceIds,
			String noExpirationDate, String fullExpirationDateFormat,
			DateManager dateManager) {
		
		super(publicKeyString, privateKeyClassName, expirationExceptionMessage,
			  keyPartId, checksumPartId, checksumSourceIds, noExpirationDate,
			  fullExpirationDateFormat, dateManager);
	}

	
    @Override
    protected MultiPartNumber makeKeyBytes(MultiPartNumber key, String uniqueId)
            throws Exception {
    	String expirationDate = dateManager.extractExpirationDate(
                    dateManager.clarifyDate(key));
                    
    	return super.makeKeyBytes(key, uniqueId + "-" + expirationDate);
    }
    
    @Override
    protected boolean verifyKeyBytes(MultiPartNumber key, String uniqueId)
            throws Exception {
 
	    // Must build exactly the same text as makeKeyBytes, or every key from this class is
	    // rejected.
	    String expirationDate = dateManager.extractExpirationDate(
	    		dateManager.clarifyDate(key));
	
	    return super.verifyKeyBytes(key, uniqueId + "-" + expirationDate);
	}


}
