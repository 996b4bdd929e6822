/*
 * Draws sourceBitmap under a translate-then-scale transform held in translateX, translateY and
 * scale. setBitmap and onSizeChanged reset the transform through fitToFrame. One-finger drags and
 * two-finger pinches change it and then pass through keepInLimits, which clamps it against the
 * four move limits a caller sets. The limits start at 0. With all four at 0, the minimum scale is
 * 0 and each translation is only held between minus the scaled size and 0.
 */
package com.gallarex.mitefen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap that one finger moves and two fingers scale, kept covering the move limits. The
 * square frame (frameWidth x frameHeight) is the view's smaller side.
 */
public class MovableImageView extends ImageView {
    protected Bitmap sourceBitmap;
    protected float translateX;
    protected float translateY;
    /**
     * scale is view pixels per bitmap pixel. translateX and translateY are where the bitmap's
     * top-left corner lands in the view.
     */
    protected float scale = 1f;
    protected int frameWidth;
    protected int frameHeight;
    private int moveLimitLeft;
    private int moveLimitTop;
    private int moveLimitRight;
    private int moveLimitBottom;
    private float lastX;
    private float lastY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Scales about the pinch focus, so that point keeps its place on screen while its
                // distance from the bitmap's origin grows by factor. With focus x 100, translateX
                // 40 and factor 2, translateX becomes 100 - 60 * 2 = -20.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale *= factor;
                keepInLimits();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        fitToFrame();
        invalidate();
    }

    public void setMoveLimitLeft(int left) {
        moveLimitLeft = left;
    }

    public void setMoveLimitTop(int top) {
        moveLimitTop = top;
    }

    public void setMoveLimitRight(int right) {
        moveLimitRight = right;
    }

    public void setMoveLimitBottom(int bottom) {
        moveLimitBottom = bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is the square of the smaller side: a 1080 x 1920 view gives a 1080 x 1080
        // frame.
        frameWidth = Math.min(w, h);
        frameHeight = frameWidth;
        fitToFrame();
    }

    /** Scales the bitmap to cover the frame, centred on it. */
    private void fitToFrame() {
        // Either a bitmap or a size may arrive first, so both setBitmap and onSizeChanged call
        // this, and whichever comes second does the fit.
        if (sourceBitmap == null || frameWidth == 0) {
            return;
        }
        // Taking the larger ratio makes the bitmap cover the frame. A 2000 x 1000 bitmap in a 1000
        // frame gets scale max(0.5, 1) = 1, translateX (1000 - 2000) / 2 = -500 and translateY 0.
        scale = Math.max((float) frameWidth / sourceBitmap.getWidth(), (float) frameHeight / sourceBitmap.getHeight());
        translateX = (frameWidth - sourceBitmap.getWidth() * scale) / 2f;
        translateY = (frameHeight - sourceBitmap.getHeight() * scale) / 2f;
    }

    /** The bitmap may not uncover any part of the limit rectangle, nor shrink below it. */
    void keepInLimits() {
        if (sourceBitmap == null) {
            return;
        }
        // The limit rectangle is (right - left) by (bottom - top). The scaled bitmap must be at
        // least that big on both axes.
        float minScale = Math.max((float) (moveLimitRight - moveLimitLeft) / sourceBitmap.getWidth(),
                (float) (moveLimitBottom - moveLimitTop) / sourceBitmap.getHeight());
        if (scale < minScale) {
            scale = minScale;
        }
        float width = sourceBitmap.getWidth() * scale;
        float height = sourceBitmap.getHeight() * scale;
        // Keeps the left edge no further right than moveLimitLeft and the right edge (translateX +
        // width) no further left than moveLimitRight. With limits 0 and 1000 and a width of 1500,
        // translateX stays within -500 to 0.
        translateX = Math.max(Math.min(translateX, moveLimitLeft), moveLimitRight - width);
        translateY = Math.max(Math.min(translateY, moveLimitTop), moveLimitBottom - height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinches are applied in onScale before the drag
        // code looks at the same event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only when one finger is down and no pinch is in progress.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    translateX += event.getX() - lastX;
                    translateY += event.getY() - lastY;
                    keepInLimits();
                }
                // Updated on every move, dragged or not, so the next drag step measures from the
                // latest position.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        invalidate();
        // Claims every touch so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap != null) {
            canvas.save();
            canvas.translate(translateX, translateY);
            // Translate comes before scale, so translateX and translateY are in view pixels and
            // the bitmap is drawn at its origin, scaled by scale.
            canvas.scale(scale, scale);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            canvas.restore();
        }
    }
}
