/*
 * Spaces the items of a two-column RecyclerView grid: every item gets the given spacing below it,
 * its outer side gets DpUtils.dpToPxInt(20.0F), and its inner side gets half the spacing.
 */
package com.gallarex.mitefen.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0, spanCount = 0;

    public SpaceItemDecoration(int space) {
        this.spacing = space;
        this.spanCount = 2;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = this.spacing;
        int position = parent.getChildAdapterPosition(view);
        // Even positions form the left column; with spacing 16, the inner sides give 8 plus 8, a
        // gap of 16.
        if (position % spanCount == 0) {
            outRect.left = DpUtils.dpToPxInt(20.0F);
            outRect.right = this.spacing / 2;
        } else {
            outRect.left = this.spacing / 2;
            outRect.right = DpUtils.dpToPxInt(20.0F);
        }
    }
}
