/*
 * Builds a combined payload. The main JSON is AES-encrypted, and a second JSON is RSA-encrypted
 * with a Base64-encoded public key. The native JNIUtils.getFinalData then joins the AES bytes and
 * the RSA Base64 string into the returned string. RSA failures are swallowed and give an empty
 * string rather than an exception. A pass-through to Md5Util is also exposed.
 */
package com.mitefen.encryption;

import android.support.annotation.Keep;
import android.util.Base64;

@Keep
public class CryptUtils {
    public static String encryptAesString(String json, String key, String iv, String rsajson, String pubKey) {
        byte[] mykey = key.getBytes();
        byte[] myiv = iv.getBytes();
        EncryptionLog.logDebug("CryptUtils encryptAesString iv = " + iv + " json = " + json + " mykey.length = " + mykey.length + " myiv.length = " + myiv.length);
        byte[] buf1 = AesUtils.encrypt(json, mykey, myiv);
        String rsaStr = encryptRSAString(rsajson, pubKey);
        // buf1 is null when AES encryption fails, and this dereference then throws a
        // NullPointerException.
        EncryptionLog.logDebug("encryptAesString aes bytes len = " + buf1.length + " base64 = " + Base64.encodeToString(buf1, Base64.DEFAULT));
        String finalData = JNIUtils.getFinalData(buf1, rsaStr, buf1.length);
        EncryptionLog.logDebug("encryptAesString finalData = " + finalData + " rsaStr = " + rsaStr);
        return finalData;
    }

    public static String encryptRSAString(String json, String pubKey) {
        EncryptionLog.logDebug("RSAUtils encryptString json = " + json + " publicKey = " + pubKey);
        byte[] encrypted = null;
        try {
            // The public key arrives as Base64 and is decoded to raw key bytes before the split
            // RSA encryption of the default-charset JSON bytes.
            encrypted = RSAUtils.encryptByPublicKeyForSpilt(json.getBytes(), Base64.decode(pubKey, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception leaves encrypted null, so the caller gets an empty string and the native
        // join still runs.
        if (encrypted == null) return "";
        String encryptBase64 = Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\n", "");
        EncryptionLog.logDebug("RSAUtils encryptString encryptBase64 = " + encryptBase64);
        return encryptBase64;
    }

    public static String getStringMd5(String str) {
        return Md5Util.getStringMd5(str);
    }
}
