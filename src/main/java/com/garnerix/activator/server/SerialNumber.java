package com.garnerix.activator.server;

import com.garnerix.activator.KeyNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.NumberPart;

/**
 * This is a Serial number wrapper class. A serial may start with the optional
 * prefix "S-", which marks a shared serial (used with a login and a password).
 */
public class SerialNumber extends KeyNumber {

    public static final String SHARED_PREFIX = "Shared prefix";
    public static final String SHARED_PREFIX_VALUE = "S";
    public static final String[] IDENTIFIERS = {SHARED_PREFIX, KeyNumber.UNIQUE_PART_ID};

    /**
     * @param value a serial number in string format.
     * @throws MultiPartNumberFormatException if the text is null, empty or has too many parts.
     */
    public SerialNumber(String value) throws MultiPartNumberFormatException {
        super();
        setNumber(new MultiPartNumber(value, IDENTIFIERS, SHARED_PREFIX));
    }

    @Override
    public String[] getSpec() {
        return IDENTIFIERS;
    }

    /**
     * A prefix other than "S" makes the serial invalid.
     */
    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        NumberPart prefix = getNumber().getNumberPart(SHARED_PREFIX);
        return (prefix == null) || prefix.getStringValue().equals(SHARED_PREFIX_VALUE);
    }

    public boolean isShared() {
        NumberPart prefix = getNumber().getNumberPart(SHARED_PREFIX);
        return (prefix != null) && prefix.getStringValue().equals(SHARED_PREFIX_VALUE);
    }
}
