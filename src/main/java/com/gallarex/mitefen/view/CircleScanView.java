/*
 * Draws an image that sweeps across the view, masked to a circle or a rounded rectangle. start
 * captures the view size and runs an endless linear animator that moves offset from -width to
 * +width and back. Each repeat flips forward, which picks the left or right drawable. Every frame,
 * onDraw paints the chosen drawable into an offscreen bitmap, keeps only the pixels under the
 * cached shape mask via DST_IN, and copies the result to the canvas.
 */
package com.gallarex.mitefen.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.gallarex.mitefen.R;

import java.lang.ref.WeakReference;

public class CircleScanView extends ImageView {
    private int radius;
    private int shape;
    private Paint paint;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private ValueAnimator animator;
    private int offset;
    private int width;
    private int height;
    private boolean forward = true;
    private boolean running;
    private Bitmap cachedBitmap;
    /**
     * DST_IN keeps the offscreen frame only where the mask is opaque, which clips the sweep to the
     * shape.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * Last composed frame, held weakly so the system can reclaim its memory.
     */
    private WeakReference<Bitmap> cachedResult;

    public CircleScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftDrawable = context.getResources().getDrawable(R.drawable.scan_camera_left);
        rightDrawable = context.getResources().getDrawable(R.drawable.scan_camera_right);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
        // Index 0 of the styleable is the corner radius, 10dp by default. Index 1 picks the shape:
        // 1 is a rounded rectangle and any other value draws a circle.
        radius = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                getResources().getDisplayMetrics()));
        shape = a.getInt(1, 0);
        a.recycle();
    }

    public final void start() {
        // A second call while running is true returns here, so no second animator is started.
        if (running) {
            return;
        }
        running = true;
        forward = true;
        height = getHeight();
        width = getWidth();
        // For a 300 px view, offset runs from -300 to 300, so the image starts just off the left
        // edge and ends just off the right. If start runs before layout, both ends are 0 and the
        // sweep does not move.
        animator = ValueAnimator.ofInt(-width, getWidth());
        animator.setDuration(2000);
        animator.addListener(animatorListener);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new LinearInterpolator());
        // REVERSE with INFINITE plays forward, then backward, forever, and fires onAnimationRepeat
        // at each turn.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Builds the mask: opaque black inside the shape, transparent outside.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建画布，就相当于创建了目标图像
        Canvas mCanvas = new Canvas(bitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        if (shape == 1) {
            RectF roundRect = new RectF(0, 0, getWidth(), getHeight());// 矩形
            mCanvas.drawRoundRect(roundRect, radius, radius, mPaint);// 绘制圆角矩形
        } else {
            // The circle's center uses the width on both axes, which matches the square size
            // onMeasure forces for shape 0.
            mCanvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth()
                    / 2, mPaint);
        }
        return bitmap;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap drawnBitmap = null;
        // The cached frame is drawn as-is only when no drawable is chosen; otherwise a fresh frame
        // replaces it below.
        if (cachedResult != null) {
            drawnBitmap = cachedResult.get();
        }
        Drawable drawable = forward ? leftDrawable : rightDrawable;
        if (drawable != null) {
            // Bitmap.createBitmap rejects zero sizes, so nothing is drawn before layout.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            Canvas innerCanvas;
            drawnBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            innerCanvas = new Canvas(drawnBitmap);
            if (forward) {
                leftDrawable.setBounds(offset, 0, offset + width, height);
                leftDrawable.draw(innerCanvas);
            } else {
                rightDrawable.setBounds(offset, 0, offset + width, height);
                rightDrawable.draw(innerCanvas);
            }
            // The mask is built once, at the size the view has then, and rebuilt only after it has
            // been recycled.
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                cachedBitmap = getBitmap();
            }
            // reset clears the xfermode and other settings left from the previous frame before the
            // mask pass sets them again.
            paint.reset();
            paint.setFilterBitmap(false);
            paint.setXfermode(xfermode);
            innerCanvas.drawBitmap(cachedBitmap, 0, 0, paint);
            paint.setXfermode(null);
            cachedResult = new WeakReference<Bitmap>(drawnBitmap);
        }
        if (drawnBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(drawnBitmap, 0, 0, paint);
        }
    }

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Swaps drawables at each turn: the left one shows while moving right, and the right
            // one while moving back.
            forward = !forward;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            offset = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // The endless sweep ends with the view's window; start runs it again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shape 0 is forced square using the smaller side, so the circle fits inside the view.
        if (shape == 0) {// 圆形
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(width, width);
        }
    }
}
