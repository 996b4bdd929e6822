/*
 * Draws a horizontal sweep that alternates between two drawables and reports its leading edge.
 * Nothing in the class assigns width, height or animator; the caller sets the sizes, builds the
 * animator and attaches updateListener and animatorListener. Each update stores the offset,
 * reports a position to offsetListener and redraws. Each repeat flips forward, which swaps both
 * the drawable and the edge that is reported.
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
import com.gallarex.mitefen.decoration.DpUtils;

public class HomeFutureScanView extends View {
    private int offset;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    public int width;
    public int height;
    public boolean running;
    public boolean forward = true;
    public ValueAnimator animator;
    private OffsetListener offsetListener;

    public HomeFutureScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftDrawable = context.getResources().getDrawable(R.drawable.scan_home_future_left);
        rightDrawable = context.getResources().getDrawable(R.drawable.scan_home_future_right);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (forward) {
            leftDrawable.setBounds(offset, 0, offset + width, height);
            leftDrawable.draw(canvas);
        } else {
            rightDrawable.setBounds(offset, 0, offset + width, height);
            rightDrawable.draw(canvas);
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            offset = (int) animation.getAnimatedValue();
            if (forward) {
                // Moving forward, the reported point is the right edge minus 10dp: with width 200,
                // offset 50 and 10dp equal to 30 px, it is 220. Moving back, it is the left edge
                // minus 10dp. offsetListener has to be set before the animator runs, because this
                // call has no null check.
                offsetListener.onOffsetChanged(offset + width - DpUtils.dpToPxInt(10.0F));
            } else {
                offsetListener.onOffsetChanged(offset - DpUtils.dpToPxInt(10.0F));
            }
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

    public void setOffsetListenner(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }
}
