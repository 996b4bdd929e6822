/*
 * Moves a drawable that is a quarter of the view tall down the view and back up, without end.
 * start reads the view size once and builds a reversing animator. Its update listener stores each
 * animated offset and redraws, and onDraw places the drawable at that vertical offset across the
 * full width.
 */
package com.gallarex.mitefen.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gallarex.mitefen.R;

public class FingerScanView extends View {
    private int offset;
    private Drawable drawable;
    public int width;
    public int height;
    public boolean forward = true;
    public boolean running;
    public ValueAnimator animator;

    public FingerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = context.getResources().getDrawable(R.drawable.ic_fingerprint_scan);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width and height stay 0 until start runs, so the bounds are empty before then.
        drawable.setBounds(0, offset, width, offset + height);
        drawable.draw(canvas);
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            offset = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            forward = !forward;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    /**
     * Runs the drawable down and back up the view until the view is gone.
     */
    public final void start() {
        // While running is true, later calls return at once and the existing animator keeps going.
        if (running) {
            return;
        }
        running = true;
        width = getWidth();
        // For a 400 px tall view, the drawable is 100 px tall and offset runs from 0 to 300, which
        // keeps it fully inside the view at both turns.
        height = getHeight() / 4;
        animator = ValueAnimator.ofInt(0, getHeight() - height);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.start();
    }
}
