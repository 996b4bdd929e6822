package com.mitefen.encryption;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding: encrypt and decrypt, each with the given key and IV.
 */
public final class AesCbc {

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key, iv, data);
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, iv, data);
    }

    private static byte[] run(int mode, SecretKeySpec key, byte[] iv, byte[] data) throws Exception {
        // A new Cipher on every call, since a Cipher instance holds state between init and
        // doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes, AES's block size; decrypting needs the same key and IV that
        // encrypted.
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
