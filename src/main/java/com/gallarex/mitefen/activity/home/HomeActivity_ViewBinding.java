/*
 * Binds HomeActivity's commonTablayout from the inflated view, failing if it is missing or of
 * another type, and clears the field on unbind, which may run only once.
 */
package com.gallarex.mitefen.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gallarex.mitefen.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.commonTablayout = Utils.findRequiredViewAsType(source, R.id.commonTablayout, "field 'commonTablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTablayout = null;
  }
}
