/*
 * Activation key with three parts, Key, Expiration date and Checksum, in the order given by
 * getSpec. The static clarifyDate decodes the date part with the shared expiration-date index and
 * then an integer decoder. getExpirationDate returns null both for the no-expiration marker and
 * for any failure. isValid checks only that the stored checksum matches the Key and Expiration
 * date parts; it verifies no signature, machine ID or date.
 */
package com.garnerix.activator.server;

import com.garnerix.activator.KeyNumber;
import com.garnerix.activator.key.SHA1RSAKeyGenerator;
import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPart;
import com.garnerix.utilities.multipartnumber.NumberPartClarifier;
import com.garnerix.utilities.multipartnumber.NumberPartIntDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is an Activation Key number wrapper class. It augments an Activation key
 * with spec details and some checking features.
 *
 */
public class ActivationKeyNumber  extends KeyNumber {

    public static String KEY = "Key";
    public static String EXPIRATION_DATE = "Expiration date";
    public final static String CHECKSUM = "Checksum";
    /**
     * Order sets the part layout and lines up by position with getSpecLengths.
     */
    public static final String[] IDENTIFIERS = {KEY, EXPIRATION_DATE,CHECKSUM};
    /**
     * The checksum covers the key and date parts but not itself.
     */
    public static final String[] CHECKSUM_IDENTIFIERS = {KEY, EXPIRATION_DATE};

    public static MultiPartNumber clarifyDate(MultiPartNumber key)
            throws Exception {

        MultiPartNumberTransformation tr
                = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartClarifier(
                        EXPIRATION_DATE,
                        SHA1RSAKeyGenerator.EXPIRATION_DATE_OBFUSCATOR_INDEX));
        key = tr.transform(key);

        tr = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartIntDecoder(EXPIRATION_DATE));

        key = tr.transform(key);

        return key;

    }
    /**
     * Empty constructor.
     */
    public ActivationKeyNumber() {        
    }

    /**
     *
     * @param value an ActivationKey in string format.
     * @throws MultiPartNumberFormatException
     */
    public ActivationKeyNumber(String value) throws MultiPartNumberFormatException {
        super(value);
    }
    
    /**
     * @param value an ActivationKey in string format.
     */
    public void setActivationKeyNumber(String value)
            throws MultiPartNumberFormatException {

        setNumberString(value);
    }
    
    /**
     * 
     * @param value an ActivationKey in MultiPartNumber format.
     */
    public void setActivationKeyNumber(MultiPartNumber value) {
        setNumber(value);
    }
    
    /**
     * 
     * @return a multipartNumber of the Activation Key number.
     */
    public MultiPartNumber getActivationKeyNumber() {
        return getNumber();
    }

    public Date getExpirationDate() {
        try {
            MultiPartNumber mpn = getNumber();
            mpn = clarifyDate(mpn);
            String time = mpn.getNumberPart(EXPIRATION_DATE).getStringValue();

            // A null return means either no expiration or an unreadable date, so callers cannot
            // tell the two apart.
            if (time.equals("15248539")) {
                return null;
            }

            SimpleDateFormat dateFormat =
                    new SimpleDateFormat(SHA1RSAKeyGenerator.DATE_FORMAT);

            return dateFormat.parse(time);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String[] getSpec() {
        return IDENTIFIERS;
    }

    @Override
    public int[] getSpecLengths() {
        // Positions match IDENTIFIERS: the Expiration date part gets length 9 and the Key and
        // Checksum parts get -1.
        return new int[]{-1, 9, -1};
    }
    
    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        try {
            // The stored checksum is decoded first so that it compares as plain text with the
            // recomputed one.
            NumberPart checksum =
                    SHA1RSAKeyGenerator.clarifyKeyChecksum(getActivationKeyNumber(), CHECKSUM)
                    .getNumberPart(CHECKSUM);

            // Recomputed from the Key and Expiration date parts in their stored, still-encoded
            // form, which is how SHA1RSAKeyGenerator computes it when issuing a key.
            NumberPart computedChecksum =
                    ChecksumComputation
                    .createTransformation(CHECKSUM_IDENTIFIERS, CHECKSUM)
                    .transform(getActivationKeyNumber())
                    .getNumberPart(CHECKSUM);

            // Compare the key checksum with the checksum of its components, 
            // return (valid or not)
            return checksum.getStringValue().equals(
                    computedChecksum.getStringValue());

        } catch (Exception ex) {
        }
        return false;
    }
    
}
