/*
 * Picks a JPEG quality that keeps a bitmap's compressed size near 100 KB, and writes bitmaps out
 * as JPEG files; findJpegQuality only measures, and its result can be passed as saveJpeg's
 * quality.
 */
package com.gallarex.mitefen.decoration;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {
    public static int findJpegQuality(Bitmap bitmap) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int quality = 90;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        while (true) {
            bitmap.compress(format, quality, buffer);
            // Integer division floors the size in KB, so up to 103,423 bytes still counts as 100.
            // Starting at 90, each try that is too large drops the quality by 10, and 10 is
            // returned even if the output is still over the limit.
            long size = buffer.toByteArray().length / 1024;
            if (size <= 100 || quality <= 10) {
                return quality;
            }
            buffer.reset();
            quality -= 10;
        }
    }

    public static boolean saveJpeg(Bitmap bitmap, File destFile, int quality) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
