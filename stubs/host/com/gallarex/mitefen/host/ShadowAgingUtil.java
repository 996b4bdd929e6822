/*
 * Stand-in for the aging engine, the native library "oldface" behind AgingUtil, which can't be had:
 * a Robolectric shadow that skips its System.loadLibrary. The resource path is accepted when it
 * exists, an avatar is made from any bitmap, and the age is kept as it was given.
 */
package com.gallarex.mitefen.host;

import android.graphics.Bitmap;

import com.talnelin.AgingUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Implements(AgingUtil.class)
public class ShadowAgingUtil {
    /** Every age the app has set, in order. */
    public static final List<Integer> ages = new ArrayList<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int nativeSetResourcePath(String path) {
        return path != null && new File(path).exists() ? 0 : -1;
    }

    @Implementation
    protected static int nativeCreateAvatar(Bitmap bitmap) {
        return bitmap != null ? 0 : 1;
    }

    @Implementation
    protected static void nativeSetAge(int ageIndex) {
        ages.add(ageIndex);
    }
}
