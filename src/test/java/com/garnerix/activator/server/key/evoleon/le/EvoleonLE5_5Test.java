package com.garnerix.activator.server.key.evoleon.le;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.activator.key.SHA1RSAKeyGenerator;
import com.garnerix.activator.server.ActivationKeyNumber;
import com.garnerix.utilities.multipartnumber.ByteArrayNumberPart;
import com.garnerix.utilities.multipartnumber.ChecksumComputation;
import com.garnerix.utilities.multipartnumber.MultiPartNumber;
import com.garnerix.utilities.multipartnumber.NumberPartHexEncoder;

import java.util.Random;

import org.junit.Test;

/**
 * The key check of the program: a made-up key for a serial, well formed and with a right
 * checksum, is refused by the RSA verification; no key can be made.
 */
public class EvoleonLE5_5Test
{
    @Test
    public void madeUpKeyForASerialIsRefusedAndNoKeyCanBeMade() throws Exception
    {
        EvoleonLE5_5 generator = new EvoleonLE5_5();
        String uniqueId = "ABCD1234" + "62J34-8R888-QQQ7Q-FSXEF-RTTTT-SSSS9-VB6VT";

        // Built as createKey builds a key, with random bytes in place of the signature
        EvoleonLE5_5.KeyDateManager dateManager = new EvoleonLE5_5.KeyDateManager();
        MultiPartNumber key = dateManager.obfuscateDate(dateManager.createKeyWithDate(null));
        byte[] signature = new byte[128];
        new Random(7).nextBytes(signature);
        key.setNumberPart(ActivationKeyNumber.KEY, new ByteArrayNumberPart(signature));
        key = NumberPartHexEncoder.createTransformation(ActivationKeyNumber.KEY).transform(key);
        key = ChecksumComputation.createTransformation(ActivationKeyNumber.CHECKSUM_IDENTIFIERS, ActivationKeyNumber.CHECKSUM).transform(key);
        key = SHA1RSAKeyGenerator.obfuscateKeyChecksum(key, ActivationKeyNumber.CHECKSUM);

        // As typed in the dialog: its form and checksum pass, without expiry date
        ActivationKeyNumber typedKey = new ActivationKeyNumber(key.toString());
        assertTrue(key.toString(), typedKey.isValid());
        assertNull(typedKey.getExpirationDate());

        assertFalse(generator.checkKeyValidity(uniqueId, typedKey.getNumber()));
        assertFalse(generator.checkKeyValidity(uniqueId, new ActivationKeyNumber("7F80AB-1234567890-XYZ").getNumber()));

        try
        {
            generator.createKey(uniqueId, null);
            fail("Une clé a été créée");
        }
        catch (Exception expected)
        {
        }
    }
}
