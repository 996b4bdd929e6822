/*
 * Computes the MD5 digest of a string's default-charset bytes and returns it as lowercase hex, 32
 * characters for the 16-byte digest. Null or empty input returns null without hashing, as does any
 * exception from MessageDigest.
 */
package com.mitefen.encryption;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.security.MessageDigest;

@Keep
public class Md5Util {

    public static final String ALGORITHM_MD5 = "md5";

    private static String digestBytes(byte[] data, String algorithm) {
        try {
            return toHexString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getStringHash(String data, String algorithm) {
        String result = null;
        if (!TextUtils.isEmpty(data)) {
            result = digestBytes(data.getBytes(), algorithm);
        }
        return result;
    }

    public static String getStringMd5(String str) {
        return getStringHash(str, ALGORITHM_MD5);
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble then low, so 0x0A gives "0" then "a".
            // This keeps the leading zero that Integer.toHexString of the whole byte would drop.
            sb.append(Integer.toHexString((b & 0xf0) >>> 4));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }
}
