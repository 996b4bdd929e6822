/*
 * Passes a drawable once down the view. startAnimator sizes it to the full width and a quarter of
 * the height. It then animates the drawable's top from just above the view to the bottom edge,
 * redrawing on each update. The caller's listener is told when the pass ends.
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

public class HandScanView extends View {
    private int offset;
    private Drawable drawable;
    public int width;
    public int height;
    public ValueAnimator animator;

    public HandScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.ic_hand_scan);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // width is 0 until startAnimator runs, so nothing is drawn before then.
        if (width > 0) {
            drawable.setBounds(0, offset, width, offset + height);
            drawable.draw(canvas);
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            offset = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    /**
     * Sizes the drawable from the view's own size and runs the animator once down the view.
     */
    public final void startAnimator(Animator.AnimatorListener listener) {
        width = getWidth();
        height = getHeight() / 4;
        // For a 400 px view, height is 100 and offset runs from -100 to 400, so the drawable
        // enters fully hidden above and leaves fully hidden below. No repeat count is set, so the
        // animator plays once over 2000 ms.
        animator = ValueAnimator.ofInt(-height, getHeight());
        animator.setDuration(2000);
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
        animator.start();
    }
}
