/*
 * Wraps one MultiPartNumber together with the part identifiers it is parsed and built with, plus
 * optional per-part lengths used for validation. Subclasses change the format by overriding
 * getSpec and getSpecLengths, which the constructors, setNumberString and hasValidLength read, so
 * the overrides run before any subclass constructor body does.
 */
package com.garnerix.activator;

import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPart;

/**
 * Basic encapsulate class whose goal is to regroup a MultiPartNumber and its specification as an array of string
 */
public class KeyNumber {

    public static String UNIQUE_PART_ID = "Unique part";

    public static final String[] UNIQUE_PART_IDENTIFIERS = {
        KeyNumber.UNIQUE_PART_ID
    };

    /**
     * Null until a constructor or setter assigns it, and isValid reports false while it is null.
     */
    protected MultiPartNumber number;
    
    public KeyNumber(String number_str) throws MultiPartNumberFormatException {
        setNumberString(number_str);
    }
    public KeyNumber(NumberPart part) {
        number = new MultiPartNumber(getSpec());
        number.setNumberPart(KeyNumber.UNIQUE_PART_ID, part);
    }

    protected KeyNumber() {
        number = null;
    }

    public String[] getSpec() {
        return KeyNumber.UNIQUE_PART_IDENTIFIERS;
    }

    /**
     * Null means no part has a required length, so hasValidLength accepts any number.
     */
    public int[] getSpecLengths() {
        return null;
    }

    public final MultiPartNumber getNumber() {
        return number;
    }
    public final void setNumber(MultiPartNumber num) {
        number = num;
    }
    public final void setNumberString(String num_str)  throws MultiPartNumberFormatException {
        number = new MultiPartNumber(num_str,getSpec());
    }

    /**
     * The held number is replaced by the transformation's result; if transform throws, the
     * previous number stays.
     */
    public void applyTransformation(MultiPartNumberTransformation trs) throws Exception {
        number = trs.transform(number);
    }

    public boolean isValid() {

        if(number == null)
            return false;

        return hasValidLength();
    }
    
    /**
     * For each spec identifier with a length entry of zero or more, the part's string must have
     * exactly that length, e.g. an entry of 5 rejects "1234". Negative entries and identifiers
     * past the end of the lengths array are not checked, and when the number has an optional
     * identifier an absent part passes.
     */
    protected boolean hasValidLength() {
        if(getSpecLengths()!= null) {
            for(int i=0;i<getSpec().length;i++) {
                if(getSpecLengths().length > i && getSpecLengths()[i]>=0) {
                    if(!(number.hasOptionalIdentifier())) {
                        if(getNumber().getNumberPart(getSpec()[i]).getStringValue().length()!=getSpecLengths()[i])
                            return false;
                    }
                    else {
                        if( (getNumber().getNumberPart(getSpec()[i])!=null) &&
                           (getNumber().getNumberPart(getSpec()[i]).getStringValue().length()!=getSpecLengths()[i]) )
                               return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns the position of the identifier in getSpec, or -1 when it is not there.
     */
    protected int getIndexOfSpecIdentifier(String identifier) {
        for(int i=0;i<getSpec().length;i++) {
            if (getSpec()[i].equals(identifier))
                return i;
        }
        return -1;
    }
}
