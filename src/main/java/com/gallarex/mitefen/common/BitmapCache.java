/*
 * Process-wide holder, created lazily with double-checked locking, that keeps a Result and four
 * bitmaps in public fields for other code to set and read.
 */
package com.gallarex.mitefen.common;

import android.graphics.Bitmap;

import com.gallarex.mitefen.model.Result;

public class BitmapCache {

    public Result result;

    private static BitmapCache instance = null;

    private BitmapCache() {

    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Bitmap thirdBitmap;
    public Bitmap fourthBitmap;

}
