/*
 * Inflates the subclass layout into the container without attaching it, binds ButterKnife fields
 * to it, and then calls initViews, so initViews can rely on bound views.
 */
package com.gallarex.mitefen.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Replaced each time onCreateView runs.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(this.getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

}
