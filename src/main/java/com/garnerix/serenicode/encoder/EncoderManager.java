package com.garnerix.serenicode.encoder;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public class EncoderManager {

    private AlgorithmParameterSpec parametersSpecification;

    byte[] buffer = new byte[1024];

    // ******************** CONSTRUCTEUR ********************

    public EncoderManager() {

        init();
    }

    private void init() {

        // Création de la chaine Initial Vector
        byte[] iv = new byte[] { (byte) 0xae, 0x12, 0x25, (byte) 0xcf, 0x05, 0x06, 0x16, 0x5a, };

        parametersSpecification = new IvParameterSpec(iv);
    }

    // ******************** ACCESSEURS ********************

    public AlgorithmParameterSpec getParameterSpec() {

        return parametersSpecification;
    }

    public byte[] getBuffer() {
        return buffer;
    }

}
