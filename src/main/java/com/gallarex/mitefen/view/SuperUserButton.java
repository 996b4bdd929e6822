/*
 * A Button with only the inflation constructor; it adds nothing to Button's behaviour.
 */
package com.gallarex.mitefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The paywall's subscribe button.
 */
public class SuperUserButton extends Button {

    public SuperUserButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
