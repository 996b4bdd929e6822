package com.mitefen.encryption;

import android.support.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

@Keep
public class RSAUtils {
    /**
     * Encrypts with an X.509 encoded RSA public key, block by block: each block takes at most the
     * key's size in bytes less the 11 bytes of PKCS#1 padding.
     */
    public static byte[] encryptByPublicKeyForSpilt(byte[] data, byte[] publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The modulus in bytes less 11 bytes of padding. For example, a 2048-bit key takes 256 -
        // 11 = 245 bytes per block.
        int block = (key.getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block encrypts to a full modulus-size block. For example, 500 bytes under 2048 bits
        // become 3 blocks, or 768 bytes; empty data gives empty output.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
