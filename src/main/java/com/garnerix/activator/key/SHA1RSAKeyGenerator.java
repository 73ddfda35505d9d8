package com.garnerix.activator.key;

import com.garnerix.activator.KeyNumber;
import com.garnerix.activator.server.ActivationKeyLimitException;
import com.garnerix.utilities.multipartnumber.ByteArrayNumberPart;
import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPart;
import com.garnerix.utilities.multipartnumber.NumberPartClarifier;
import com.garnerix.utilities.multipartnumber.NumberPartFixedSizeEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartHexDecoder;
import com.garnerix.utilities.multipartnumber.NumberPartHexEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartIntDecoder;
import com.garnerix.utilities.multipartnumber.NumberPartObfuscator;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class SHA1RSAKeyGenerator extends KeyGenerator {

    /**
     * Algorithm names handed to KeyFactory and Signature; signing and verifying must use the same
     * pair or every signature check fails.
     */
    public final static String KEY_ALGORITHM = "RSA";
    public final static String SIGNATURE_ALGORITHM = "SHA1withRSA";
    public final static String RANDOM_GENERATOR = "SHA1PRNG";
    /**
     * ActivationKeyNumber.getExpirationDate compares the decoded date part against this same
     * literal text.
     */
    public final static String NO_EXPIRATION_DATE = "15248539";
    public final static String NO_EXPIRATION_TIME = "256161";
    public final static String DATE_FORMAT = "yyyyMMdd";
    public final static String TIME_FORMAT = "HHmmss";

    public static final int CHECKSUM_OBFUSCATOR_INDEX = 1;
    public static final int EXPIRATION_TIME_OBFUSCATOR_INDEX = 2;
    public static final int EXPIRATION_DATE_OBFUSCATOR_INDEX = 3;
    

    public static MultiPartNumber obfuscateKeyChecksum(MultiPartNumber key, String identifier) throws Exception {

        int len = key.toString().length();
        
        // Encoded checksum size derived from the key length
        len *= NumberPart.userReadableChars[NumberPart.userReadableChars.length - 1];
        // The width grows only logarithmically with key length: a product of 1000 gives ln 6.9,
        // truncated to 6, so the part is written 7 characters wide after the +1 below.
        len = (int) Math.log(len);
        
        MultiPartNumberTransformation tr 
                = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartFixedSizeEncoder(
                identifier, len + 1));

        key = tr.transform(key);

        tr = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartObfuscator(
                identifier, CHECKSUM_OBFUSCATOR_INDEX));
        key = tr.transform(key);

        return key;
    }

    public static MultiPartNumber clarifyKeyChecksum(MultiPartNumber key, String identifier) throws Exception {

        MultiPartNumberTransformation tr 
                = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartClarifier(
                identifier, CHECKSUM_OBFUSCATOR_INDEX));
        key = tr.transform(key);

        tr = GlobalIdentityTransform.createTransformation();
        tr.addNumberPartTransformer(
                new NumberPartIntDecoder(identifier));

        key = tr.transform(key);

        return key;
    }

    protected abstract static class DateManager {

        protected abstract MultiPartNumber obfuscateDate(MultiPartNumber key) throws Exception;

        protected abstract MultiPartNumber clarifyDate(MultiPartNumber key) throws Exception;

        protected abstract String extractExpirationDate(MultiPartNumber key);

        protected abstract MultiPartNumber createKeyWithDate(Date expirationDate) throws Exception;
    }
    protected String publicKeyString;
    protected String privateKeyClassName;
    protected String expirationExceptionMessage;
    protected String keyPartId;
    /**
     * Id of the part that holds the checksum; the parts listed in checksumSourceIds are the inputs
     * to it.
     */
    protected String checksumPartId;
    protected String[] checksumSourceIds;
    /**
     * Text that, once extracted from a key, marks it as having no expiration; any other text is
     * parsed with fullExpirationDateFormat.
     */
    protected String noExpirationDate;
    protected String fullExpirationDateFormat;
    protected DateManager dateManager;

    public SHA1RSAKeyGenerator(String publicKeyString,
            String privateKeyClassName,
            String expirationExceptionMessage,
            String keyPartId, String checksumPartId, String[] checksumSourceIds,
            String noExpirationDate, String fullExpirationDateFormat,
            DateManager dateManager) {

        this.publicKeyString = publicKeyString;
        this.privateKeyClassName = privateKeyClassName;
        this.expirationExceptionMessage = expirationExceptionMessage;
        this.keyPartId = keyPartId;
        this.checksumPartId = checksumPartId;
        this.checksumSourceIds = checksumSourceIds;
        this.noExpirationDate = noExpirationDate;
        this.fullExpirationDateFormat = fullExpirationDateFormat;
        this.dateManager = dateManager;
    }

    @Override
    public MultiPartNumber createKey(String uniqueId, Date expirationDate)
            throws Exception {

        // Order matters: the date part must be in place, and encoded, before the checksum is
        // computed, and the checksum is encoded last so that it covers the final form of the other
        // parts.
        MultiPartNumber key = dateManager.createKeyWithDate(expirationDate);

        key = makeKeyBytes(dateManager.obfuscateDate(key), uniqueId);
        key = computeChecksum(key);
        key = obfuscateChecksum(key);

        return key;
    }

    @Override
    public boolean checkKeyValidity(String uniqueId, MultiPartNumber key) throws Exception {

        // A null or empty key returns false at once instead of failing later in the
        // transformations.
        if (key == null || key.toString().equals("")) {
            return false;
        }

        // Validate the checksum
        NumberPart CHeckCS
                = clarifyChecksum(key).getNumberPart(checksumPartId);

        // The checksum is recomputed from the source parts as they appear in the key, so a change
        // to the signature or date part makes the two values differ.
        NumberPart controlCS
                = computeChecksum(key).getNumberPart(checksumPartId);

        // The key checksum is not valid, return false (invalid)
        if (!CHeckCS.getStringValue().equals(controlCS.getStringValue())) {
            return false;
        }

        // The signature is checked only after the cheaper checksum comparison has passed.
        if (!verifyKeyBytes(key, uniqueId)) {
            return false;
        }

        String dateString = extractExpirationDateString(key);
        // The no-expiration marker means unlimited usage
        if (!checkUnlimitedDateString(dateString)) {

            Date expirationDate = convertIntoDate(dateString);
            Date now = Calendar.getInstance().getTime();
            if (now.after(expirationDate)) {
                throw new ActivationKeyLimitException(
                        expirationExceptionMessage);
            }

        }

        return true;
    }

    public String extractExpirationDateString(MultiPartNumber key) throws Exception {
        MultiPartNumber dateMpn = dateManager.clarifyDate(key); 
        return dateManager.extractExpirationDate(dateMpn); 
    }
    
    public boolean checkUnlimitedDateString(String dateString) {
        return dateString.equals(noExpirationDate);
    }
    
    /**
     * A new formatter is made on each call, so no parser state is shared between calls; text that
     * does not fit the pattern raises ParseException.
     */
    public Date convertIntoDate(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = 
                new SimpleDateFormat(fullExpirationDateFormat);
        return dateFormat.parse(dateString);
    }

    /**
     * Signs the unique id with the private key and stores the raw signature under keyPartId, then
     * hex-encodes that part so the key stays text.
     */
    protected MultiPartNumber makeKeyBytes(MultiPartNumber key, String uniqueId)
            throws Exception {

        PrivateKey privateK = loadPrivateKey();

        java.security.Signature signAlg = Signature.getInstance(SIGNATURE_ALGORITHM);
        signAlg.initSign(privateK);
        // The id is turned into bytes with the platform default charset, the same way
        // verifyKeyBytes does, so both sides sign and verify the same bytes.
        signAlg.update(uniqueId.getBytes());
        byte[] sign = signAlg.sign();

        key.setNumberPart(keyPartId, new ByteArrayNumberPart(sign));

        MultiPartNumberTransformation tr = NumberPartHexEncoder
                .createTransformation(keyPartId);

        return tr.transform(key);
    }

    protected boolean verifyKeyBytes(MultiPartNumber key, String uniqueId)
            throws Exception {

        PublicKey publicK = loadPublicKey();

        java.security.Signature signAlg = Signature.getInstance(SIGNATURE_ALGORITHM);
        signAlg.initVerify(publicK);
        signAlg.update(uniqueId.getBytes());

        return signAlg.verify(extractKeyBytes(key));
    }

    /**
     * Undoes the hex encoding applied in makeKeyBytes; the cast holds only if the decoder leaves a
     * ByteArrayNumberPart under keyPartId.
     */
    protected byte[] extractKeyBytes(MultiPartNumber key) throws Exception {

        MultiPartNumberTransformation unTr = NumberPartHexDecoder
                .createTransformation(keyPartId);

        key = unTr.transform(key);

        ByteArrayNumberPart part = (ByteArrayNumberPart) key
                .getNumberPart(keyPartId);

        return part.getValue();
    }

    protected MultiPartNumber computeChecksum(MultiPartNumber key)
            throws Exception {

        MultiPartNumberTransformation tr = ChecksumComputation.createTransformation(
                checksumSourceIds, checksumPartId);

        return tr.transform(key);
    }

    protected MultiPartNumber obfuscateChecksum(MultiPartNumber key) throws Exception {
        return obfuscateKeyChecksum(key, checksumPartId);
    }

    protected MultiPartNumber clarifyChecksum(MultiPartNumber key) throws Exception {
        return clarifyKeyChecksum(key, checksumPartId);
    }

    /**
     * The public key text is hex-decoded and read as an X.509 SubjectPublicKeyInfo structure,
     * while the private key below is read as PKCS#8.
     */
    private PublicKey loadPublicKey() throws Exception {

        KeyNumber publicKey = new KeyNumber(publicKeyString);

        final MultiPartNumberTransformation trDecode
                = NumberPartHexDecoder.createTransformation(KeyNumber.UNIQUE_PART_ID);

        publicKey.applyTransformation(trDecode);

        KeyFactory keyGen = KeyFactory.getInstance(KEY_ALGORITHM);

        KeySpec ks = new X509EncodedKeySpec(
                ((ByteArrayNumberPart) publicKey.getNumber()
                .getNumberPart(KeyNumber.UNIQUE_PART_ID)) .getValue());

        return keyGen.generatePublic(ks);
    }

    private PrivateKey loadPrivateKey() throws Exception {

        // The inner subclass exists because SHA1RSAKeyGeneratorPrivateKey is abstract and cannot
        // be constructed directly.
        SHA1RSAKeyGeneratorPrivateKey privateKey
                = new ProductActivationKeyGeneratorPrivateKey(privateKeyClassName);

        MultiPartNumberTransformation trDecode
                = NumberPartHexDecoder.createTransformation(KeyNumber.UNIQUE_PART_ID);

        privateKey.applyTransformation(trDecode);

        KeyFactory keyGen = KeyFactory.getInstance(KEY_ALGORITHM);

        KeySpec ks = new PKCS8EncodedKeySpec(
                ((ByteArrayNumberPart) privateKey.getNumber()
                .getNumberPart(KeyNumber.UNIQUE_PART_ID)).getValue());

        return keyGen.generatePrivate(ks);
    }

    protected class ProductActivationKeyGeneratorPrivateKey
            extends SHA1RSAKeyGeneratorPrivateKey {

        public ProductActivationKeyGeneratorPrivateKey(String className) throws MultiPartNumberFormatException {
            super(className);
        }
    }

    /**
     * Signs a fixed test string with the private key and verifies it with the public key; true
     * shows that the two configured keys form a matching pair and that the algorithms load, while
     * loading or signing errors propagate as exceptions.
     */
    public boolean checkLowLevelAlgorithm() throws Exception {

        final String test = "SGHJUIYTF35786THJYT4565HB-HYT4E-Y3476RG345Y67YU";

        PrivateKey priK = loadPrivateKey();
        java.security.Signature signAlg = Signature.getInstance(SIGNATURE_ALGORITHM);
        signAlg.initSign(priK);
        signAlg.update(test.getBytes());
        byte[] signature = signAlg.sign();

        PublicKey pubK = loadPublicKey();
        java.security.Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
        verifier.initVerify(pubK);
        verifier.update(test.getBytes());
        return verifier.verify(signature);
    }
}
