/*
 * Describes one list entry by type, drawable resource id and title, plus a bitmap that the
 * constructor leaves null.
 */
package com.gallarex.mitefen.model;

import android.graphics.Bitmap;

public class ResultItem {
    public int type;
    public Bitmap bitmap;
    public int drawableResId;
    public String title;

    public ResultItem(int type, int drawableResId, String title) {
        this.type = type;
        this.drawableResId = drawableResId;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses type alone, so two items of equal type match in list searches even with
        // different titles or images.
        return obj != null && (obj instanceof ResultItem && ((ResultItem) obj).type == type);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getDrawableResId() {
        return this.drawableResId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }
}
