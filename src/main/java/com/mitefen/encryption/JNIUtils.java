/*
 * Declares the native entry points of the mitefen_http library. The static initializer loads the
 * library on first use of the class, so a missing library shows up as an UnsatisfiedLinkError at
 * that point.
 */
package com.mitefen.encryption;

import android.support.annotation.Keep;

@Keep
public class JNIUtils
{
    static
    {
        System.loadLibrary("mitefen_http");
    }

    public static native int init(Object context);

    public static native long getTT(long timeout);

    /**
     * CryptUtils passes the AES ciphertext, the RSA Base64 string and the ciphertext length here.
     */
    public static native String getFinalData(byte[] response, String prefix, int length);

    public static native String startEncript(Object context, int[] rsaBufferLengths, String a, String method, String entry,
                                      String[] postData, String[] postFiles, String[] postParams, int[] rsaRoundTrips,
                                      int timeout);

    public static native byte[] decodeServerData(Object context, byte[] response, int length);
}
