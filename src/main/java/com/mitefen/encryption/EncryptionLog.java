/*
 * Gates every log call behind the mutable debugEnabled flag, which starts false, so nothing
 * reaches Logcat until a caller sets it to true; all messages share the Encryption tag.
 */
package com.mitefen.encryption;

import android.util.Log;

public final class EncryptionLog {

    public static boolean debugEnabled = false;

    private static final String TAG = "Encryption";

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
