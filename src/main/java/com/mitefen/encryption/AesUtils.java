/*
 * Wraps AES-CBC encryption and decryption around AesCbc, building a SecretKeySpec from raw key
 * bytes and passing the IV through as given. encryptString turns a string key and IV into their
 * default-charset bytes and returns the ciphertext as single-line Base64. Both byte-level methods
 * catch any exception, log it through EncryptionLog and return null instead of throwing.
 */
package com.mitefen.encryption;

import android.support.annotation.Keep;
import android.util.Base64;

import javax.crypto.spec.SecretKeySpec;

@Keep
public class AesUtils {
    public static byte[] encrypt(String json, byte[] mykey, byte[] myiv) {
        EncryptionLog.logDebug("AesUtils encrypt json = " + json);
        SecretKeySpec key = new SecretKeySpec(mykey, "AES");
        try {
            // json.getBytes() uses the platform default charset, so for non-ASCII text the
            // ciphertext depends on the device encoding.
            return AesCbc.encrypt(key, myiv, json.getBytes());
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
            return null;
        }
    }

    public static String encryptString(String json, String key, String iv) {
        byte[] mykey = key.getBytes();
        // The key and IV are the raw bytes of the strings, not decoded from hex or Base64, so
        // their byte lengths are what AES sees.
        byte[] myiv = iv.getBytes();
        EncryptionLog.logDebug("AesUtils encryptString iv = " + iv + " json = " + json + " mykey.length = " + mykey.length + " myiv.length = " + myiv.length);
        // Base64.DEFAULT wraps lines; the newlines are removed to give a single-line string. A
        // null from encrypt will throw here.
        String encryptBase64 = Base64.encodeToString(encrypt(json, mykey, myiv), Base64.DEFAULT).replace("\n", "");
        EncryptionLog.logDebug("AesUtils encryptBase64 = " + encryptBase64);
        return encryptBase64;
    }

    public static byte[] decrypt(byte[] encrypted, byte[] key, byte[] myiv) {
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        EncryptionLog.logDebug("iv = " + Base64.encodeToString(myiv, Base64.DEFAULT));
        try {
            // Any exception from AesCbc.decrypt yields null, so callers must check the result
            // before using it.
            return AesCbc.decrypt(k, myiv, encrypted);
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
            return null;
        }
    }
}
