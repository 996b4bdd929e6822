/*
 * Attaches WelcomeActivity's welcome_loading field through a required, typed lookup that throws
 * during binding if the layout lacks that id or the view is not an ImageView.
 */
package com.gallarex.mitefen.activity.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

/**
 * Binds the spinning loading icon; unbind clears it and guards against a repeated call.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {

  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.welcome_loading = Utils.findRequiredViewAsType(source, R.id.welcome_loading, "field 'welcome_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so any later unbind reaches the exception above.
    this.target = null;

    target.welcome_loading = null;
  }
}
