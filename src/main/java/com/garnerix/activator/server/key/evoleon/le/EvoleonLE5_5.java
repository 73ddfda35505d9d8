package com.garnerix.activator.server.key.evoleon.le;

import com.garnerix.activator.key.SHA1RSAKeyGenerator;
import com.garnerix.activator.key.SHA1RSAKeyGenerator2;
import com.garnerix.activator.server.ActivationKeyNumber;
import com.garnerix.utilities.multipartnumber.GlobalIdentityTransform;
import com.garnerix.utilities.multipartnumber.IntNumberPart;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberTransformation;
import com.garnerix.utilities.multipartnumber.NumberPartFixedSizeEncoder;
import com.garnerix.utilities.multipartnumber.NumberPartObfuscator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activation key generator of Garnerix Evoleon 5.5. It passes the ActivationKeyNumber part names,
 * the checksum parts, the "yyyyMMdd" pattern and the no expiration marker to the base generator.
 *
 * Only the RSA public key is held here (X.509, offset hex): its private key is kept nowhere, so
 * this class only checks keys and createKey fails.
 */
public class EvoleonLE5_5 extends SHA1RSAKeyGenerator2 {

    private static final String PUBLIC_KEY =
            "AF001EAF8C8588A905C705768C808080847F82000C7FAF00088100007F4450FA" +
            "63C33B03140534E8C50DE5540E4080EDEDAFE42091913258941D006B04444CB2" +
            "78118295AF4F6585D07D65451F146DEFC7000DA683FFBE9486A6BA90A19BD86F" +
            "229A489CA7685A5A36B7E18AB805BD4C56C851B854423AD97B0FB224FE99FBD3" +
            "F9AD1469E3AF8B05FF57763F4DD8CA9D7FF1A54F0B5198FDA7A7F6071C818280" +
            "7F80";

    public EvoleonLE5_5() {
        // No private key text: createKey cannot sign.
        super(PUBLIC_KEY, null,
                "Votre cl\u00e9 d'activation a expir\u00e9.\n\nVeuillez contacter le support pour obtenir une nouvelle cl\u00e9 d'activation.",
                ActivationKeyNumber.KEY, ActivationKeyNumber.CHECKSUM, ActivationKeyNumber.CHECKSUM_IDENTIFIERS,
                SHA1RSAKeyGenerator.NO_EXPIRATION_DATE, SHA1RSAKeyGenerator.DATE_FORMAT, new KeyDateManager());
    }

    public static class KeyDateManager extends SHA1RSAKeyGenerator.DateManager {

        @Override
        protected MultiPartNumber createKeyWithDate(Date date) throws Exception {
            // A null date falls back to the no expiration marker, written like a date.
            String expirationDate = (date != null)
                    ? new SimpleDateFormat(SHA1RSAKeyGenerator.DATE_FORMAT).format(date)
                    : SHA1RSAKeyGenerator.NO_EXPIRATION_DATE;

            MultiPartNumber keyNumber = new MultiPartNumber(ActivationKeyNumber.IDENTIFIERS);
            keyNumber.setNumberPart(ActivationKeyNumber.EXPIRATION_DATE, new IntNumberPart(Integer.parseInt(expirationDate)));

            MultiPartNumberTransformation transform = GlobalIdentityTransform.createTransformation();
            transform.addNumberPartTransformer(new NumberPartFixedSizeEncoder(ActivationKeyNumber.EXPIRATION_DATE, 8));

            return transform.transform(keyNumber);
        }

        @Override
        protected MultiPartNumber obfuscateDate(MultiPartNumber pNumber) throws Exception {
            // The index must equal the NumberPartClarifier index in ActivationKeyNumber.clarifyDate.
            MultiPartNumberTransformation obfuscator = GlobalIdentityTransform.createTransformation();
            obfuscator.addNumberPartTransformer(new NumberPartObfuscator(ActivationKeyNumber.EXPIRATION_DATE,
                    SHA1RSAKeyGenerator.EXPIRATION_DATE_OBFUSCATOR_INDEX));

            return obfuscator.transform(pNumber);
        }

        @Override
        protected MultiPartNumber clarifyDate(MultiPartNumber pNumber) throws Exception {
            return ActivationKeyNumber.clarifyDate(pNumber);
        }

        @Override
        protected String extractExpirationDate(MultiPartNumber pNumber) {
            return String.valueOf(((IntNumberPart) pNumber.getNumberPart(ActivationKeyNumber.EXPIRATION_DATE)).getValue());
        }
    }
}
