/*
 * Fixes the start-up order for activities: an optional pre-layout hook, then the subclass layout,
 * ButterKnife binding and finally initViews.
 */
package com.gallarex.mitefen.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initViews();

    public void initBeforeLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so work that must come before the layout belongs in
        // this hook.
        initBeforeLayout();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }
}
