/*
 * Stand-in for the aging renderer of the native library "oldface", which can't be had: a
 * Robolectric shadow whose drawing calls do nothing, and that skips the System.loadLibrary.
 */
package com.gallarex.mitefen.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talnelin.AvatarRenderer")
public class ShadowAvatarRenderer {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int nativeInit() {
        return 0;
    }

    @Implementation
    protected static void nativeTouch(float x, float y, int code) {
    }

    @Implementation
    protected static void nativeRender() {
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
    }
}
