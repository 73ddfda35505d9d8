/*
 * Abstract KeyNumber built from a class-name string; SHA1RSAKeyGenerator makes it through an inner
 * subclass and hex-decodes its unique part into PKCS#8 private key bytes.
 */
package com.garnerix.activator.key;

import com.garnerix.activator.KeyNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.MultiPartNumberFormatException;

public abstract class SHA1RSAKeyGeneratorPrivateKey extends KeyNumber {

    public SHA1RSAKeyGeneratorPrivateKey(String className) throws MultiPartNumberFormatException {
        super(className);
    }

    public final MultiPartNumber getPrivateKey() {
        return getNumber();
    }
}
