package com.gallarex.mitefen.activity.welcome;

import android.view.View;

import butterknife.Unbinder;

/**
 * No views or listeners are bound here; unbind only guards against a repeated call.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {

  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
