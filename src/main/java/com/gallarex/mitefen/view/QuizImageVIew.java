package com.gallarex.mitefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a home quiz row.
 */
public class QuizImageVIew extends ImageView {

    /**
     * Behaves exactly as ImageView; the class only gives layouts a name of their own.
     */
    public QuizImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
