/*
 * Binds HomeFragment's pager, scan view and quiz list from the inflated view, and wires the four
 * entry views to the fragment's onClick through debounced listeners. unbind clears the fields and
 * the listeners, and it may run only once.
 */
package com.gallarex.mitefen.activity.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.HomeFutureScanView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View[] entries;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.banner_pager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'banner_pager'", ViewPager.class);
    target.future_scan = Utils.findRequiredViewAsType(source, R.id.future_scan, "field 'future_scan'", HomeFutureScanView.class);
    target.recycler_home_quiz = Utils.findRequiredViewAsType(source, R.id.recycler_home_quiz, "field 'recycler_home_quiz'", RecyclerView.class);
    // The entry views are kept in an array so that unbind can detach the same four listeners it
    // attached.
    entries = new View[]{
        Utils.findRequiredView(source, R.id.entry_future, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.entry_gender, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.entry_child, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.entry_hand, "method 'onClick'")};
    for (View entry : entries) {
      // Every entry shares the fragment's single onClick, which tells them apart by view id.
      entry.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_pager = null;
    target.future_scan = null;
    target.recycler_home_quiz = null;

    // Detaching the listeners drops their references to the fragment held by the views.
    for (View entry : entries) {
      entry.setOnClickListener(null);
    }
    entries = null;
  }
}
