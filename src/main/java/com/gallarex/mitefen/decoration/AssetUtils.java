/*
 * Reads or copies files from the app's assets. readAssetText opens an asset, hands the stream to
 * readStream for decoding as UTF-8, and closes it in its own finally block; an empty name or an
 * open failure gives null. copyAsset streams an asset into a file of the same name under a target
 * directory. It returns true only after the whole asset has been written, and false on an empty
 * argument or any exception.
 */
package com.gallarex.mitefen.decoration;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class AssetUtils {
    public static String readAssetText(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets().open(fileName);
                // readStream does not close the stream; the finally block below does.
                return readStream(inputStream);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    private static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "utf-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line terminators and none are added back, so an asset holding a,
                // a newline, then b comes back as ab.
                sb.append(line);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean copyAsset(Context context, String assetFile, String dstPath) {
        File dstFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        if (TextUtils.isEmpty(assetFile)) {
            return false;
        }
        if (TextUtils.isEmpty(dstPath)) {
            return false;
        }
        try {
            inputStream = context.getAssets().open(assetFile);
            File dir = new File(dstPath);
            if (!dir.exists()) {
                // mkdir creates only the last directory of dstPath; if a parent is missing,
                // opening the output file throws and the method returns false.
                dir.mkdir();
            }
            dstFile = new File(dir, assetFile);
            outputStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[4096];
            while (true) {
                // The loop ends only at the end of the data, and only the bytes read are written.
                int length = inputStream.read(buffer);
                if (length >= 0) {
                    outputStream.write(buffer, 0, length);
                } else {
                    // Returning here still runs the finally block, which closes both streams.
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A partly written file is removed on failure; dstFile is still null if the failure
            // came before it was set.
            FileUtils.delete(dstFile);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            }
        }
    }
}
