/*
 * Stand-in for Google's CameraView, a camera device library the registry does not serve: its
 * preview is a TextureView whose frame is the image file that the camera.photo setting names, or
 * none (null) when the setting is unset, as with a preview that has no surface yet.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private final TextureView preview;
    private int facing;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new TextureView(context) {
            @Override
            public Bitmap getBitmap() {
                String photo = System.getProperty("camera.photo");
                return photo == null || photo.isEmpty() ? null : BitmapFactory.decodeFile(photo);
            }
        };
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getPreView() {
        return preview;
    }

    /**
     * Empty here; the library's start opens the camera and begins preview.
     */
    public void start() {
    }

    public void stop() {
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }
}
