/*
 * Shows the dialog_super_user layout and passes clicks on its close and subscribe views to the
 * public actionListener, which callers assign directly.
 */
package com.gallarex.mitefen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gallarex.mitefen.R;

/**
 * The paywall's retention dialog: close or subscribe, each handed to the actionListener.
 */
public class SuperUserDialog extends Dialog {

    public interface DialogActionListener {
        void onClose();

        void onSubscribe();
    }

    public DialogActionListener actionListener;

    public SuperUserDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_super_user);
        // Back presses do not dismiss it, and neither click dismisses it here, so closing is left
        // to the actionListener.
        setCancelable(false);
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the dialog is shown.
                // While it is null, clicks do nothing.
                if (actionListener != null) {
                    actionListener.onClose();
                }
            }
        });
        findViewById(R.id.dialog_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onSubscribe();
                }
            }
        });
    }
}
