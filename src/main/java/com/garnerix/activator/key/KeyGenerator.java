package com.garnerix.activator.key;

import com.garnerix.utilities.multipartnumber.MultiPartNumber;

import java.util.Date;

/**
 * Contract for issuing and checking activation keys. createKey and checkKeyValidity must use the
 * same uniqueId text for a key to pass; an expired key is reported by throwing, not by returning
 * false.
 */
public abstract class KeyGenerator {

    /**
     * Builds the key and obfuscates it with the date.
     *
     * @param uniqueId Unique identifier for the key. Usually product's serial number + machine ID.
     * @param date A null date means unlimited usage otherwise it is the expiration date of the key.
     * @return The key with encoded byte array.
     * @throws Exception
     */
    public abstract MultiPartNumber createKey(String uniqueId, Date date) throws Exception;

    /**
     * Checks if the key is valid for the product and machine ID number.
     *
     * @param   uniqueId Unique identifier for the key. Usually product's serial number + machine ID.
     * @param   key Key to check.
     * @return  True if the key is valid.
     * @throws  Exception If an ActivationKeyLimitException has been detected.
     */
    public abstract boolean checkKeyValidity(String uniqueId, MultiPartNumber key) throws Exception;
}
