/*
 * Draws a 270-degree arc whose start angle a ValueAnimator sweeps from 0 to 360 once per turn.
 * Each run replaces the current animator. The end listener calls OnLoadingFinishedListener only
 * when that run ended without being cancelled and is still the current one. So stopLoading or a
 * newer run silences an older run. The listener field is shared: startLoading replaces it, and
 * setVisibility reuses whichever listener was set last.
 */
package com.gallarex.mitefen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc that runs for a fixed time and then tells its listener; in loop mode it runs until
 * stopLoading. Being shown starts a run when none is going, so a screen that only shows it and sets
 * the listener still gets its finish.
 */
public class LoadingView extends View {
    /** A run is four turns of 750 ms. */
    private static final long TURN_MILLIS = 750;
    /**
     * The repeat count is TURNS - 1 because the first play is not a repeat: 1 + 3 = 4 plays of 750
     * ms, 3000 ms in all.
     */
    private static final int TURNS = 4;

    public interface OnLoadingFinishedListener {
        void onLoadingFinished();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private ValueAnimator animator;
    private OnLoadingFinishedListener listener;
    private float angle;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.parseColor("#4FC3F7"));
    }

    public void setOnLoadingFinishedListener(OnLoadingFinishedListener listener) {
        this.listener = listener;
    }

    public void startLoading(OnLoadingFinishedListener listener) {
        startLoading(false, listener);
    }

    public void startLoading(boolean loop, OnLoadingFinishedListener listener) {
        this.listener = listener;
        run(loop);
    }

    public void stopLoading() {
        if (animator != null) {
            // animator is cleared before cancel, so the end callback that cancel fires sees
            // animator != run and returns without calling the listener.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only starts a run when none is going, so setting VISIBLE again keeps the current run,
        // which may be a loop.
        if (visibility == VISIBLE && animator == null) {
            run(false);
        }
    }

    private void run(boolean loop) {
        // Cancels any earlier run first, so at most one animator moves angle.
        stopLoading();
        final ValueAnimator run = ValueAnimator.ofFloat(0f, 360f);
        run.setInterpolator(new LinearInterpolator());
        run.setDuration(TURN_MILLIS);
        // In loop mode the run never ends on its own, and stopLoading cancels it, so the listener
        // is not called.
        run.setRepeatCount(loop ? ValueAnimator.INFINITE : TURNS - 1);
        run.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        run.addListener(new AnimatorListenerAdapter() {
            // A per-run flag. A cancel is followed by an end callback, and this flag keeps that
            // end from counting as a finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // animator != run catches a run that a newer run has replaced.
                if (cancelled || animator != run) {
                    return;
                }
                // Cleared before the listener is called, so the listener can start a new run.
                animator = null;
                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }
        });
        animator = run;
        run.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's edge, so the square shrinks by one stroke width to
        // stay inside the view. For a 100 x 60 view with the 8 px stroke, size is 52 and the
        // square starts at (24, 4).
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arc.set(left, top, left + size, top + size);
        canvas.drawArc(arc, angle, 270f, false, paint);
    }
}
