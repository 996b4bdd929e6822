/*
 * Stand-in for the native library "mitefen_http" behind JNIUtils, which can't be had: a Robolectric
 * shadow with the plain protocol of the backend stand-in. A request travels as Base64 of the JSON
 * {method, entry, params, headers}; the server's data comes back as it is. It skips the
 * System.loadLibrary of JNIUtils.
 */
package com.gallarex.mitefen.host;

import com.google.gson.JsonObject;
import com.mitefen.encryption.JNIUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(JNIUtils.class)
public class ShadowJNIUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int init(Object context) {
        return 0;
    }

    @Implementation
    protected static long getTT(long timeout) {
        return timeout;
    }

    @Implementation
    protected static String getFinalData(byte[] response, String prefix, int length) {
        return prefix + Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(response, length));
    }

    @Implementation
    protected static String startEncript(Object context, int[] rsaBufferLengths, String a, String method, String entry,
                                         String[] postData, String[] postFiles, String[] postParams, int[] rsaRoundTrips,
                                         int timeout) {
        JsonObject request = new JsonObject();
        request.addProperty("method", method);
        request.addProperty("entry", entry);
        request.add("params", pairs(postData));
        request.add("headers", pairs(postFiles));
        return Base64.getEncoder().encodeToString(request.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static byte[] decodeServerData(Object context, byte[] response, int length) {
        return java.util.Arrays.copyOf(response, length);
    }

    private static JsonObject pairs(String[] keyValues) {
        JsonObject map = new JsonObject();
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            map.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
