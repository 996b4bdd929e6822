package com.gallarex.mitefen.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing adds only horizontal insets. Top and bottom are never set here.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both sizes are converted once, when the decoration is created, using the density the app
     * context reports then.
     */
    private int innerSpacing = DpUtils.dpToPxInt(10f);
    private int outerSpacing = DpUtils.dpToPxInt(15f);

    // First item gets the outer spacing on the left, the last one inner left and outer right, the rest inner left.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // The count marks which position is last. With a single item, position 0 matches first and
        // gets only the outer left spacing.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            if (position == 0) {
                rect.left = outerSpacing;
            } else if (position == count - 1) {
                rect.left = innerSpacing;
                rect.right = outerSpacing;
            } else {
                rect.left = innerSpacing;
            }
        }
    }
}
