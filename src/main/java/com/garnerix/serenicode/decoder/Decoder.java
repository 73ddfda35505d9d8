package com.garnerix.serenicode.decoder;

import com.garnerix.serenicode.encoder.EncoderManager;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class Decoder {
    
    public static InputStream decode(InputStream unzippedEncodedInputStream, InputStream encodeKeyInputStream) throws Exception {
        
        DataInputStream dataInputStream = new DataInputStream(encodeKeyInputStream);
        byte [] keyAsBytes = new byte[dataInputStream.available()];
        dataInputStream.readFully(keyAsBytes);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyAsBytes, "DESede");
        
        EncoderManager encoderManager = new EncoderManager();
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, encoderManager.getParameterSpec());
        return new CipherInputStream(unzippedEncodedInputStream, cipher);
    }
    
}
